/*
 * Takes the id, name and email handed over after the OTP check and prefills the name field. On tap
 * it validates name, phone and address in that order. It then sends the fields and the positions
 * of the checked radio buttons as a "signup_second_steps" request under the id from the extras.
 * The reply is read as a generic object and converted to RegisterGson. A success flag of 1 opens
 * RegisterOtpActivity with the email extra and closes this screen; any other value shows the
 * portal's message.
 */
package com.sollador.solvenor.solvenor.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.sollador.solvenor.solvenor.Api.ApiConnection;
import com.sollador.solvenor.solvenor.Api.ApiInterface;
import com.sollador.solvenor.solvenor.Model.RegisterGson;
import com.sollador.solvenor.solvenor.ResponseBody.RegisterBody;
import com.sollador.solvenor.solvenor.Utils.Constant;
import com.sollador.solvenor.solvenor.Utils.Tools;
import com.google.gson.Gson;
import com.solvenor.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The signup's second step for the user of the "id" extra: profile, gender (Male, FeMale, Other =
 * 1, 2, 3) and user type (Import, Export, Export/Import = 1, 2, 3). The portal then mails an OTP
 * to the "email" extra.
 */
public class RegisterActivity extends AppCompatActivity {

    private static final String TAG = "REGISTERACTIVITY";
    private Context context = this;
    private Toolbar toolbar;
    private ActionBar actionBar;
    private EditText et_fullname, et_phone, et_address;
    private RadioGroup rg_gender, rg_user_type;
    private Button btn_register;
    /**
     * Set once from the extras. str_id tags the request, str_email is passed on to the next
     * screen, and str_name only prefills the form.
     */
    private String str_id, str_name, str_email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        str_id = getIntent().getStringExtra("id");
        str_name = getIntent().getStringExtra("name");
        str_email = getIntent().getStringExtra("email");
        initToolbar();
        findViewbyIds();
        setOnListner();
    }

    private void initToolbar() {
        toolbar = findViewById(R.id.def_toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setTitle("Register");
        actionBar.setDisplayHomeAsUpEnabled(true);
        Tools.setSystemBarColor(this);
    }

    private void findViewbyIds() {
        et_fullname = findViewById(R.id.et_fullname);
        et_phone = findViewById(R.id.et_phone);
        et_address = findViewById(R.id.et_address);
        rg_gender = findViewById(R.id.rg_gender);
        rg_user_type = findViewById(R.id.rg_user_type);
        btn_register = findViewById(R.id.btn_register);
        et_fullname.setText(str_name);
    }

    private void setOnListner() {
        btn_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str_phone = et_phone.getText().toString().trim();
                if (et_fullname.getText().toString().trim().isEmpty()) {
                    et_fullname.setError("Please Enter Full Name");
                    et_fullname.requestFocus();
                } else if (str_phone.isEmpty() || str_phone.length() < 10) {
                    et_phone.setError("Please Enter Valid Mobile No.");
                    et_phone.requestFocus();
                } else if (et_address.getText().toString().trim().isEmpty()) {
                    et_address.setError("Please Enter Address");
                    et_address.requestFocus();
                } else {
                    RegisterUser(et_fullname.getText().toString().trim(), str_phone, checkedCode(rg_gender),
                            et_address.getText().toString().trim(), checkedCode(rg_user_type));
                }
            }
        });
    }

    /**
     * The code of a group's checked button: its place in the group, counted from 1.
     */
    static int checkedCode(RadioGroup group) {
        // With the second button checked, indexOfChild gives 1 and the code is 2. With nothing
        // checked, the id is -1, no view is found, indexOfChild gives -1 and the code is 0.
        // Buttons must be direct children of the group for their place to count.
        return group.indexOfChild(group.findViewById(group.getCheckedRadioButtonId())) + 1;
    }

    private void RegisterUser(String str_fullname, String str_phone, int gender, String str_address, int user_type) {
        Constant.getDialog(context, true);
        ApiInterface apiInterface = ApiConnection.getClient().create(ApiInterface.class);
        Call<Object> call = apiInterface.userRegister(new RegisterBody(new RegisterBody.RegisterEntity(str_id, str_fullname, str_phone, gender, str_address, user_type), "signup_second_steps", "student_info"));
        Constant.log(TAG, "DATA" + call.request());
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                Constant.getDialog(context, false);
                if (response.isSuccessful()) {
                    Constant.log(TAG, "Response------" + new Gson().toJson(response.body()));
                    // The body is turned back into JSON and parsed into RegisterGson, where
                    // success is an int compared with 1, not a string.
                    RegisterGson gson = new Gson().fromJson(new Gson().toJson(response.body()), RegisterGson.class);
                    if (gson.success == 1) {
                        Intent intent = new Intent(context, RegisterOtpActivity.class);
                        // The email comes from this screen's extras, not from anything typed in
                        // the form.
                        intent.putExtra("email", str_email);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(context, gson.message, Toast.LENGTH_LONG).show();
                    }
                } else {
                    // An HTTP error status shows its reason phrase in the error dialog.
                    ShowDialogError(response.message());
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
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
