/*
 * Verifies the code sent to the address passed in the launching Intent under "email". onCreate
 * reads that extra, binds the views and then wires the listeners. Each of the six code boxes moves
 * focus to the next once it holds text. The verify button checks the boxes in order, joins them
 * and posts them with the email through the shared Retrofit client. A success value of "1.0" opens
 * LoginActivity on a fresh task, and any other value shows the server's message in an error dialog
 * and a toast, while Constant.getDialog shows and hides a progress dialog around the request.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.sollador.solvenor.solvenor.Api.ApiConnection;
import com.sollador.solvenor.solvenor.Api.ApiInterface;
import com.sollador.solvenor.solvenor.Model.RegisterOTPModel;
import com.sollador.solvenor.solvenor.ResponseBody.RegisterOtpBody;
import com.sollador.solvenor.solvenor.Utils.Constant;
import com.google.gson.Gson;
import com.solvenor.R;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterOtpActivity extends AppCompatActivity {
private static final String TAG = "REGISTEROTPACTIVITY";
/**
 * Refers to the activity itself, so the dialogs, toasts and progress dialog built from it attach
 * to this screen's window.
 */
private Context context = this;
//cast from XMl
private Button btn_ver, btn_gmail;
private LottieAnimationView imageView3;
private EditText otp_email1, otp_email2, otp_email3, otp_email4, otp_email5, otp_email6;
private String str_otp, str_email;
private TextView tv_emailid, tv_emailid2, tv_otp_email;
Intent intent;

@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_register_otp);
    intent = getIntent();
    // getStringExtra returns null when no "email" extra was put on the Intent; that null then
    // appears in the header text and is sent in the request as is.
    str_email = intent.getStringExtra("email");
    Constant.log(TAG, "Email : " + str_email);
    // Views must be bound before setOnListner runs, because it dereferences every field; in the
    // other order the first listener call would throw NullPointerException.
    findViewbyIds();
    setOnListner();
}

private void findViewbyIds() {
    btn_ver = findViewById(R.id.btn_ver);
    imageView3 = findViewById(R.id.lottie_img);
    otp_email1 = findViewById(R.id.otp_email1);
    otp_email2 = findViewById(R.id.otp_email2);
    otp_email3 = findViewById(R.id.otp_email3);
    otp_email4 = findViewById(R.id.otp_email4);
    otp_email5 = findViewById(R.id.otp_email5);
    otp_email6 = findViewById(R.id.otp_email6);
    tv_emailid = findViewById(R.id.tv_emailid1);
    tv_emailid2 = findViewById(R.id.tv_emailid);
    tv_otp_email = findViewById(R.id.tv_otp_email);
    // The field tv_emailid holds the view with id tv_emailid1 and tv_emailid2 holds tv_emailid, so
    // the heading goes to the first and the address to the second.
    tv_emailid.setText("OTP sent on Your Email ");
    tv_emailid2.setText("Please Check Your Mail Box \n" + str_email);
}

private void setOnListner() {
    tv_otp_email.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    });
    btn_ver.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Boxes are checked in order and only the first empty one is flagged; with boxes 2 and
            // 5 empty, only box 2 gets the error and no request is sent.
            if (otp_email1.getText().toString().isEmpty()) {
                otp_email1.setError("Please Enter Value");
            } else if (otp_email2.getText().toString().isEmpty()) {
                otp_email2.setError("Please Enter Value");
            } else if (otp_email3.getText().toString().isEmpty()) {
                otp_email3.setError("Please Enter Value");
            } else if (otp_email4.getText().toString().isEmpty()) {
                otp_email4.setError("Please Enter Value");
            } else if (otp_email5.getText().toString().isEmpty()) {
                otp_email5.setError("Please Enter Value");
            } else if (otp_email6.getText().toString().isEmpty()) {
                otp_email6.setError("Please Enter Value");
            } else {
                // Each box is trimmed while joining, but the emptiness checks above test untrimmed
                // text, so a box holding only a space passes and adds nothing: "1", " ", "3", "4",
                // "5", "6" yields "13456".
                str_otp = otp_email1.getText().toString().trim() + otp_email2.getText().toString().trim() + otp_email3.getText().toString().trim() +
                        otp_email4.getText().toString().trim() + otp_email5.getText().toString().trim() + otp_email6.getText().toString().trim();
                VerifyUser(str_email, str_otp);

            }
        }
    });
    // afterTextChanged runs after every edit; any non-empty content moves focus forward, and
    // clearing a box does not move focus back.
    otp_email1.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any edit that leaves text in the box triggers the hop, including typing into a box
            // that already had a character.
            if (s.length() > 0) {
                otp_email1.clearFocus();
                otp_email2.requestFocus();
                otp_email2.setCursorVisible(true);
            }
        }
    });
    otp_email2.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > 0) {
                otp_email2.clearFocus();
                otp_email3.requestFocus();
                otp_email3.setCursorVisible(true);
            }
        }
    });
    otp_email3.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > 0) {
                otp_email3.clearFocus();
                otp_email4.requestFocus();
                otp_email4.setCursorVisible(true);
            }
        }
    });
    otp_email4.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > 0) {
                otp_email4.clearFocus();
                otp_email5.requestFocus();
                otp_email5.setCursorVisible(true);
            }
        }
    });
    otp_email5.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > 0) {
                otp_email5.clearFocus();
                otp_email6.requestFocus();
                otp_email6.setCursorVisible(true);
            }
        }
    });
    otp_email6.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The last box has no next box, so it only drops focus.
            if (s.length() > 0) {
                otp_email6.clearFocus();
            }
        }
    });
}

