/*
 * Drives the profile, profile editor and upgrade screens in Robolectric, and checks both what the
 * screens show and what the portal object records. loadedProfile reaches the profile the way a
 * user does: it clicks the dashboard's menu icon, opens the intent that click started, and holds
 * until the name field is filled. upgradeScreen logs one account in and opens the upgrade screen
 * from PdfActivity's upgrade button. It holds until the price shows the select-type prompt. Each
 * test logs in before it opens any screen.
 */
package com.sollador.solvenor.solvenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solvenor.R;
import com.sollador.solvenor.solvenor.Activity.CategoryActivity;
import com.sollador.solvenor.solvenor.Activity.DashBoardActivity;
import com.sollador.solvenor.solvenor.Activity.EditProfileActivity;
import com.sollador.solvenor.solvenor.Activity.LoginActivity;
import com.sollador.solvenor.solvenor.Activity.PdfActivity;
import com.sollador.solvenor.solvenor.Activity.ProfileActivity;
import com.sollador.solvenor.solvenor.Activity.UpgradeActivity;
import com.sollador.solvenor.solvenor.Utils.SaveSharedPreference;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ProfileAndPlanTest extends AppTest {

    /**
     * The view must be a TextView, or the cast throws ClassCastException.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The profile as a user reaches it: by the dashboard's profile icon. */
    private static ProfileActivity loadedProfile() throws InterruptedException {
        DashBoardActivity dashboard = dashboard(null);
        dashboard.findViewById(R.id.img_menu).performClick();
        ProfileActivity profile = open(ProfileActivity.class, shadowOf(dashboard).getNextStartedActivity());
        // The profile fields are empty until the portal data is shown, so reading them before this
        // condition holds would compare against "".
        waitUntil(() -> !text(profile, R.id.tv_name).isEmpty());
        return profile;
    }

    @Test
    public void profileShowsPortalDataEditsItAndLogsOut() throws Exception {
        // The preference handle is kept so the logout step can check that the stored token was
        // emptied.
        SaveSharedPreference preference = logIn("asha@example.com", "asha1234");
        ProfileActivity profile = loadedProfile();
        assertEquals("Asha Mehta", text(profile, R.id.tv_name));
        assertEquals("9876543210", text(profile, R.id.tv_mobile));
        // The labels are exact strings, with "FeMale" spelled as the screen must show it. The
        // upgrade button is visible for this Export account but GONE for ravi's Export/Import
        // account in the next test.
        assertEquals("FeMale", text(profile, R.id.tv_gender));
        assertEquals("Export", text(profile, R.id.tv_userlevel));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.btn_upgrade).getVisibility());

        profile.findViewById(R.id.img_edit).performClick();
        Intent edit = shadowOf(profile).getNextStartedActivity();
        assertEquals(EditProfileActivity.class.getName(), screenOf(edit));
        EditProfileActivity editor = open(EditProfileActivity.class, edit);
        // The editor's radio buttons start from the profile's values, female and export, matching
        // the labels just shown.
        assertTrue(((RadioButton) editor.findViewById(R.id.rb_female)).isChecked());
        assertTrue(((RadioButton) editor.findViewById(R.id.rb_export)).isChecked());
        ((EditText) editor.findViewById(R.id.et_name)).setText("Asha M. Mehta");
        // Export/Import is saved as user_type "3", as the portal check below shows. By contrast,
        // rb_export at registration gives "2".
        editor.findViewById(R.id.rb_export_import).performClick();
        editor.findViewById(R.id.btn_save).performClick();
        Intent back = nextScreen(editor);
        assertEquals(ProfileActivity.class.getName(), screenOf(back));
        // With FLAG_ACTIVITY_CLEAR_TOP, the existing profile is brought back and what sits above
        // it is cleared, rather than a second profile being stacked on top.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals("Asha M. Mehta", portal.user("asha@example.com").get("fullname").getAsString());
        assertEquals("3", portal.user("asha@example.com").get("user_type").getAsString());

        // Logout shows a dialog first. Its btn_close click leads to LoginActivity and empties the
        // stored token.
        profile.findViewById(R.id.btn_logout).performClick();
        latestDialog().findViewById(R.id.btn_close).performClick();
        assertEquals(LoginActivity.class.getName(), screenOf(shadowOf(profile).getNextStartedActivity()));
        assertEquals("", preference.getString("token"));
    }

    @Test
    public void profileMapsGenderAndUserTypeCodes() throws Exception {
        logIn("ravi@example.com", "ravi1234");
        ProfileActivity profile = loadedProfile();
        assertEquals("Male", text(profile, R.id.tv_gender));
        assertEquals("Export/Import", text(profile, R.id.tv_userlevel));
        assertEquals(View.GONE, profile.findViewById(R.id.btn_upgrade).getVisibility());

        // The editor is opened directly with name and address extras, so no click on the profile
        // is needed here.
        EditProfileActivity editor = open(EditProfileActivity.class, new Intent().putExtra("name", "Ravi Shah").putExtra("address", "Surat"));
        editor.findViewById(R.id.rb_other).performClick();
        editor.findViewById(R.id.rb_import).performClick();
        editor.findViewById(R.id.btn_save).performClick();
        // The started intent is only consumed. A fresh loadedProfile then shows the saved codes:
        // rb_other reads "Other" and rb_import reads "Import".
        nextScreen(editor);
        profile = loadedProfile();
        assertEquals("Other", text(profile, R.id.tv_gender));
        assertEquals("Import", text(profile, R.id.tv_userlevel));
    }

    private UpgradeActivity upgradeScreen() throws Exception {
        logIn("asha@example.com", "asha1234");
        PdfActivity plan = open(PdfActivity.class);
        plan.findViewById(R.id.btn_upgrade).performClick();
        UpgradeActivity upgrade = open(UpgradeActivity.class, shadowOf(plan).getNextStartedActivity());
        waitUntil(() -> text(upgrade, R.id.tv_price).equals("Please Select type"));
        return upgrade;
    }

    @Test
    public void upgradePricesPaysAndRecordsThePlan() throws Exception {
        UpgradeActivity upgrade = upgradeScreen();
        // Online has a fixed price of 12999 and no city step.
        upgrade.findViewById(R.id.rb_online).performClick();
        assertEquals("12999", text(upgrade, R.id.tv_price));
        // The Checkout stub reports every payment as not made, so paying ends in the error toast
        // and no payment is recorded.
        upgrade.findViewById(R.id.btn_pay).performClick();
        assertEquals("Payment error please try again", ShadowToast.getTextOfLatestToast());
        assertTrue(portal.payments().isEmpty());

        // Success is driven by calling the listener method with a payment id. The dashboard opens
        // at once, but the payment is recorded later, so the test holds until there is one entry.
        upgrade.onPaymentSuccess("pay_test_1");
        Intent home = nextScreen(upgrade);
        assertEquals(DashBoardActivity.class.getName(), screenOf(home));
        waitUntil(() -> portal.payments().size() == 1);
        assertEquals("pay_test_1", portal.payments().get(0).get("transaction_id").getAsString());
        assertEquals("12999", portal.payments().get(0).get("course_price").getAsString());
        assertEquals("1", portal.user("asha@example.com").get("upgrade_user_key").getAsString());
        // With upgrade_user_key now "1", the course card opens CategoryActivity. Before the
        // upgrade, the same account's card opens PdfActivity, as the login tests show.
        assertEquals(CategoryActivity.class.getName(), tapOpens(dashboard(home), R.id.card_cours));
    }

    @Test
    public void upgradeCityPricesGstToggleAndPayWithoutPrice() throws Exception {
        UpgradeActivity upgrade = upgradeScreen();
        // Paying before any type is chosen gives a toast starting "Error in payment", not the
        // checkout's error.
        upgrade.findViewById(R.id.btn_pay).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error in payment"));

        // Offline asks for a city first and shows the city group. The price then follows the city,
        // for example Ahmedabad 15930; a later Kolkata click replaces it with 17110.
        upgrade.findViewById(R.id.rb_offline).performClick();
        assertEquals("Please Select City", text(upgrade, R.id.tv_price));
        assertEquals(View.VISIBLE, upgrade.findViewById(R.id.city).getVisibility());
        upgrade.findViewById(R.id.rb_ahmedabad).performClick();
        assertEquals("15930", text(upgrade, R.id.tv_price));
        upgrade.findViewById(R.id.rb_kolkata).performClick();
        assertEquals("17110", text(upgrade, R.id.tv_price));

        // check_gst toggles line_invoice: one click shows it and a second click hides it again.
        upgrade.findViewById(R.id.check_gst).performClick();
        assertEquals(View.VISIBLE, upgrade.findViewById(R.id.line_invoice).getVisibility());
        upgrade.findViewById(R.id.check_gst).performClick();
        assertEquals(View.GONE, upgrade.findViewById(R.id.line_invoice).getVisibility());
    }
}
