/*
 * Sends the number from the "contact" extra with the typed OTP as a "verify" request, with no
 * token because the user is not logged in yet. On success, the first entry of the reply decides
 * where the user goes next. A registered user's id, name, email, contact, gender and token are
 * stored and the dashboard opens. An unregistered user is sent to RegisterActivity with id, name
 * and email as extras. Either way this screen closes; a failed check shows the portal's message
 * and keeps the user here to try again.
 */
package com.sollador.solvenor.solvenor.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.sollador.solvenor.solvenor.Api.ApiConnection;
import com.sollador.solvenor.solvenor.Api.ApiInterface;
import com.sollador.solvenor.solvenor.Model.LoginContactGson;
import com.sollador.solvenor.solvenor.ResponseBody.LoginContactBody;
import com.sollador.solvenor.solvenor.Utils.Constant;
import com.sollador.solvenor.solvenor.Utils.SaveSharedPreference;
import com.sollador.solvenor.solvenor.Utils.Tools;
import com.google.gson.Gson;
import com.solvenor.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Verifies the OTP sent to the number in the "contact" extra. A registered user is logged in; a
 * new one goes on to the signup's second step.
 */
public class OtpActivity extends AppCompatActivity {

    private static final String TAG = "OTPACTIVITY";
    private Context context = this;
    private Toolbar toolbar;
    private ActionBar actionBar;
    private EditText et_otp;
    private Button btn_verify;
    private String str_contact;
    private SaveSharedPreference preference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        // Read before the views are built; each tap passes this field to VerifyOtp.
        str_contact = getIntent().getStringExtra("contact");
        initToolbar();
        findViewbyIds();
        setOnListner();
    }

    private void initToolbar() {
        toolbar = findViewById(R.id.def_toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setTitle("Verify OTP");
        actionBar.setDisplayHomeAsUpEnabled(true);
        Tools.setSystemBarColor(this);
    }

    private void findViewbyIds() {
        et_otp = findViewById(R.id.et_otp);
        btn_verify = findViewById(R.id.btn_verify);
        preference = new SaveSharedPreference(context);
    }

    private void setOnListner() {
        btn_verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked; the length and digits of the OTP are left to the
                // portal.
                if (et_otp.getText().toString().trim().isEmpty()) {
                    et_otp.setError("Please Enter OTP");
                    et_otp.requestFocus();
                } else {
                    VerifyOtp(str_contact, et_otp.getText().toString().trim());
                }
            }
        });
    }

    private void VerifyOtp(String str_contact, String str_otp) {
        Constant.getDialog(context, true);
        ApiInterface apiInterface = ApiConnection.getClient().create(ApiInterface.class);
        Call<LoginContactGson> call = apiInterface.userContactLogin(new LoginContactBody(new LoginContactBody.ContactEntity(str_contact, str_otp), "verify", "student_info"));
        Constant.log(TAG, "DATA" + call.request());
        call.enqueue(new Callback<LoginContactGson>() {
            @Override
            public void onResponse(Call<LoginContactGson> call, Response<LoginContactGson> response) {
                Constant.getDialog(context, false);
                if (response.isSuccessful()) {
                    LoginContactGson gson = response.body();
                    Constant.log(TAG, "Response------" + new Gson().toJson(gson));
                    // Both success and is_register arrive as strings and are compared with "1".
                    // Any other value counts as a failure or as not registered.
                    if ("1".equals(gson.success)) {
                        LoginContactGson.DATA user = gson.data.get(0);
                        if ("1".equals(user.is_register)) {
                            // Later screens read these keys: DashBoardActivity and
                            // EditProfileActivity take "id" and "token" from here to sign their
                            // requests.
                            preference.saveString("id", user.id);
                            preference.saveString("name", user.fullname);
                            preference.saveString("email", user.email_address);
                            preference.saveString("contact", user.phone_number);
                            preference.saveString("gender", user.gender);
                            preference.saveString("token", user.auth_token);
                            startActivity(new Intent(context, DashBoardActivity.class));
                        } else {
                            Intent i = new Intent(context, RegisterActivity.class);
                            i.putExtra("id", user.id);
                            i.putExtra("name", user.fullname);
                            i.putExtra("email", user.email_address);
                            startActivity(i);
                        }
                        // Finishing here means back from the dashboard or the register form does
                        // not reopen the OTP entry.
                        finish();
                    } else {
                        // A rejected OTP keeps the screen and the typed text, so the user can
                        // correct it and tap verify again.
                        Toast.makeText(context, gson.message, Toast.LENGTH_LONG).show();
                    }
                } else {
                    // An HTTP error status shows its reason phrase in the error dialog.
                    ShowDialogError(response.message());
                }
            }

            @Override
            public void onFailure(Call<LoginContactGson> call, Throwable t) {
                // A screen already closed or recreated gets no dialog on its old window.
                if (isFinishing() || isDestroyed()) return;
                Constant.getDialog(context, false);
                ShowDialogError("Server Not Responding...");
                Constant.log(TAG, "Response_FAIL : " + t.getMessage());
            }
        });
    }

    private void ShowDialogError(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.error, null, false);
        TextView tv_message = view.findViewById(R.id.message);
        tv_message.setText(message);
        Button btn_close = view.findViewById(R.id.btn_close);
        // Not cancelable, so only the close button dismisses the dialog.
        builder.setCancelable(false);
        builder.setView(view);
        final AlertDialog alertDialog = builder.create();
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }
        });
        alertDialog.show();
    }
}
