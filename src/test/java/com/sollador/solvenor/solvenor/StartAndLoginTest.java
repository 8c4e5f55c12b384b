/*
 * Covers the way into the app. It checks splash routing by stored session, the welcome and login
 * screens, phone login by OTP, Google sign-in through the stub chooser, email login, and the
 * sign-out forced when one account logs in on a second device. phoneLogin and signInWithGoogle
 * each drive a login to its end and return the intent the last screen started; the tests then
 * check it or open it as a dashboard. SaveSharedPreference is read back for the id, token and
 * upgrade values of the session, and the upgrade value decides which screen the course card opens.
 */
package com.sollador.solvenor.solvenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.smarteist.autoimageslider.SliderView;
import com.solvenor.MainActivity;
import com.solvenor.R;
import com.sollador.solvenor.solvenor.Activity.BlogActivity;
import com.sollador.solvenor.solvenor.Activity.CategoryActivity;
import com.sollador.solvenor.solvenor.Activity.DashBoardActivity;
import com.sollador.solvenor.solvenor.Activity.EditProfileActivity;
import com.sollador.solvenor.solvenor.Activity.ForgotPassActivity;
import com.sollador.solvenor.solvenor.Activity.LoginActivity;
import com.sollador.solvenor.solvenor.Activity.OtpActivity;
import com.sollador.solvenor.solvenor.Activity.PdfActivity;
import com.sollador.solvenor.solvenor.Activity.RegisterActivity;
import com.sollador.solvenor.solvenor.Activity.SplashActivity;
import com.sollador.solvenor.solvenor.Activity.WelcomeActivity;
import com.sollador.solvenor.solvenor.Adapter.LoginAdapter;
import com.sollador.solvenor.solvenor.Utils.SaveSharedPreference;

import org.junit.Test;

import java.time.Duration;

import androidx.fragment.app.Fragment;

public class StartAndLoginTest extends AppTest {

    /** This is also how the app starts in its host: SplashActivity, as the launcher opens it. */
    @Test
    public void splashOpensWelcomeWithoutSessionAndDashboardWithOne() {
        SplashActivity splash = open(SplashActivity.class);
        // Splash starts its next screen only after the main looper idles; two seconds lets it run.
        // With no id stored, it goes to WelcomeActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(WelcomeActivity.class.getName(), screenOf(shadowOf(splash).getNextStartedActivity()));
        assertTrue(splash.isFinishing());

        // A stored id alone is enough for the second splash to go to the dashboard.
        new SaveSharedPreference(context).saveString("id", "1");
        splash = open(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(DashBoardActivity.class.getName(), screenOf(shadowOf(splash).getNextStartedActivity()));
    }

    @Test
    public void welcomeOpensLoginWithPhonePageAndBanners() {
        WelcomeActivity welcome = open(WelcomeActivity.class);
        welcome.findViewById(R.id.btn_get_started).performClick();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), screenOf(next));
        assertTrue(welcome.isFinishing());

