/*
 * Robolectric tests of the content screens. Each test runs against the fresh local portal that
 * AppTest starts, and most first log in through the API to store a session. They cover the
 * dashboard cards, the paid and free paths from category to course to video, course search, the
 * course checkout, services, the gallery, the live schedule, blogs and notifications. They also
 * cover how lists behave with no connection and with the portal stopped. Expected titles, counts,
 * ids and URLs are the data this portal serves.
 */
package com.sollador.solvenor.solvenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.solvenor.R;
import com.sollador.solvenor.solvenor.Activity.BlogActivity;
import com.sollador.solvenor.solvenor.Activity.BlogDetailsActivity;
import com.sollador.solvenor.solvenor.Activity.CategoryActivity;
import com.sollador.solvenor.solvenor.Activity.CategoryFreeActivity;
import com.sollador.solvenor.solvenor.Activity.CourseDeatilActivity;
import com.sollador.solvenor.solvenor.Activity.DashBoardActivity;
import com.sollador.solvenor.solvenor.Activity.FreeCoursesActivity;
import com.sollador.solvenor.solvenor.Activity.LiveScheduleActivity;
import com.sollador.solvenor.solvenor.Activity.MediaGalleryActivity;
import com.sollador.solvenor.solvenor.Activity.NotificationListActivity;
import com.sollador.solvenor.solvenor.Activity.OurCoursesActivity;
import com.sollador.solvenor.solvenor.Activity.ServicesActivity;
import com.sollador.solvenor.solvenor.Activity.ServicesDetailActivity;
import com.sollador.solvenor.solvenor.Activity.VideoActivity;
import com.sollador.solvenor.solvenor.Fragment.HomeFragment;
import com.sollador.solvenor.solvenor.Utils.SaveSharedPreference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.Arrays;

public class ContentTest extends AppTest {

    @Test
    public void homeCardsOpenTheirScreens() throws Exception {
        logIn("ravi@example.com", "ravi1234");
        DashBoardActivity dashboard = dashboard(null);
        // cards and screens pair by index, so the two arrays must stay the same length and in the
        // same order.
        int[] cards = {R.id.card_cours, R.id.card_free, R.id.card_services, R.id.card_media, R.id.card_live, R.id.card_blog};
        Class<?>[] screens = {CategoryActivity.class, CategoryFreeActivity.class, ServicesActivity.class,
                MediaGalleryActivity.class, LiveScheduleActivity.class, BlogActivity.class};
        for (int i = 0; i < cards.length; i++) {
            assertEquals(screens[i].getName(), tapOpens(dashboard, cards[i]));
        }
    }

