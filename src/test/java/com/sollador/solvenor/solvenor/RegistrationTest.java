/*
 * Checks registration and password reset in Robolectric. Each flow fills a form, clicks its button
 * and follows the started intent to the OTP or login screen. The one-time code is read from the
 * portal's outbox for that address, and the test then asserts what the portal stores. The
 * validation tests leave fields missing or wrong one at a time and assert the error on the first
 * failing field, so the order of the checks is itself under test. The helpers type into EditTexts,
 * split a code across its one-digit boxes and read a field's error as a String or null.
 */
package com.sollador.solvenor.solvenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.solvenor.R;
import com.sollador.solvenor.solvenor.Activity.LoginActivity;
import com.sollador.solvenor.solvenor.Activity.ForgotPassActivity;
import com.sollador.solvenor.solvenor.Activity.RegisterActivity;
import com.sollador.solvenor.solvenor.Activity.RegisterOtpActivity;
import com.sollador.solvenor.solvenor.Api.ApiConnection;
import com.sollador.solvenor.solvenor.Api.ApiInterface;
import com.sollador.solvenor.solvenor.ResponseBody.LoginEmailBody;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.ServerSocket;

public class RegistrationTest extends AppTest {

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Puts character i of otp into boxes[i]. For example, "12" with two boxes types "1" then "2".
     * otp needs at least as many characters as there are boxes, or substring throws; extra
     * characters are ignored.
     */
    private static void typeOtp(Activity activity, String otp, int... boxes) {
        for (int i = 0; i < boxes.length; i++) {
            type(activity, boxes[i], otp.substring(i, i + 1));
        }
    }