        LoginActivity login = open(LoginActivity.class, next);
        assertNotNull(login.findViewById(R.id.et_contact_login));
        SliderView slider = login.findViewById(R.id.sliderlogin);
        // The login banner slider holds five items.
        assertEquals(5, slider.getAdapter().getCount());
    }

    private Intent phoneLogin(String phone) throws Exception {
        // A fresh login screen for each call. The terms box ch2 is ticked, since Next sends
        // nothing without it.
        LoginActivity login = open(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_contact_login)).setText(phone);
        ((CheckBox) login.findViewById(R.id.ch2)).setChecked(true);
        login.findViewById(R.id.btn_next_login).performClick();
        Intent next = nextScreen(login);
        assertEquals(OtpActivity.class.getName(), screenOf(next));
        assertEquals(phone, next.getStringExtra("contact"));

        OtpActivity otp = open(OtpActivity.class, next);
        ((EditText) otp.findViewById(R.id.et_otp)).setText(portal.outbox(phone));
        otp.findViewById(R.id.btn_verify).performClick();
        return nextScreen(otp);
    }

    @Test
    public void phoneLoginStoresSessionAndDashboardCoursesFollowThePortalPlan() throws Exception {
        // 9876543210 is account id 1, not upgraded: upgrade is "0" and the course card opens
        // PdfActivity. The second number, 9123456780, logs in an account whose card opens
        // CategoryActivity.
        Intent next = phoneLogin("9876543210");
        assertEquals(DashBoardActivity.class.getName(), screenOf(next));
        SaveSharedPreference preference = new SaveSharedPreference(context);
        assertEquals("1", preference.getString("id"));
        // The stored token must be the one the portal holds for that user.
        assertEquals(portal.user("9876543210").get("auth_token").getAsString(), preference.getString("token"));
        assertEquals(PdfActivity.class.getName(), tapOpens(dashboard(next), R.id.card_cours));
        assertEquals("0", preference.getString("upgrade"));

        assertEquals(CategoryActivity.class.getName(), tapOpens(dashboard(phoneLogin("9123456780")), R.id.card_cours));
    }

    private Intent signInWithGoogle(String email) throws Exception {
        LoginActivity login = open(LoginActivity.class);
        ((CheckBox) login.findViewById(R.id.ch2)).setChecked(true);
        login.findViewById(R.id.sign_in_button).performClick();
        // The chooser is the stub's sign-in intent. The test answers it with RESULT_OK and only an
        // email extra, which is all the stub needs to build an account.
        Intent chooser = shadowOf(login).getNextStartedActivity();
        assertEquals(GoogleSignInApi.ACTION_SIGN_IN, chooser.getAction());
        shadowOf(login).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra(GoogleSignInApi.EXTRA_EMAIL, email));
        return nextScreen(login);
    }

    @Test
    public void googleLoginRegistersNewEmailAndLogsInKnownOne() throws Exception {
        // An unknown email goes to registration with the new id "4". The name is taken from the
        // part before "@", here "new.user".
        Intent next = signInWithGoogle("new.user@example.com");
        assertEquals(RegisterActivity.class.getName(), screenOf(next));
        assertEquals("4", next.getStringExtra("id"));
        assertEquals("new.user", next.getStringExtra("name"));
        assertEquals("new.user@example.com", next.getStringExtra("email"));

        // The known account ravi logs in straight to the dashboard as id 2 with upgrade "1".
        assertEquals(DashBoardActivity.class.getName(), screenOf(signInWithGoogle("ravi@example.com")));
        SaveSharedPreference preference = new SaveSharedPreference(context);
        assertEquals("2", preference.getString("id"));
        assertEquals("1", preference.getString("upgrade"));
        assertEquals(portal.user("ravi@example.com").get("auth_token").getAsString(), preference.getString("token"));
    }

    @Test
    public void termsAndPrivacyLinksViewThePolicyPage() {
        LoginActivity login = open(LoginActivity.class);
        // Both the terms and the privacy link start an ACTION_VIEW intent for the same policy
        // page.
        for (int link : new int[]{R.id.tv_terms1, R.id.tv_privacy1}) {
            login.findViewById(link).performClick();
            Intent view = shadowOf(login).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("https://portal.example/Privacy_Policy.php", view.getDataString());
        }
    }

    @Test
    public void phoneNumberChecksSendNothingUntilValidAndTermsTicked() {
        LoginActivity login = open(LoginActivity.class);
        EditText contact = login.findViewById(R.id.et_contact_login);
        CheckBox terms = login.findViewById(R.id.ch2);
        terms.setChecked(true);
        login.findViewById(R.id.btn_next_login).performClick();
        // With terms ticked and the number empty, the mobile error is set.
        assertEquals("Please Enter Valid Mobile No.", contact.getError().toString());

        // The old error is cleared so the next assertion sees an error set by this click, not the
        // one left over.
        contact.setError(null);
        contact.setText("987654321");
        login.findViewById(R.id.btn_next_login).performClick();
        assertEquals("Please Enter Valid Mobile No.", contact.getError().toString());

        contact.setText("9876543210");
        // A valid number with terms unticked sends nothing. After a second of idling there is no
        // code in the outbox and no started screen.
        terms.setChecked(false);
        login.findViewById(R.id.btn_next_login).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(portal.outbox("9876543210"));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void emailLoginOpensDashboardAndForgotPasswordOpensReset() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        // The email page is LoginAdapter's second item. It is added straight to the activity's
        // content with commitNow, so its views exist at once for the clicks below.
        Fragment page = new LoginAdapter(login.getSupportFragmentManager(), 2).getItem(1);
        login.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ((EditText) page.getView().findViewById(R.id.et_email)).setText("asha@example.com");

        // Forgot passes the typed email on as emailid, so the email must be typed before this
        // click.
        page.getView().findViewById(R.id.tv_forgot).performClick();
        Intent forgot = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgotPassActivity.class.getName(), screenOf(forgot));
        assertEquals("asha@example.com", forgot.getStringExtra("emailid"));

        ((EditText) page.getView().findViewById(R.id.et_password)).setText("asha1234");
        page.getView().findViewById(R.id.btn_login).performClick();
        assertEquals(DashBoardActivity.class.getName(), screenOf(nextScreen(login)));
        assertTrue(login.isFinishing());
        SaveSharedPreference preference = new SaveSharedPreference(context);
        assertEquals("1", preference.getString("id"));
        assertEquals("0", preference.getString("upgrade"));
    }

    @Test
    public void loginOnSecondDeviceMakesFirstDeviceSignOut() throws Exception {
        // Logs the same account in twice, then puts the first token back, so this preference acts
        // as the first device holding an older session.
        SaveSharedPreference firstDevice = logIn("asha@example.com", "asha1234");
        String firstToken = firstDevice.getString("token");
        logIn("asha@example.com", "asha1234");
        firstDevice.saveString("token", firstToken);

        BlogActivity blog = open(BlogActivity.class);
        // Opening the blog with the older token brings the "logout from another device" dialog.
        // Its logout button leads to login and empties the stored id.
        assertEquals("Please Logout From Another Device To Access This Account.!", dialogMessage());
        Dialog alert = latestDialog();
        alert.findViewById(R.id.btn_logout).performClick();
        assertEquals(LoginActivity.class.getName(), screenOf(nextScreen(blog)));
        assertEquals("", firstDevice.getString("id"));

        // Restores the first device's session to show that the same check also fires when the
        // profile editor saves.
        firstDevice.saveString("id", "1");
        firstDevice.saveString("token", firstToken);
        EditProfileActivity editor = open(EditProfileActivity.class, new Intent().putExtra("name", "Asha").putExtra("address", "Pune"));
        editor.findViewById(R.id.btn_save).performClick();
        // Holds for a dialog other than the earlier alert that has a logout button, since that
        // earlier dialog is still the one found before the save's reply.
        waitUntil(() -> latestDialog() != alert && latestDialog().findViewById(R.id.btn_logout) != null);
        assertEquals("Please Logout From Another Device To Access This Account.!", dialogMessage());
        latestDialog().findViewById(R.id.btn_logout).performClick();
        assertEquals(LoginActivity.class.getName(), screenOf(nextScreen(editor)));
        // This path empties the stored token.
        assertEquals("", firstDevice.getString("token"));
    }

    @Test
    public void flutterHostScreenOpens() {
        // Checks only that the screen can be created.
        assertNotNull(open(MainActivity.class));
    }
}
