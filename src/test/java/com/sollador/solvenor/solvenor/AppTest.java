package com.sollador.solvenor.solvenor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.solvenor.R;
import com.sollador.solvenor.solvenor.Activity.DashBoardActivity;
import com.sollador.solvenor.solvenor.Api.ApiConnection;
import com.sollador.solvenor.solvenor.Api.ApiInterface;
import com.sollador.solvenor.solvenor.Model.LoginGson;
import com.sollador.solvenor.solvenor.ResponseBody.LoginEmailBody;
import com.sollador.solvenor.solvenor.Utils.SaveSharedPreference;
import com.solvenor.portal.PortalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

/**
 * Runs each test against a fresh portal replacement on 127.0.0.1, with the app's base-URL setting
 * pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected PortalServer portal;
    protected Context context;

    @Before
    public void startPortal() throws IOException {
        portal = PortalServer.start(0);
        System.setProperty(ApiConnection.BASE_URL_PROPERTY, portal.baseUrl());
        context = ApplicationProvider.getApplicationContext();
    }

    @After
    public void stopPortal() {
        portal.stop();
        System.clearProperty(ApiConnection.BASE_URL_PROPERTY);
    }

    /** A portal that takes the app's requests and answers none; closing it makes them fail. */
    protected static ServerSocket silentPortal() throws IOException {
        ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        System.setProperty(ApiConnection.BASE_URL_PROPERTY, "http://127.0.0.1:" + silent.getLocalPort() + "/");
        return silent;
    }

    /** Waits until the app's requests have ended and their callbacks have run. */
    protected static void requestsEnd() throws InterruptedException {
        Dispatcher requests = ((OkHttpClient) ApiConnection.getClient().callFactory()).dispatcher();
        waitUntil(() -> requests.runningCallsCount() == 0);
    }

    protected static <T extends Activity> T open(Class<T> activity, Intent intent) {
        T started = Robolectric.buildActivity(activity, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return started;
    }

    protected static <T extends Activity> T open(Class<T> activity) {
        return open(activity, null);
    }

    /** Lets the main looper run the app's callbacks until the condition holds (ten seconds at most). */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** Opens the dashboard and waits for its home screen, which shows once the portal answers check_login. */
    protected static DashBoardActivity dashboard(Intent intent) throws InterruptedException {
        DashBoardActivity dashboard = open(DashBoardActivity.class, intent);
        waitUntil(() -> dashboard.findViewById(R.id.card_cours) != null);
        return dashboard;
    }

    /** Taps the view and names the screen that it starts. */
    protected static String tapOpens(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return screenOf(shadowOf(activity).getNextStartedActivity());
    }

    /** Waits for the next screen the activity starts, and takes it. */
    protected static Intent nextScreen(Activity activity) throws InterruptedException {
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static String screenOf(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** Waits until the list shows this many rows. */
    protected static RecyclerView listOf(Activity activity, int id, int rows) throws InterruptedException {
        RecyclerView list = activity.findViewById(id);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        return list;
    }

    protected static void clickRow(RecyclerView list, int position, int id) {
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
    }

    /** The message of the latest dialog (error, alert or warning layout). */
    protected static String dialogMessage() throws InterruptedException {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.message) != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString();
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Logs in through the app's API, storing the session as the email login does. */
    protected SaveSharedPreference logIn(String email, String password) throws IOException {
        LoginGson.DATA user = ApiConnection.getClient().create(ApiInterface.class)
                .userLogin(new LoginEmailBody(new LoginEmailBody.ParamsEntity(password, email, "test-device"), "login", "student_info"))
                .execute().body().data.get(0);
        SaveSharedPreference preference = new SaveSharedPreference(context);
        preference.saveString("id", user.id);
        preference.saveString("name", user.fullname);
        preference.saveString("email", user.email_address);
        preference.saveString("contact", user.phone_number);
        preference.saveString("upgrade", user.upgrade_user_key);
        preference.saveString("token", user.auth_token);
        return preference;
    }
}