    @Test
    public void courseCardFollowsThePortalPlanElseTheStoredKey() throws Exception {
        SaveSharedPreference preference = logIn("ravi@example.com", "ravi1234");
        // The stored plan is set to "0" so that the paid screen opening proves the plan came from
        // the portal; the assertion below then finds that the stored key was overwritten with "1".
        preference.saveString("upgrade", "0");
        assertEquals(CategoryActivity.class.getName(), tapOpens(dashboard(null), R.id.card_cours));
        assertEquals("1", preference.getString("upgrade"));

        // A token the portal does not know makes the card fall back to the stored key, and "01" is
        // not a value it accepts, so it shows the support toast.
        preference.saveString("token", "taken-over");
        preference.saveString("upgrade", "01");
        DashBoardActivity dashboard = dashboard(null);
        dashboard.findViewById(R.id.card_cours).performClick();
        assertEquals("SomeThing went Wrong Please Contact Our Support Team...", ShadowToast.getTextOfLatestToast());

        // A home fragment with empty arguments finds no key at all, which gives the "No Key Found"
        // toast.
        HomeFragment noKey = new HomeFragment();
        noKey.setArguments(new Bundle());
        dashboard.getSupportFragmentManager().beginTransaction().replace(R.id.container, noKey).commitNow();
        dashboard.findViewById(R.id.card_cours).performClick();
        assertEquals("No Key Found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dashboardRecreatedWhileAskingThePortalStillShowsHome() throws Exception {
        logIn("ravi@example.com", "ravi1234");
        ActivityController<DashBoardActivity> dashboard;
        // The silent portal holds the dashboard's request while the activity is recreated. Closing
        // the socket at the end of the block makes that request fail, and requestsEnd then lets
        // its callbacks run against the old instance.
        try (ServerSocket silent = silentPortal()) {
            dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup().recreate();
        }
        requestsEnd();
        // The recreated dashboard must still reach its home screen after the earlier request has
        // failed.
        assertNotNull(dashboard.get().findViewById(R.id.card_cours));
    }

    /**
     * Waits for exactly two rows and taps the first row's card. The free list and the paid list
     * use different card ids.
     */
    private Intent openFirstVideo(Activity courses, int list) throws Exception {
        RecyclerView rows = listOf(courses, list, 2);
        clickRow(rows, 0, list == R.id.rcv_free ? R.id.free_card : R.id.card_course_detail);
        return shadowOf(courses).getNextStartedActivity();
    }

    @Test
    public void paidCategoryListsItsCoursesAndOpensVideo() throws Exception {
        logIn("ravi@example.com", "ravi1234");
        CategoryActivity categories = open(CategoryActivity.class);
        // Opens the first of the two paid categories; the intent it starts is passed unchanged to
        // the course screen.
        clickRow(listOf(categories, R.id.rcv_category, 2), 0, R.id.category_card);
        Intent next = shadowOf(categories).getNextStartedActivity();
        assertEquals(OurCoursesActivity.class.getName(), screenOf(next));

        Intent video = openFirstVideo(open(OurCoursesActivity.class, next), R.id.rcv_course_list);
        assertEquals(VideoActivity.class.getName(), screenOf(video));
        assertEquals("Commercial Invoice", video.getStringExtra("c_title"));
        // The portal sends a relative video path, which must arrive joined to the portal's base
        // URL.
        assertEquals(portal.baseUrl() + "videos/invoice.mp4", video.getStringExtra("url"));
        // The video screen must use c_title as its action-bar title.
        assertEquals("Commercial Invoice", open(VideoActivity.class, video).getSupportActionBar().getTitle());
    }

    @Test
    public void freeCategoryListsItsCoursesAndOpensVideo() throws Exception {
        logIn("asha@example.com", "asha1234");
        CategoryFreeActivity categories = open(CategoryFreeActivity.class);
        // The second account has exactly one free category, and its id is passed on as cId "3".
        clickRow(listOf(categories, R.id.rcv_free_category, 1), 0, R.id.category_card);
        Intent next = shadowOf(categories).getNextStartedActivity();
        assertEquals(FreeCoursesActivity.class.getName(), screenOf(next));
        assertEquals("3", next.getStringExtra("cId"));

        Intent video = openFirstVideo(open(FreeCoursesActivity.class, next), R.id.rcv_free);
        assertEquals("What Is Export", video.getStringExtra("c_title"));
        assertEquals(portal.baseUrl() + "videos/export.mp4", video.getStringExtra("url"));
    }

    @Test
    public void courseSearchIgnoresCaseAndSpacesAndEmptyRestoresAll() throws Exception {
        logIn("ravi@example.com", "ravi1234");
        // "key" selects which category's courses the screen lists.
        OurCoursesActivity courses = open(OurCoursesActivity.class, new Intent().putExtra("key", "1"));
        RecyclerView list = listOf(courses, R.id.rcv_course_list, 2);
        SearchView search = courses.findViewById(R.id.search_courses);
        // Upper case and the spaces on both sides must not block the match with "Bill of Lading".
        search.setQuery("  LADING ", false);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // Layout runs again so the filtered row has a view holder to look up.
        list.layout(0, 0, 480, 4000);
        assertEquals("Bill of Lading", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_course_name)).getText().toString());
        // An empty query must bring back both rows.
        search.setQuery("", false);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void courseDetailShowsCourseAndBuyNowMeetsUnpaidCheckout() throws Exception {
        logIn("asha@example.com", "asha1234");
        CourseDeatilActivity detail = open(CourseDeatilActivity.class, new Intent().putExtra("key", "12"));
        TextView type = detail.findViewById(R.id.tv_type);
        // The course loads asynchronously, so the test waits until the button reads "Buy Now"
        // before tapping it.
        waitUntil(() -> "Buy Now".contentEquals(type.getText()));
        assertEquals("Bill of Lading", ((TextView) detail.findViewById(R.id.tv_title_detail)).getText().toString());
        type.performClick();
        assertEquals("Payment error please try again", ShadowToast.getTextOfLatestToast());
        // The failed checkout must leave no payment recorded on the portal.
        assertTrue(portal.payments().isEmpty());
    }

    @Test
    public void servicesListOpensServiceDetail() throws Exception {
        logIn("asha@example.com", "asha1234");
        ServicesActivity services = open(ServicesActivity.class);
        // Taps the second of the two services, whose intent carries a full image URL and its
        // description.
        clickRow(listOf(services, R.id.rcv_services, 2), 1, R.id.cardview_id);
        Intent next = shadowOf(services).getNextStartedActivity();
        assertEquals(ServicesDetailActivity.class.getName(), screenOf(next));
        assertEquals(portal.baseUrl() + "images/iec.png", next.getStringExtra("img"));
        assertEquals("Getting the Importer Exporter Code", next.getStringExtra("description"));
        ServicesDetailActivity detail = open(ServicesDetailActivity.class, next);
        assertEquals("IEC Registration", ((TextView) detail.findViewById(R.id.tv_service_title)).getText().toString());
        // Up goes to the parent the manifest names; Robolectric runs no task stack, so the check ends there.
        assertTrue(shadowOf(detail).clickMenuItem(android.R.id.home));
        assertEquals(ServicesActivity.class.getName(), screenOf(detail.getSupportParentActivityIntent()));
    }

