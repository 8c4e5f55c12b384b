/*
 * Runs a forgotten-password reset that uses a one-time code sent by email. On the first onCreate
 * it reads the address from the "emailid" extra and sends a "forgot_password" request. The user
 * then types a new password twice and the code into six boxes, and focus moves forward on its own.
 * The button checks every field in a fixed order and sends a "reset_password" request. On success
 * the screen opens LoginActivity and finishes; a network failure shows a dialog whose close button
 * does the same.
 */
package com.sollador.solvenor.solvenor.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.sollador.solvenor.solvenor.Api.ApiConnection;
import com.sollador.solvenor.solvenor.Api.ApiInterface;
import com.sollador.solvenor.solvenor.Model.RegisterOTPModel;
import com.sollador.solvenor.solvenor.Model.ResetPassModel;
import com.sollador.solvenor.solvenor.ResponseBody.ForgotPassBody;
import com.sollador.solvenor.solvenor.ResponseBody.ResetPassBody;
import com.sollador.solvenor.solvenor.Utils.Constant;
import com.google.gson.Gson;
import com.solvenor.R;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps the email in str_email so both requests send the same address. Every response callback
 * runs against this activity's views and context.
 */
public class ForgotPassActivity extends AppCompatActivity {

    /**
     * Tag passed to every Constant.log call in this class, so the GetOTP and CreatePassword traces
     * can be filtered together.
     */
    private static final String TAG = "FORGOTPASSACTIVITY";
    /**
     * Set to the activity itself when the instance is built; it serves as the Context for toasts,
     * dialogs, inflation and the LoginActivity intents.
     */
    private Context context = this;