    /**
     * getError is null when no error is set. Returning null then lets assertNull check that a
     * field was not flagged.
     */
    private static String error(Activity activity, int id) {
        CharSequence error = ((EditText) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    /**
     * The six one-digit boxes, in order: the first array for the registration code, the second for
     * the reset code.
     */
    private static final int[] EMAIL_BOXES = {R.id.otp_email1, R.id.otp_email2, R.id.otp_email3, R.id.otp_email4, R.id.otp_email5, R.id.otp_email6};
    private static final int[] PASS_BOXES = {R.id.otp_pass1, R.id.otp_pass2, R.id.otp_pass3, R.id.otp_pass4, R.id.otp_pass5, R.id.otp_pass6};

    @Test
    public void registrationWithEmailedOtpMarksUserRegistered() throws Exception {
        // The extras are id, name and email, the same ones the Google sign-in hands on. The name
        // prefills et_fullname.
        Intent start = new Intent().putExtra("id", "3").putExtra("name", "Neel Das").putExtra("email", "neel@example.com");
        RegisterActivity register = open(RegisterActivity.class, start);
        assertEquals("Neel Das", ((EditText) register.findViewById(R.id.et_fullname)).getText().toString());
        type(register, R.id.et_phone, "9000011111");
        type(register, R.id.et_address, "7 Dock Street, Kolkata");
        // rb_export is stored as user_type "2", checked on the portal below.
        register.findViewById(R.id.rb_export).performClick();
        register.findViewById(R.id.btn_register).performClick();
        Intent next = nextScreen(register);
        assertEquals(RegisterOtpActivity.class.getName(), screenOf(next));
        assertEquals("neel@example.com", next.getStringExtra("email"));
        assertEquals("2", portal.user("neel@example.com").get("user_type").getAsString());

        RegisterOtpActivity otp = open(RegisterOtpActivity.class, next);
        // The code is read from the outbox of the email that the register screen passed on.
        typeOtp(otp, portal.outbox("neel@example.com"), EMAIL_BOXES);
        otp.findViewById(R.id.btn_ver).performClick();
        assertEquals(LoginActivity.class.getName(), screenOf(nextScreen(otp)));
        assertEquals("1", portal.user("neel@example.com").get("is_register").getAsString());
    }

    @Test
    public void registrationChecksNameMobileAndAddressInOrder() {
        // Only id is passed, so the name starts empty and the first click fails on it.
        RegisterActivity register = open(RegisterActivity.class, new Intent().putExtra("id", "3"));
        register.findViewById(R.id.btn_register).performClick();
        assertEquals("Please Enter Full Name", error(register, R.id.et_fullname));
        type(register, R.id.et_fullname, "Neel Das");
        // Nine digits fail the mobile check, as in the login tests; ten digits pass.
        type(register, R.id.et_phone, "900001111");
        register.findViewById(R.id.btn_register).performClick();
        assertEquals("Please Enter Valid Mobile No.", error(register, R.id.et_phone));
        type(register, R.id.et_phone, "9000011111");
        register.findViewById(R.id.btn_register).performClick();
        assertEquals("Please Enter Address", error(register, R.id.et_address));
        // Every click failed validation, so no code was sent to this address.
        assertNull(portal.outbox("neel@example.com"));
    }

    @Test
    public void registerOtpFlagsFirstEmptyBoxAndKeepsScreenOnWrongOtp() throws Exception {
        RegisterOtpActivity otp = open(RegisterOtpActivity.class, new Intent().putExtra("email", "neel@example.com"));
        // With only two boxes filled, the error lands on the third box, the first empty one, while
        // the fourth stays unflagged.
        typeOtp(otp, "12", R.id.otp_email1, R.id.otp_email2);
        otp.findViewById(R.id.btn_ver).performClick();
        assertEquals("Please Enter Value", error(otp, R.id.otp_email3));
        assertNull(error(otp, R.id.otp_email4));

        // A wrong code brings the "Invalid OTP" dialog. The screen stays open and no other screen
        // is started.
        typeOtp(otp, "123456", EMAIL_BOXES);
        otp.findViewById(R.id.btn_ver).performClick();
        assertEquals("Invalid OTP", dialogMessage());
        assertFalse(otp.isFinishing());
        assertNull(shadowOf(otp).getNextStartedActivity());
    }

    @Test
    public void forgotPasswordResetsWithEmailedOtp() throws Exception {
        // Opening the reset screen with emailid sends a code by itself, so the test holds until it
        // reaches the outbox before typing.
        ForgotPassActivity forgot = open(ForgotPassActivity.class, new Intent().putExtra("emailid", "asha@example.com"));
        waitUntil(() -> portal.outbox("asha@example.com") != null);
        type(forgot, R.id.et_newPass, "fresh-pass");
        type(forgot, R.id.et_cpass, "fresh-pass");
        typeOtp(forgot, portal.outbox("asha@example.com"), PASS_BOXES);
        forgot.findViewById(R.id.btn_passNew).performClick();
        assertEquals(LoginActivity.class.getName(), screenOf(nextScreen(forgot)));

        // Confirms the reset reached the portal by logging in with the new password through the
        // app's own API client; success is "1".
        ApiInterface api = ApiConnection.getClient().create(ApiInterface.class);
        assertEquals("1", api.userLogin(new LoginEmailBody(new LoginEmailBody.ParamsEntity("fresh-pass", "asha@example.com", "test-device"), "login", "student_info")).execute().body().success);
    }

    @Test
    public void forgotPasswordRecreatedWhileSendingShowsNoErrorFromTheOldScreen() throws Exception {
        try (ServerSocket silent = silentPortal()) {
            // The screen is set up and recreated while the socket is open, so the first instance
            // goes away with its send still pending. Once requests end, no dialog with a message
            // view may be showing.
            Robolectric.buildActivity(ForgotPassActivity.class, new Intent().putExtra("emailid", "asha@example.com")).setup().recreate();
        }
        requestsEnd();
        assertNull(latestDialog().findViewById(R.id.message));
    }

    @Test
    public void forgotPasswordChecksPasswordsThenOtp() {
        ForgotPassActivity forgot = open(ForgotPassActivity.class, new Intent().putExtra("emailid", "asha@example.com"));
        forgot.findViewById(R.id.btn_passNew).performClick();
        assertEquals("Please Enter Password", error(forgot, R.id.et_newPass));
        // "short" has five characters, one under the six required.
        type(forgot, R.id.et_newPass, "short");
        forgot.findViewById(R.id.btn_passNew).performClick();
        assertEquals("Atleast 6 Characters Required", error(forgot, R.id.et_newPass));
        type(forgot, R.id.et_newPass, "fresh-pass");
        // The confirmation differs from the password by one character.
        type(forgot, R.id.et_cpass, "fresh-pas");
        forgot.findViewById(R.id.btn_passNew).performClick();
        assertEquals("Password Not Match", error(forgot, R.id.et_cpass));
        type(forgot, R.id.et_cpass, "fresh-pass");
        forgot.findViewById(R.id.btn_passNew).performClick();
        // With valid passwords the code is checked last: the error goes on its first box, and no
        // screen is started.
        assertEquals("Please Enter Otp", error(forgot, R.id.otp_pass1));
        assertNull(shadowOf(forgot).getNextStartedActivity());
    }
}
