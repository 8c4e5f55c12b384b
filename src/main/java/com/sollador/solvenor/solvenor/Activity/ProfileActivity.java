/*
 * Shows the signed-in user's profile and offers logout, profile editing and an upgrade screen.
 * onCreate finds the views, reads the stored id and token, starts one asynchronous profile
 * request, and builds a Google Sign-In client that the logout dialogs use later. The response
 * callback fills the text fields and icons from the first data entry and caches those values in
 * fields that the edit button forwards to EditProfileActivity. Logout can be chosen by the user or
 * forced when the server reports a login on another device. It signs out of Google, clears the
 * stored preferences and opens LoginActivity.
 */
package com.sollador.solvenor.solvenor.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.sollador.solvenor.solvenor.Api.ApiConnection;
import com.sollador.solvenor.solvenor.Api.ApiInterface;
import com.sollador.solvenor.solvenor.Model.ProfileGson;
import com.sollador.solvenor.solvenor.ResponseBody.ProfileBody;
import com.sollador.solvenor.solvenor.Utils.Constant;
import com.sollador.solvenor.solvenor.Utils.SaveSharedPreference;
import com.sollador.solvenor.solvenor.Utils.Tools;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.gson.Gson;
import com.solvenor.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener{
    private static final String TAG = "PROFILEACTIVITY";
    private Toolbar toolbar;
    private ActionBar actionBar;
    /**
     * Assigned when the activity object is constructed, before onCreate runs. Dialogs, intents,
     * toasts and the preference store all use it.
     */
    private Context context = this;
    private Button btn_logout;
    private Button btn_upgrade;
    private EditText tv_name, tv_mobile, tv_email;
    private EditText tv_dob;
    private EditText tv_userlevel;
    private EditText tv_gender;
    private CircleImageView profile_image;
    private ImageView imageView5;
    private ImageView imageView6;
    private ImageView imageView7;
    private ImageView img_edit;
    /**
     * Created in findViewbyIds, so it is null until that method has run.
     */
    private SaveSharedPreference preference;
    /**
     * Both values are read from preferences under the keys "id" and "token". They are passed to
     * the profile request as body content and as separate call arguments.
     */
    private String user_id;
    private String str_token;
    private GoogleApiClient googleApiClient;
    private GoogleSignInOptions gso;
    private ArrayList<ProfileGson> gsons;
    private ImageView imageView8;
    private ImageView imageView9;
    /**
     * These six fields stay null until a successful profile response fills them from the first
     * data entry.
     */
    private String str_name;
    private String str_email;
    private String str_contact;
    private String str_address;
    private String str_utype;
    private String str_gender;
    private ImageView img_back_profile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        // Order matters here: findViewbyIds creates preference, which is read just below, and
        // setOnListener needs the buttons it finds.
        initToolbar();
        findViewbyIds();
        setOnListener();

        user_id = preference.getString("id");
        str_token = preference.getString("token");

        // The request is only enqueued here. Its callbacks run after onCreate returns, so
        // googleApiClient, built below, already exists when a forced-logout dialog calls signOut.
        getDataFromServer(user_id, str_token);

        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // Build a GoogleApiClient with access to the Google Sign-In API and the
        // options specified by gso.
        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this /* FragmentActivity */, this /* OnConnectionFailedListener */)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

    }// end onCreate

    private void initToolbar() {
        toolbar = findViewById(R.id.def_toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setTitle("Profile");
        actionBar.setDisplayHomeAsUpEnabled(true);
        Tools.setSystemBarColor(this);
    }

    /**
     * Besides binding views, this creates the SaveSharedPreference instance that onCreate reads
     * the id and token from.
     */
    private void findViewbyIds() {
        btn_logout = findViewById(R.id.btn_logout);
        btn_upgrade = findViewById(R.id.btn_upgrade);
        tv_name = findViewById(R.id.tv_name);
        tv_mobile = findViewById(R.id.tv_mobile);
        tv_email = findViewById(R.id.tv_email);
        tv_dob = findViewById(R.id.tv_dob);
        tv_userlevel = findViewById(R.id.tv_userlevel);
        tv_gender = findViewById(R.id.tv_gender);
        profile_image = findViewById(R.id.profile_image);
        imageView5 = findViewById(R.id.imageView5);
        imageView6 = findViewById(R.id.imageView6);
        imageView7 = findViewById(R.id.imageView7);
        imageView8 = findViewById(R.id.imageView8);
        imageView9 = findViewById(R.id.imageView9);
        img_edit = findViewById(R.id.img_edit);
        preference = new SaveSharedPreference(context);
    }

    private void setOnListener() {
        btn_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout is not immediate; it only runs if the user confirms in the warning
                // dialog.
                ShowDialogWarning("Are You Sure? You Want To Logout.?");
            }
        });

        img_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If tapped before the profile response arrives, every extra is null because the
                // str_ fields are not yet set.
                Intent i = new Intent(context, EditProfileActivity.class);
                i.putExtra("name", str_name);
                i.putExtra("email",str_email);
                i.putExtra("contact",str_contact);
                i.putExtra("address",str_address);
                i.putExtra("uType",str_utype);
                i.putExtra("gender",str_gender);
                startActivity(i);
            }
        });

        btn_upgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, PdfActivity.class);
                startActivity(i);
            }
        });
    }

    /**
     * The loading dialog is shown before the call is enqueued. It is hidden on the
     * unsuccessful-HTTP path, on the success path before parsing, and in onFailure unless the
     * screen is closing.
     */
    private void getDataFromServer(String user_id, String str_token) {
        Constant.getDialog(context, true);
        // The body wraps the user id in a ProfileEntity together with two fixed strings.
        // userProfile also receives the token and id as separate arguments.
        ProfileBody profileBody = new ProfileBody(new ProfileBody.ProfileEntity(user_id), "get_profile_details", "student_info");
        Call<ProfileGson> call = ApiConnection.getClient().create(ApiInterface.class).userProfile(profileBody, str_token, user_id);

        // call.request() builds the outgoing request without sending it, so logging it here does
        // not trigger the call.
        Constant.log(TAG, "DATA" + call.request().toString());
        call.enqueue(new Callback<ProfileGson>() {
            @Override
            public void onResponse(Call<ProfileGson> call, Response<ProfileGson> response) {
                if (response.isSuccessful()) {
                    Constant.getDialog(context, false);
                    try {
                        // The body is turned back into JSON so that getString() fails on a missing
                        // success, message or successCode. That JSONException is caught below, so no
                        // data is shown, only a "went wrong" toast. The loading dialog has already
                        // been hidden just above.
                        JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));
                        String str_success = jsonObject.getString("success");
                        String str_msg = jsonObject.getString("message");
                        String str_successCode = jsonObject.getString("successCode");

                        // The same body is serialized again and parsed back into a ProfileGson,
                        // whose fields drive the branches below.
                        ProfileGson profileGsonResponse = new Gson().fromJson(new Gson().toJson(response.body()), ProfileGson.class);

                        // The getString checks above already proved message and success are
                        // present, because Gson leaves null fields out when serializing. So
                        // neither equals call here can meet a null. This exact message forces the
                        // logout dialog instead of showing data.
                        if (profileGsonResponse.message.equals("Already logged in another device")){
                            ShowDialogAlert("Please Logout From Another Device To Access This Account.!");
                        }else if (profileGsonResponse.success.equals("1")) {
                            Constant.getDialog(context, false);
                            Constant.log(TAG, "Responsesuccess------" + new Gson().toJson(response.body()));

                            // Only the first entry of data is read, so a success response must
                            // carry at least one entry. The "" prefix turns a null field into the
                            // text "null" rather than failing.
                            tv_name.setText(""+profileGsonResponse.data.get(0).fullname);
                            tv_dob.setText(""+profileGsonResponse.data.get(0).address);
                            tv_email.setText(""+profileGsonResponse.data.get(0).email_address);
                            tv_mobile.setText(""+profileGsonResponse.data.get(0).phone);

                            // Matching uses contains and is tested in order, so "12" takes the "1"
                            // branch. For an unmatched value, only the label changes and
                            // imageView9 keeps its layout image.
                            if (profileGsonResponse.data.get(0).gender.contains("1")){
                                tv_gender.setText("Male");
                                imageView9.setImageResource(R.drawable.ic_man);
                            }else if (profileGsonResponse.data.get(0).gender.contains("2")){
                                tv_gender.setText("FeMale");
                                imageView9.setImageResource(R.drawable.ic_female);
                            }else if (profileGsonResponse.data.get(0).gender.contains("3")){
                                tv_gender.setText("Other");
                                imageView9.setImageResource(R.drawable.gender);
                            }else {
                                tv_gender.setText("No Data Found...");
                            }


                            // Codes "3" and "4" give the same label and icon. contains is checked
                            // in order, so "41" matches the "1" branch and shows Import.
                            if (profileGsonResponse.data.get(0).user_type.contains("1")){
                                tv_userlevel.setText("Import");
                                imageView8.setImageResource(R.drawable.boy);
                            }else if (profileGsonResponse.data.get(0).user_type.contains("2")){
                                tv_userlevel.setText("Export");
                                imageView8.setImageResource(R.drawable.business_man);
                            }else if (profileGsonResponse.data.get(0).user_type.contains("3")){
                                tv_userlevel.setText("Export/Import");
                                imageView8.setImageResource(R.drawable.business_man);
                            }else if (profileGsonResponse.data.get(0).user_type.contains("4")){
                                tv_userlevel.setText("Export/Import");
                                imageView8.setImageResource(R.drawable.business_man);
                            }else {
                                tv_userlevel.setText("No Data Found...");
                            }

                            // Gender also picks the round profile image: "1" and "3" give ic_man,
                            // "2" gives ic_female. Any other value falls back to the boy drawable.
                            if (profileGsonResponse.data.get(0).gender.contains("1")) {
                                profile_image.setImageResource(R.drawable.ic_man);
                            } else if (profileGsonResponse.data.get(0).gender.contains("2")) {
                                profile_image.setImageResource(R.drawable.ic_female);
                            } else if (profileGsonResponse.data.get(0).gender.contains("3")) {
                                profile_image.setImageResource(R.drawable.ic_man);
                            } else {
                                profile_image.setImageResource(R.drawable.boy);
                            }

                            // "0" shows the upgrade button and "1" hides it. Any other value
                            // leaves the button as the layout set it and shows a support toast.
                            if (profileGsonResponse.data.get(0).upgrade_user_key.equals("0")){
                                btn_upgrade.setVisibility(View.VISIBLE);
                            }else if (profileGsonResponse.data.get(0).upgrade_user_key.equals("1")){
                                btn_upgrade.setVisibility(View.GONE);
                            }else {
                                Toast.makeText(ProfileActivity.this, "SomeThing went Wrong Please Contact Our Support Team...", Toast.LENGTH_LONG).show();
                            }

                            // These cached values are what the edit button passes on, so
                            // EditProfileActivity receives the raw gender and user_type codes, not
                            // the display labels.
                            str_name = profileGsonResponse.data.get(0).fullname;
                            str_email = profileGsonResponse.data.get(0).email_address;
                            str_contact = profileGsonResponse.data.get(0).phone;
                            str_address = profileGsonResponse.data.get(0).address;
                            str_utype = profileGsonResponse.data.get(0).user_type;
                            str_gender = profileGsonResponse.data.get(0).gender;


                        } else {
                            // For a response whose success is not "1", the server message is shown
                            // twice: as a toast and in the error dialog.
                            Constant.getDialog(context, false);
                            Toast.makeText(context, str_msg, Toast.LENGTH_LONG).show();
                            ShowDialogError(str_msg);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Only JSON errors are caught here. The loading dialog was already hidden
                        // before the try block.
                        Toast.makeText(context, "SomeThing Went Wrong Please Try Again...", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A non-2xx HTTP status gets a toast only, with no dialog and no data shown.
                    Constant.getDialog(context, false);
                    Toast.makeText(context, "SomeThing Went Wrong Please Try Again...", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ProfileGson> call, Throwable t) {
                // A screen already closed or recreated gets no dialog on its old window.
                if (isFinishing() || isDestroyed()) return;
                // A network or conversion failure shows the error dialog with a fixed text; the
                // exception message only goes to the log.
                Constant.getDialog(context, false);
                ShowDialogError("Server Not Responding...");
                Constant.log(TAG, "Response_FAIL : " + t.getMessage());
            }
        });
    }

    /**
     * The dialog cannot be dismissed with back or an outside tap; its close button is the only way
     * out.
     */
    private void ShowDialogError(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View dialog_view = layoutInflater.inflate(R.layout.error, null, false);
        Button button = dialog_view.findViewById(R.id.btn_close);
        TextView message = dialog_view.findViewById(R.id.message);
        message.setText(msg);

        builder.setCancelable(false);
        builder.setView(dialog_view);
        AlertDialog alertDialog = builder.create();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The isShowing check keeps a repeated tap from calling dismiss on a dialog
                // already closed.
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }
        });
        alertDialog.show();
    }

    /**
     * Confirms logout. btn_close performs the sign-out, and btn_no only closes the dialog.
     */
    private void ShowDialogWarning(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View dialog_view = layoutInflater.inflate(R.layout.warning, null, false);
        Button button = dialog_view.findViewById(R.id.btn_close);
        Button btn_no = dialog_view.findViewById(R.id.btn_no);
        // btn_no is made visible here, so this dialog offers a way to back out of logging out.
        btn_no.setVisibility(View.VISIBLE);
        TextView message = dialog_view.findViewById(R.id.message);
        message.setText(msg);

        builder.setCancelable(false);
        builder.setView(dialog_view);
        AlertDialog alertDialog = builder.create();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }

                // The dialog closes before the sign-out result is known. If sign-out fails, the
                // user stays on this screen with only a toast.
                Auth.GoogleSignInApi.signOut(googleApiClient).setResultCallback(
                        new ResultCallback<Status>() {
                            @Override
                            public void onResult(Status status) {
                                if(status.isSuccess()){

                                    // Stored preferences are cleared only after Google sign-out
                                    // succeeds. Then LoginActivity opens and this activity
                                    // finishes, so back does not return here.
                                    SaveSharedPreference.removeAll(context);
                                    Intent i = new Intent(context, LoginActivity.class);
                                    startActivity(i);
                                    finish();

                                }else{
                                    Toast.makeText(getApplicationContext(),"Session not close",Toast.LENGTH_LONG).show();

                                }
                            }
                        });
            }
        });

        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }
        });

        alertDialog.show();
    }

    /**
     * Used for the forced logout. The dialog is not cancelable and has a single button, so the
     * user's only way out is the sign-out flow below.
     */
    private void ShowDialogAlert(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View dialog_view = layoutInflater.inflate(R.layout.alert, null, false);
        // The alert layout's button is looked up by btn_logout, unlike the btn_close used by the
        // other two dialogs.
        Button button = dialog_view.findViewById(R.id.btn_logout);
        TextView message = dialog_view.findViewById(R.id.message);
        message.setText(msg);
        builder.setCancelable(false);
        builder.setView(dialog_view);
        AlertDialog alertDialog = builder.create();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }

                Auth.GoogleSignInApi.signOut(googleApiClient).setResultCallback(
                        new ResultCallback<Status>() {
                            @Override
                            public void onResult(Status status) {
                                if(status.isSuccess()){

                                    // This is the same success path as in the warning dialog:
                                    // clear preferences, open LoginActivity and finish this
                                    // screen.
                                    SaveSharedPreference.removeAll(context);
                                    Intent i = new Intent(context, LoginActivity.class);
                                    startActivity(i);
                                    finish();

                                }else{
                                    Toast.makeText(getApplicationContext(),"Session not close",Toast.LENGTH_LONG).show();

                                }
                            }
                        });
            }
        });


        alertDialog.show();
    }

    /**
     * enableAutoManage in onCreate registers this activity to receive Google API connection
     * failures.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }
}// end ProfileActivity