    private EditText et_newPass,et_cpass,otp_pass1,otp_pass2,otp_pass3,otp_pass4,otp_pass5,otp_pass6;
    private Button btn_passNew;
    private LinearLayout line_pass_otp;
    /**
     * str_email is set once in onCreate. str_pass and str_otp are written only in the button
     * handler, just before CreatePassword receives them.
     */
    private String str_pass,str_email,str_otp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_pass);

        // No default is applied, so a missing "emailid" extra leaves str_email null, and that null
        // is passed on as-is to both requests.
        str_email = getIntent().getStringExtra("emailid");

        // Views must be bound before setListners runs, because that method calls
        // addTextChangedListener and setOnClickListener on these fields.
        findViewbyIds();
        setListners();

        // Runs on the first onCreate only, so the OTP request goes out before the user can type
        // anything into the form, and a recreated screen keeps the code already sent.
        if (savedInstanceState == null) {
            GetOTP(str_email);
        }
    }

    private void findViewbyIds() {

        et_newPass = findViewById(R.id.et_newPass);
        et_cpass = findViewById(R.id.et_cpass);

        otp_pass1 = findViewById(R.id.otp_pass1);
        otp_pass2 = findViewById(R.id.otp_pass2);
        otp_pass3 = findViewById(R.id.otp_pass3);
        otp_pass4 = findViewById(R.id.otp_pass4);
        otp_pass5 = findViewById(R.id.otp_pass5);
        otp_pass6 = findViewById(R.id.otp_pass6);

        btn_passNew = findViewById(R.id.btn_passNew);
        line_pass_otp = findViewById(R.id.line_pass_otp);
    }

    private void setListners() {

        et_cpass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change to the confirm field, deletions included, and always sets
                // the row to VISIBLE; nothing in this class hides it again.
                line_pass_otp.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btn_passNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the first failing check marks its field, and the chain stops there. For
                // example, a 5-character password like "abc12" flags et_newPass even when the
                // confirm field is empty. Length and equality are checked on the raw text without
                // trimming, so a trailing space in one field makes the two passwords differ.
                if (et_newPass.getText().toString().isEmpty()) {
                    et_newPass.setError("Please Enter Password");
                } else if (et_newPass.getText().toString().length() < 6) {
                    et_newPass.setError("Atleast 6 Characters Required");
                }else if (et_cpass.getText().toString().isEmpty()) {
                    et_cpass.setError("Please Enter Password");
                }else if (!et_cpass.getText().toString().equals(et_newPass.getText().toString())) {
                    et_cpass.setError("Password Not Match");
                }else if (otp_pass1.getText().toString().isEmpty()) {
                    otp_pass1.setError("Please Enter Otp");
                } else if (otp_pass2.getText().toString().isEmpty()) {
                    otp_pass2.setError("Please Enter Otp");
                } else if (otp_pass3.getText().toString().isEmpty()) {
                    otp_pass3.setError("Please Enter Otp");
                } else if (otp_pass4.getText().toString().isEmpty()) {
                    otp_pass4.setError("Please Enter Otp");
                } else if (otp_pass5.getText().toString().isEmpty()) {
                    otp_pass5.setError("Please Enter Otp");
                } else if (otp_pass6.getText().toString().isEmpty()) {
                    otp_pass6.setError("Please Enter Otp");
                } else {
                    // The password is kept untrimmed, but each OTP box is trimmed before joining.
                    // Boxes holding "4","7","0","1","9","3" give "470193". A box holding only a
                    // space passes the emptiness check yet adds nothing, so the joined code can be
                    // shorter than six characters.
                    str_pass = et_newPass.getText().toString();
                    str_otp = otp_pass1.getText().toString().trim()+ otp_pass2.getText().toString().trim()+ otp_pass3.getText().toString().trim()+
                            otp_pass4.getText().toString().trim()+ otp_pass5.getText().toString().trim()+ otp_pass6.getText().toString().trim();

                    CreatePassword(str_email,str_pass,str_otp);
                }
            }
        });

        // Each OTP box moves focus to the next one once a digit is entered
        otp_pass1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Focus moves whenever the box is left non-empty, so typing or pasting advances
                // it. Clearing a box to empty does not move focus back.
                if (s.length() > 0) {
                    otp_pass1.clearFocus();
                    otp_pass2.requestFocus();
                    otp_pass2.setCursorVisible(true);
                }
            }
        });

        otp_pass2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    otp_pass2.clearFocus();
                    otp_pass3.requestFocus();
                    otp_pass3.setCursorVisible(true);
                }
            }
        });

        otp_pass3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    otp_pass3.clearFocus();
                    otp_pass4.requestFocus();
                    otp_pass4.setCursorVisible(true);
                }
            }
        });

        otp_pass4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    otp_pass4.clearFocus();
                    otp_pass5.requestFocus();
                    otp_pass5.setCursorVisible(true);
                }
            }
        });

        otp_pass5.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    otp_pass5.clearFocus();
                    otp_pass6.requestFocus();
                    otp_pass6.setCursorVisible(true);
                }
            }
        });

        otp_pass6.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The last box only drops focus and does not submit; the user still has to press
                // btn_passNew.
                if (s.length() > 0) {
                    otp_pass6.clearFocus();
                }
            }
        });

    }

    /**
     * Sends the address wrapped in ForgotPassBody with the fixed strings "forgot_password" and
     * "student_info". Constant.getDialog is called with true before the call and with false on the
     * outcomes below.
     */
    private void GetOTP(String str_email) {

        Constant.getDialog(context,true);
        ForgotPassBody body = new ForgotPassBody(new ForgotPassBody.ForgotPassEntity(str_email),"forgot_password","student_info");
        Call<Object> list = ApiConnection.getClient().create(ApiInterface.class).GetForgetOtp(body);
        // Logs the built request before it is queued. enqueue runs the call asynchronously, and
        // Retrofit delivers the callbacks on the Android main thread.
        Constant.log(TAG, "DATA" + list.request());

        list.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {

                // A non-2xx status skips all parsing and goes to the generic toast in the else
                // branch.
                if (response.isSuccessful()) {
                    Constant.getDialog(context,false);
                    Constant.log(TAG, "DebugResponse------" + new Gson().toJson(response.body()));

                    try {
                        // The body arrives as a plain Object, so it is turned back into JSON text
                        // with Gson. That text is read once as a JSONObject for logging and the
                        // message, and again as ResetPassModel at 268.
                        JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));
                        // getString throws if "success" or "message" is missing. The catch below
                        // prints the trace and shows a "went wrong" toast in that case.
                        Constant.log(TAG, "success------ :" + jsonObject.getString("success"));
                        String message = jsonObject.getString("message");

                        ResetPassModel loginModel = new Gson().fromJson(new Gson().toJson(response.body()), ResetPassModel.class);

                        // success is compared to the string "1". Any other value, such as "0",
                        // shows the server's message field as a toast, and the user stays on the
                        // screen either way.
                        if (loginModel.success.equals("1")) {

                            Constant.getDialog(context,false);
                            Constant.log(TAG, "ResponseSuccess------ :" + new Gson().toJson(response.body()));

                            // On success the screen stays open so the user can type the code that
                            // was just sent.
                            Toast.makeText(context,loginModel.message,Toast.LENGTH_SHORT).show();

                        } else {

                            Constant.getDialog(context,false);
                            Constant.log(TAG, "ElseMessage---- :" + message);
                            Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(context, "SomeThing Went Wrong Please Try Again...", Toast.LENGTH_SHORT).show();
                    }

                } else {

                    Constant.getDialog(context,false);
                    Toast.makeText(context,"SomeThing Went Wrong Please Try Again...",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {

                // A screen already closed or recreated gets no dialog on its old window.
                if (isFinishing() || isDestroyed()) return;
                Constant.getDialog(context,false);
                // The error dialog's close button leads to LoginActivity, so a failed code request
                // ends this screen once the dialog is closed.
                ShowDialogError("Server Not Responding Please Try Again...");
                Constant.log(TAG, "Response_FAIL : " + t.getMessage());
            }
        });
    }

    /**
     * Sends the email, the joined six-character OTP and the new password as typed in one
     * "reset_password" request.
     */
    private void CreatePassword(String str_email, String str_pass, String str_otp) {

        Constant.getDialog(context,true);
        // ResetPassEntity takes email, OTP and password in that order, which differs from this
        // method's email, password, OTP parameter order.
        ResetPassBody body = new ResetPassBody(new ResetPassBody.ResetPassEntity(str_email,str_otp,str_pass),"reset_password","student_info");
        Call<Object> list = ApiConnection.getClient().create(ApiInterface.class).ResetPass(body);
        Constant.log(TAG, "DATA" + list.request());

        list.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {

                // Handles non-2xx responses the same way GetOTP does: a generic toast and no
                // parsing.
                if (response.isSuccessful()) {
                    Constant.getDialog(context,false);
                    Constant.log(TAG, "DebugResponse------" + new Gson().toJson(response.body()));

                    try {
                        JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));
                        Constant.log(TAG, "success------ :" + jsonObject.getString("success"));
                        String message = jsonObject.getString("message");

                        // This response is mapped to RegisterOTPModel instead of ResetPassModel;
                        // only its success and message fields are read.
                        RegisterOTPModel loginModel = new Gson().fromJson(new Gson().toJson(response.body()), RegisterOTPModel.class);

                        if (loginModel.success.equals("1")) {

                            Constant.getDialog(context,false);
                            Constant.log(TAG, "ResponseSuccess------ :" + new Gson().toJson(response.body()));

                            // A "1" result replaces this screen with LoginActivity, and finish()
                            // removes it from the back stack. The toast is shown after that, using
                            // the model's message.
                            Intent intent = new Intent(context, LoginActivity.class);
                            startActivity(intent);
                            finish();
                            Toast.makeText(context,loginModel.message,Toast.LENGTH_SHORT).show();

                        } else {

                            Constant.getDialog(context,false);
                            Constant.log(TAG, "ElseMessage---- :" + message);
                            // A rejected reset leaves every field filled in, so the user can
                            // correct the code or password and press the button again.
                            Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(context, "SomeThing Went Wrong Please Try Again...", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Constant.getDialog(context,false);
                    Toast.makeText(context,"SomeThing Went Wrong Please Try Again...",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {

                // A screen already closed or recreated gets no dialog on its old window.
                if (isFinishing() || isDestroyed()) return;
                // When the activity is still alive, the same failure text appears both in the
                // dialog and in a toast.
                Constant.getDialog(context,false);
                ShowDialogError("Server Not Responding Please Try Again...");
                Toast.makeText(context,"Server Not Responding Please Try Again...",Toast.LENGTH_SHORT).show();
                Constant.log(TAG, "Response_FAIL : " + t.getMessage());
            }
        });
    }

    /**
     * Builds a dialog from R.layout.error that shows the given text, with a single close button.
     */
    private void ShowDialogError(String error) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.error, null, false);

        // The message view is looked up with an id from com.razorpay.R. If the inflated layout has
        // no view with that id, findViewById returns null and setText throws.
        TextView textView = view.findViewById(com.razorpay.R.id.message);
        textView.setText(error);

        Button btn_close = view.findViewById(R.id.btn_close);

        // With the dialog not cancelable, back presses and outside touches cannot dismiss it.
        // btn_close is the only way out, and it always leads to LoginActivity.
        builder.setCancelable(false);
        builder.setView(view);

        // Created before the click listener is attached so the listener can reference this final
        // instance to dismiss it.
        final AlertDialog alertDialog = builder.create();
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Dismisses only while the dialog is showing, then opens LoginActivity and
                // finishes this screen whatever the dialog's state.
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }

                Intent intent = new Intent(context, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });

        alertDialog.show();
    }
}
