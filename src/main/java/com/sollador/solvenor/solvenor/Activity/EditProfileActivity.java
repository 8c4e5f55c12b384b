/*
 * Shows the profile from ProfileActivity's extras in editable fields and checks that name and
 * address are not blank before saving. It then posts them with the chosen gender and user type
 * codes as an "edit_profile" request, signed with the stored id and token. The radio groups map to
 * codes by button position both ways: checkCode sets a button from a code when the screen opens,
 * and RegisterActivity.checkedCode reads the code back on save. A successful reply returns to
 * ProfileActivity. A reply saying the account is logged in elsewhere offers a logout that clears
 * the stored session.
 */
package com.sollador.solvenor.solvenor.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.sollador.solvenor.solvenor.Api.ApiConnection;
import com.sollador.solvenor.solvenor.Api.ApiInterface;
import com.sollador.solvenor.solvenor.Model.UpdateProfileGson;
import com.sollador.solvenor.solvenor.ResponseBody.UpdateProfileBody;
import com.sollador.solvenor.solvenor.Utils.Constant;
import com.sollador.solvenor.solvenor.Utils.SaveSharedPreference;
import com.sollador.solvenor.solvenor.Utils.Tools;
import com.solvenor.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Edits the profile ProfileActivity handed over in its extras (gender and user type as codes), then
 * goes back to ProfileActivity, which loads the saved values.
 */
public class EditProfileActivity extends AppCompatActivity {

    private static final String TAG = "EDITPROFILEACTIVITY";
    private Context context = this;
    private Toolbar toolbar;
    private ActionBar actionBar;
    private EditText et_name, et_address;
    private TextView tv_edit_email, tv_edit_contact;
    private RadioGroup rg_gender, rg_user_type;
    private Button btn_save;
    /**
     * Created in findViewbyIds, so it stays null until that method has run.
     */
    private SaveSharedPreference preference;
    private String user_id, str_token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        initToolbar();
        findViewbyIds();
        setOnListner();
        // These are read only after findViewbyIds has created the preference store; moving them
        // above that call would read from a null store.
        user_id = preference.getString("id");
        str_token = preference.getString("token");
    }

    private void initToolbar() {
        toolbar = findViewById(R.id.def_toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setTitle("Edit Profile");
        actionBar.setDisplayHomeAsUpEnabled(true);
        Tools.setSystemBarColor(this);
    }

    private void findViewbyIds() {
        et_name = findViewById(R.id.et_name);
        et_address = findViewById(R.id.et_address);
        tv_edit_email = findViewById(R.id.tv_edit_email);
        tv_edit_contact = findViewById(R.id.tv_edit_contact);
        rg_gender = findViewById(R.id.rg_gender);
        rg_user_type = findViewById(R.id.rg_user_type);
        btn_save = findViewById(R.id.btn_save);
        preference = new SaveSharedPreference(context);

        // Email and contact go into plain text views, so only name, address and the two radio
        // groups can be changed on this screen.
        Intent intent = getIntent();
        et_name.setText(intent.getStringExtra("name"));
        et_address.setText(intent.getStringExtra("address"));
        tv_edit_email.setText(intent.getStringExtra("email"));
        tv_edit_contact.setText(intent.getStringExtra("contact"));
        checkCode(rg_gender, intent.getStringExtra("gender"));
        checkCode(rg_user_type, intent.getStringExtra("uType"));
    }

    /**
     * Checks the button whose place in the group, counted from 1, is the code.
     */
    private void checkCode(RadioGroup group, String code) {
        // Code "2" matches i = 1, so the second button is checked. A null or unknown code matches
        // no place and leaves the group unchecked. Every child in the group is cast to
        // RadioButton.
        for (int i = 0; i < group.getChildCount(); i++) {
            if (String.valueOf(i + 1).equals(code)) {
                ((RadioButton) group.getChildAt(i)).setChecked(true);
            }
        }
    }

    private void setOnListner() {
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and stop at the first blank field, which gets the error
                // and the focus; nothing is sent until both fields are filled.
                if (et_name.getText().toString().trim().isEmpty()) {
                    et_name.setError("Please Enter Full Name");
                    et_name.requestFocus();
                } else if (et_address.getText().toString().trim().isEmpty()) {
                    et_address.setError("Please Enter Address");
                    et_address.requestFocus();
                } else {
                    UpdateProfile(et_name.getText().toString().trim(), RegisterActivity.checkedCode(rg_gender),
                            et_address.getText().toString().trim(), RegisterActivity.checkedCode(rg_user_type));
                }
            }
        });
    }

    private void UpdateProfile(String str_fullname, int gender, String str_address, int user_type) {
        Constant.getDialog(context, true);
        ApiInterface apiInterface = ApiConnection.getClient().create(ApiInterface.class);
        // The user id goes into the body, and the id and token are also passed as the call's extra
        // arguments, so this relies on onCreate having loaded both from the store.
        Call<UpdateProfileGson> call = apiInterface.userUpdateProfile(new UpdateProfileBody(new UpdateProfileBody.UpdateProfileEntity(user_id, str_fullname, gender, str_address, user_type), "edit_profile", "student_info"), str_token, user_id);
        Constant.log(TAG, "DATA" + call.request());
        call.enqueue(new Callback<UpdateProfileGson>() {
            @Override
            public void onResponse(Call<UpdateProfileGson> call, Response<UpdateProfileGson> response) {
                Constant.getDialog(context, false);
                if (response.isSuccessful()) {
                    UpdateProfileGson gson = response.body();
                    // This exact message is checked before the success flag, so it brings up the
                    // logout dialog whatever that flag says.
                    if ("Already logged in another device".equals(gson.message)) {
                        ShowDialogAlert("Please Logout From Another Device To Access This Account.!");
                    } else {
                        Toast.makeText(context, gson.message, Toast.LENGTH_LONG).show();
                        // The flag arrives as a string. Any value but "1" keeps the user on this
                        // screen, with the toast showing the portal's message.
                        if ("1".equals(gson.success)) {
                            Intent intent = new Intent(context, ProfileActivity.class);
                            // CLEAR_TOP removes any screens stacked above an existing
                            // ProfileActivity, and finish closes this one, so back does not return
                            // to the edit form.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        }
                    }
                } else {
                    // An HTTP error status shows its reason phrase in the error dialog.
                    ShowDialogError(response.message());
                }
            }

            @Override
            public void onFailure(Call<UpdateProfileGson> call, Throwable t) {
                // A screen already closed or recreated gets no dialog on its old window.
                if (isFinishing() || isDestroyed()) return;
                // Hides the progress dialog that UpdateProfile showed before reporting the
                // failure.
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

    private void ShowDialogAlert(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.alert, null, false);
        TextView tv_message = view.findViewById(R.id.message);
        tv_message.setText(message);
        Button btn_logout = view.findViewById(R.id.btn_logout);
        builder.setCancelable(false);
        builder.setView(view);
        final AlertDialog alertDialog = builder.create();
        btn_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                // Clears every stored value, id and token included, before the login screen opens.
                SaveSharedPreference.removeAll(context);
                startActivity(new Intent(context, LoginActivity.class));
                finish();
            }
        });
        alertDialog.show();
    }
}
