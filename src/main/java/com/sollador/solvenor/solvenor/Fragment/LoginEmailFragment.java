/*
 * Collects an email and password, rejects a blank one, and posts them with the device's Android ID
 * as a "login"/"student_info" request through the shared Retrofit client. onCreateView binds the
 * views and only then attaches the listeners, because both listeners read the bound fields. When
 * the reply's success is "1", the first user record is written to the session preferences and the
 * dashboard takes this screen's place. A refused login toasts the portal's message, and an HTTP
 * error or a network failure opens a blocking error dialog. The forgot link passes the typed email
 * to the reset screen under "emailid".
 */
package com.sollador.solvenor.solvenor.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.sollador.solvenor.solvenor.Activity.DashBoardActivity;
import com.sollador.solvenor.solvenor.Activity.ForgotPassActivity;
import com.sollador.solvenor.solvenor.Api.ApiConnection;
import com.sollador.solvenor.solvenor.Api.ApiInterface;
import com.sollador.solvenor.solvenor.Model.LoginGson;
import com.sollador.solvenor.solvenor.ResponseBody.LoginEmailBody;
import com.sollador.solvenor.solvenor.Utils.Constant;
import com.sollador.solvenor.solvenor.Utils.SaveSharedPreference;
import com.google.gson.Gson;
import com.solvenor.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Login with email and password, and the way to a password reset.
 */
public class LoginEmailFragment extends Fragment {

    /**
     * Tag for the Constant.log debug lines of the request and its reply.
     */
    private static final String TAG = "LOGINEMAILFRAGMENT";
    private EditText et_email, et_password;
    private Button btn_login;
    private TextView tv_forgot;
    /**
     * Built in findViewbyIds from getContext(), so it exists only once the view has been created.
     */
    private SaveSharedPreference preference;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_email, container, false);
        // Must come before setOnListner, which sets listeners on the fields assigned here.
        findViewbyIds(view);
        setOnListner();
        return view;
    }

    private void findViewbyIds(View view) {
        et_email = view.findViewById(R.id.et_email);
        et_password = view.findViewById(R.id.et_password);
        btn_login = view.findViewById(R.id.btn_login);
        tv_forgot = view.findViewById(R.id.tv_forgot);
        preference = new SaveSharedPreference(getContext());
    }

    private void setOnListner() {
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_email.getText().toString().trim().isEmpty()) {
                    et_email.setError("Please Enter Email");
                    et_email.requestFocus();
                } else if (et_password.getText().toString().isEmpty()) {
                    et_password.setError("Please Enter Password");
                    et_password.requestFocus();
                } else {
                    LoginUser(et_email.getText().toString().trim(), et_password.getText().toString());
                }
            }
        });

        tv_forgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reset screen needs an address, so the link checks for a blank email the same
                // way the login button does.
                if (et_email.getText().toString().trim().isEmpty()) {
                    et_email.setError("Please Enter Email");
                    et_email.requestFocus();
                } else {
                    Intent intent = new Intent(getContext(), ForgotPassActivity.class);
                    intent.putExtra("emailid", et_email.getText().toString().trim());
                    startActivity(intent);
                }
            }
        });
    }

    private void LoginUser(String str_email, String str_password) {
        // Opens the shared progress dialog, closing any other one first. onResponse always closes
        // it, but onFailure closes it only while the fragment is attached.
        Constant.getDialog(getContext(), true);
        String device_id = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        ApiInterface apiInterface = ApiConnection.getClient().create(ApiInterface.class);
        // ParamsEntity takes password, loginId, token_id in that order, so the Android ID is sent
        // as token_id.
        Call<LoginGson> call = apiInterface.userLogin(new LoginEmailBody(new LoginEmailBody.ParamsEntity(str_password, str_email, device_id), "login", "student_info"));
        Constant.log(TAG, "DATA" + call.request());
        // Runs off the main thread, and ApiConnection posts the callbacks to the main looper, so
        // they can touch views and show toasts.
        call.enqueue(new Callback<LoginGson>() {
            @Override
            public void onResponse(Call<LoginGson> call, Response<LoginGson> response) {
                Constant.getDialog(getContext(), false);
                if (response.isSuccessful()) {
                    LoginGson gson = response.body();
                    Constant.log(TAG, "Response------" + new Gson().toJson(gson));
                    // success is a string, and comparing from the literal side treats a missing
                    // field as a refusal.
                    if ("1".equals(gson.success)) {
                        // Only the first record in data is used.
                        LoginGson.DATA user = gson.data.get(0);
                        // Each field is stored under a fixed key. saveString applies
                        // asynchronously, so the writes may not have reached disk when the
                        // dashboard starts.
                        preference.saveString("id", user.id);
                        preference.saveString("name", user.fullname);
                        preference.saveString("email", user.email_address);
                        preference.saveString("contact", user.phone_number);
                        preference.saveString("gender", user.gender);
                        preference.saveString("upgrade", user.upgrade_user_key);
                        preference.saveString("token", user.auth_token);
                        startActivity(new Intent(getContext(), DashBoardActivity.class));
                        // Finishing the host activity takes the login screen off the back stack,
                        // so Back from the dashboard does not return here.
                        getActivity().finish();
                    } else {
                        Toast.makeText(getContext(), gson.message, Toast.LENGTH_LONG).show();
                    }
                } else {
                    // A non-2xx status shows the HTTP reason phrase, not a body message.
                    ShowDialogError(response.message());
                }
            }

            @Override
            public void onFailure(Call<LoginGson> call, Throwable t) {
                // A page whose screen is already closed or recreated shows no dialog.
                if (!isAdded()) return;
                Constant.getDialog(getContext(), false);
                ShowDialogError("Server Not Responding...");
                // The cause is only logged; the user sees the fixed text.
                Constant.log(TAG, "Response_FAIL : " + t.getMessage());
            }
        });
    }

    /**
     * Shows text in the "error" layout. Since the dialog cannot be cancelled, its close button is
     * the only way to dismiss it.
     */
    private void ShowDialogError(String str) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View v = LayoutInflater.from(getContext()).inflate(R.layout.error, null, false);
        TextView tv_message = v.findViewById(R.id.message);
        tv_message.setText(str);
        Button btn_close = v.findViewById(R.id.btn_close);
        builder.setCancelable(false);
        builder.setView(v);
        final AlertDialog alertDialog = builder.create();
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against dismissing a dialog that is no longer showing.
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }
        });
        alertDialog.show();
    }
}