    @Test
    public void galleryFillsItsList() throws Exception {
        logIn("asha@example.com", "asha1234");
        // Passes once the gallery's adapter reports three items.
        listOf(open(MediaGalleryActivity.class), R.id.rcv_media_gallery, 3);
    }

    @Test
    public void liveScheduleRowViewsItsSession() throws Exception {
        logIn("asha@example.com", "asha1234");
        LiveScheduleActivity live = open(LiveScheduleActivity.class);
        // Tapping the second session's card must start a view intent for that session's link.
        clickRow(listOf(live, R.id.rcv_live, 2), 1, R.id.material_CardView);
        Intent view = shadowOf(live).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://live.example/session/102", view.getDataString());
    }

    @Test
    public void blogListOpensBlogDetails() throws Exception {
        logIn("asha@example.com", "asha1234");
        BlogActivity blogs = open(BlogActivity.class);
        clickRow(listOf(blogs, R.id.rcv_blagList, 2), 1, R.id.card_details);
        Intent next = shadowOf(blogs).getNextStartedActivity();
        assertEquals(BlogDetailsActivity.class.getName(), screenOf(next));
        BlogDetailsActivity detail = open(BlogDetailsActivity.class, next);
        TextView title = detail.findViewById(R.id.tv_title);
        // The detail screen loads the title after it opens, so the test waits for the text to
        // appear.
        waitUntil(() -> "Letters of Credit".contentEquals(title.getText()));
    }

    @Test
    public void homeBellOpensNotificationsWhoseOptionSaysPleaseWait() throws Exception {
        // Runs without logging in; the dashboard still reaches its home screen.
        DashBoardActivity dashboard = dashboard(null);
        dashboard.findViewById(R.id.img_notification).performClick();
        NotificationListActivity notifications = open(NotificationListActivity.class, shadowOf(dashboard).getNextStartedActivity());
        notifications.findViewById(R.id.img_option).performClick();
        assertEquals("Please Wait..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listsWithoutConnectionShowNoInternetDialogWhoseCancelLeavesNoLateError() throws Exception {
        logIn("asha@example.com", "asha1234");
        // Setting the active network to null makes the screens' connection check report no
        // connection.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // One intent carries both key and cId, so it serves all three screens.
        Intent withCategory = new Intent().putExtra("key", "1").putExtra("cId", "3");
        for (Class<? extends Activity> screen : Arrays.<Class<? extends Activity>>asList(OurCoursesActivity.class, FreeCoursesActivity.class, LiveScheduleActivity.class)) {
            AlertDialog offline;
            // A request that still goes out hangs on the silent socket until the block closes it
            // and the request fails.
            try (ServerSocket silent = silentPortal()) {
                Activity list = open(screen, withCategory);
                offline = (AlertDialog) latestDialog();
                assertEquals("No Internet Connection", ((TextView) offline.findViewById(R.id.alertTitle)).getText().toString());
                // Tapping the dialog's cancel button must finish the list screen.
                offline.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
                waitUntil(list::isFinishing);
            }
            requestsEnd();
            // After the request fails and its callbacks have run, the offline dialog must still be
            // the latest dialog, so no error dialog opened late over a closed screen.
            assertSame(offline, latestDialog());
        }
    }

    @Test
    public void portalNotAnsweringShowsServerErrorWithoutTheLogoutDialog() throws Exception {
        logIn("asha@example.com", "asha1234");
        // With the portal stopped, connections are refused and every request fails.
        portal.stop();
        for (Class<? extends Activity> screen : Arrays.<Class<? extends Activity>>asList(CategoryActivity.class, OurCoursesActivity.class)) {
            open(screen);
            requestsEnd();
            // The category and course screens must show the failure in the error dialog.
            assertEquals("Server Not Responding...", dialogMessage());
        }
        // The blog and services error dialogs end the session when closed, so a failure only toasts.
        for (Class<? extends Activity> screen : Arrays.<Class<? extends Activity>>asList(BlogActivity.class, ServicesActivity.class)) {
            // Clears earlier toasts so the assertion reads only this screen's toast.
            ShadowToast.reset();
            open(screen);
            requestsEnd();
            assertEquals("Server Not Responding...", ShadowToast.getTextOfLatestToast());
            // The latest dialog must have no message view, so no error, alert or warning layout
            // was opened for this failure.
            assertNull(latestDialog().findViewById(R.id.message));
        }
    }
}