/**
 * The parameters shadow the fields of the same names; the body wraps the email and code with the
 * fixed strings "verify_otp" and "student_info", and the reply arrives later through the callback.
 */
private void VerifyUser(String str_email, String str_otp) {
    Constant.getDialog(context, true);
    ApiInterface verifyApi = ApiConnection.getClient().create(ApiInterface.class);
    Call<Object> call = verifyApi.GetRegisterOtp(new RegisterOtpBody(
            new RegisterOtpBody.RegisterOtpEntity(
                    str_email,
                    str_otp
            ),
            "verify_otp",
            "student_info"
    ));
    // call.request() builds the HTTP request without sending it, so this logs the target and
    // method before enqueue.
    Constant.log(TAG, "DATA" + call.request());
    call.enqueue(new Callback<Object>() {
        @Override
        public void onResponse(Call<Object> call, Response<Object> response) {
            // Only 2xx replies reach parsing; any other status closes the progress dialog and
            // shows the generic toast.
            if (response.isSuccessful()) {
                Constant.getDialog(context, false);
                Constant.log(TAG, "DebugResponse------" + new Gson().toJson(response.body()));
                try {
                    // The body is typed Object, so Gson has already turned it into maps and
                    // numbers; writing it back to JSON lets JSONObject read fields by name.
                    JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));
                    // getString throws JSONException when "success" or "message" is absent. The
                    // catch prints the trace and shows a "went wrong" toast.
                    String str_code = jsonObject.getString("success");
                    Constant.log(TAG, "success------ :" + str_code);
                    String str_message1 = jsonObject.getString("message");
                    // Gson reads untyped JSON numbers as Double, so a numeric 1 in the reply
                    // arrives here as "1.0"; a string "1" would not match and takes the else
                    // branch.
                    if (str_code.equals("1.0")) {
                        Constant.getDialog(context, false);
                        Constant.log(TAG, "ResponseSuccess------ :" + new Gson().toJson(response.body()));
                        RegisterOTPModel model = new Gson().fromJson(new Gson().toJson(response.body()), RegisterOTPModel.class);
                        Toast.makeText(context, str_message1, Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        // NEW_TASK with CLEAR_TASK removes every activity in the task, so Back
                        // from the login screen cannot return here; finish also closes this one.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    } else {
                        Constant.getDialog(context, false);
                        Constant.log(TAG, "ElseMessage---- :" + str_message1);
                        // The same server message is shown both in the dialog and as a toast, and
                        // the user stays on this screen to re-enter the code.
                        ShowDialogError(str_message1);
                        Toast.makeText(context, str_message1, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "SomeThing Went Wrong Please Try Again...", Toast.LENGTH_SHORT).show();
                }
            } else {
                Constant.getDialog(context, false);
                Toast.makeText(context, "SomeThing Went Wrong Please Try Again...", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFailure(Call<Object> call, Throwable t) {
            // A screen already closed or recreated gets no dialog on its old window.
            if (isFinishing() || isDestroyed()) return;
            Constant.getDialog(context, false);
            ShowDialogError("Server Not Responding Please Try Again...");
            Toast.makeText(context, "Server Not Responding Please Try Again...", Toast.LENGTH_SHORT).show();
            Constant.log(TAG, "Response_FAIL : " + t.getMessage());
        }
    });
}

/**
 * Builds a non-cancelable dialog from R.layout.success, putting the message on both the text view
 * and the close button's label.
 */
private void ShowSuccessDialog(String str_message1) {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    LayoutInflater inflater = LayoutInflater.from(context);
    final View view = inflater.inflate(R.layout.success, null, false);
    final TextView text = view.findViewById(R.id.message);
    text.setText(str_message1);
    final Button button = view.findViewById(R.id.btn_close);
    button.setText(str_message1);
    // With cancel disabled, Back and outside taps do nothing, so the close button is the only way
    // to dismiss the dialog.
    builder.setCancelable(false);
    builder.setView(view);
    final AlertDialog alertDialog = builder.create();
    button.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The isShowing check keeps dismiss from running on a dialog that is already gone.
            if (alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
        }
    });
    alertDialog.show();
}

/**
 * Uses the androidx AlertDialog with R.layout.error; closing only dismisses it and leaves the user
 * on this screen.
 */
private void ShowDialogError(String str_message1) {
    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
    LayoutInflater inflater = LayoutInflater.from(context);
    final View view = inflater.inflate(R.layout.error, null, false);
    final TextView tv_message = view.findViewById(R.id.message);
    tv_message.setText(str_message1);
    final Button button = view.findViewById(R.id.btn_close);
    // Not cancelable, so only btn_close closes the dialog.
    builder.setCancelable(false);
    builder.setView(view);
    final androidx.appcompat.app.AlertDialog alertDialog = builder.create();
    button.setOnClickListener(new View.OnClickListener() {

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
