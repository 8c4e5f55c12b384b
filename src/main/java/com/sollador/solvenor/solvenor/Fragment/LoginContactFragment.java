/*
 * Lets a user sign in either by phone number or by Google account, but only after a consent
 * checkbox is ticked. On the phone path the number is checked and posted to the server through
 * Retrofit. On success the OTP screen opens with that number. On the Google path the sign-in
 * intent is launched, its result arrives in onActivityResult, and the account email is posted to
 * the server. The server's registration flag then decides between saving the user's fields to
 * shared preferences and opening the dashboard, or handing them to the registration screen. Both
 * network paths switch Constant.getDialog on before the request and off in their callbacks, and
 * they show a custom non-cancelable error dialog on HTTP errors or failures.
 */
package com.sollador.solvenor.solvenor.Fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.sollador.solvenor.solvenor.Activity.DashBoardActivity;
import com.sollador.solvenor.solvenor.Activity.OtpActivity;
import com.sollador.solvenor.solvenor.Activity.RegisterActivity;
import com.sollador.solvenor.solvenor.Api.ApiConnection;
import com.sollador.solvenor.solvenor.Api.ApiInterface;
import com.sollador.solvenor.solvenor.Model.LoginGoogleGson;
import com.sollador.solvenor.solvenor.Model.OTPGson;
import com.sollador.solvenor.solvenor.ResponseBody.GoogleLoginBody;
import com.sollador.solvenor.solvenor.ResponseBody.LoginOTPBody;
import com.sollador.solvenor.solvenor.Utils.Constant;
import com.sollador.solvenor.solvenor.Utils.SaveSharedPreference;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.solvenor.R;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginContactFragment extends Fragment implements GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = "LOGINCONTACTFRAGMENT";
    /**
     * Request code that onActivityResult matches to pick out the Google sign-in result; any other
     * code is passed to super and otherwise ignored here.
     */
    private static final int RC_SIGN_IN = 1;
    private TextView tv_register, tv_name, textView20;
    private TextView tv_terms1,tv_privacy1;
    private EditText et_code, et_contact;
    private CheckBox ch2;
    private Button btn_next_login;
    /**
     * All three are loaded in findViewbyIds: slide_in is attached to the form views on creation,
     * and shake is played when a sign-in button is pressed with the checkbox unticked.
     */
    private Animation slide_in,rotate,shake;
    SignInButton signInButton;

    //GoogleLogin
    private GoogleApiClient googleApiClient;
    /**
     * str_contact is a field because the phone login callback reads it later, for the toast and
     * for the extra passed to OtpActivity; it holds the last number that passed the length check.
     */
    private String str_googleEmail,str_contact;

    /**
     * str_error keeps the reason text of the last unsuccessful HTTP response before it is shown in
     * the error dialog; url is assigned in findViewbyIds and opened by both the terms and privacy
     * links.
     */
    private String str_error,url;
    private SaveSharedPreference preference;
    private LinearLayout line2, line3;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching, because the fragment manager adds the returned view to
        // container itself.
        View view = inflater.inflate(R.layout.fragment_login_contact, container, false);

        //Find By Ids
        findViewbyIds(view);

        //All Listner
        setOnListner();

        //Google Sign In
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // enableAutoManage ties connecting and disconnecting to the host activity's lifecycle and
        // routes connection errors to onConnectionFailed below; requestEmail in the options is
        // what makes acct.getEmail() available after sign-in.
        googleApiClient = new GoogleApiClient.Builder(getActivity())
                .enableAutoManage(getActivity(), this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();


        return view;

    }

    //Find By Ids
    private void findViewbyIds(View view) {

        signInButton = (SignInButton) view.findViewById(R.id.sign_in_button);
        et_code = (EditText) view.findViewById(R.id.et_code_login);
        et_contact = (EditText) view.findViewById(R.id.et_contact_login);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        textView20 = (TextView) view.findViewById(R.id.textView20);
        btn_next_login = (Button) view.findViewById(R.id.btn_next_login);
        tv_register = (TextView) view.findViewById(R.id.tv_register_contact);
        line2 = (LinearLayout) view.findViewById(R.id.line2);
        line3 = (LinearLayout) view.findViewById(R.id.line3);
        tv_terms1 =(TextView)view.findViewById(R.id.tv_terms1);
        tv_privacy1 =(TextView)view.findViewById(R.id.tv_privacy1);
        ch2 = (CheckBox) view.findViewById(R.id.ch2);

        url="https://portal.example/Privacy_Policy.php";

        // Preference helper used only on the Google success path, to persist the user fields the
        // server returns.
        preference = new SaveSharedPreference(getContext());

        slide_in = AnimationUtils.loadAnimation(getContext(), R.anim.fall_down);
        rotate = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in);
        shake = AnimationUtils.loadAnimation(getContext(), R.anim.shake);

        // Every one of these views shares the single slide_in instance, so they all animate
        // together when the layout first appears.
        et_contact.setAnimation(slide_in);
        tv_name.setAnimation(slide_in);
        et_code.setAnimation(slide_in);
        btn_next_login.setAnimation(slide_in);
        line2.setAnimation(slide_in);
        line3.setAnimation(slide_in);
        ch2.setAnimation(slide_in);
        signInButton.setAnimation(slide_in);



    }

    //Set All Listner
    private void setOnListner() {

        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checkbox gates both sign-in buttons: while it is unticked nothing is sent,
                // and the checkbox and the two layouts around it shake instead.
                if(ch2.isChecked()){

                    Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
                    // Calling the fragment's own startActivityForResult is what routes the result
                    // back to this fragment's onActivityResult with RC_SIGN_IN.
                    startActivityForResult(signInIntent, RC_SIGN_IN);

                }else {
                    ch2.startAnimation(shake);
                    line3.startAnimation(shake);
                    line2.startAnimation(shake);
                }
            }
        });

        btn_next_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if(ch2.isChecked()){

                    // Checks run in order, empty first and then length: "98765" (5 characters)
                    // fails the second check, while "9876543210" (10 characters) or anything
                    // longer passes.
                    if (et_contact.getText().toString().isEmpty()) {

                        //Contact
                        et_contact.setError("Please Enter Valid Mobile No.");
                        et_contact.requestFocus();

                    } else if (et_contact.getText().toString().length() < 10) {
                        //Contact
                        et_contact.setError("Please Enter Valid Mobile No.");
                        et_contact.requestFocus();

                    } else {

                        // Saved to the field before the call, so the asynchronous callback can
                        // still read the number after this handler returns.
                        str_contact = et_contact.getText().toString();

                        LoginUser(str_contact);
                    }


                }else {
                    ch2.startAnimation(shake);
                    line3.startAnimation(shake);
                    line2.startAnimation(shake);
                }
            }
        });


        tv_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getContext(), RegisterActivity.class);
                startActivity(intent);
            }
        });

        tv_terms1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hands the url to whichever installed app handles ACTION_VIEW for it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });


        tv_privacy1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

        // Only logged: the user sees no message when the Google client fails to connect.
        Constant.log(TAG, "Connection" + connectionResult.toString());

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data may hold a cancelled or failed sign-in as well as a successful one;
        // getSignInResultFromIntent wraps either case, and handleSignInResult checks isSuccess.
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);

        }
    }

    private void handleSignInResult(GoogleSignInResult result) {


        // On a cancelled or failed sign-in the user gets a toast and no server request is made.
        if (result.isSuccess()) {

            GoogleSignInAccount acct = result.getSignInAccount();
            Constant.log(TAG, "Name : " + acct.getDisplayName());
            Constant.log(TAG, "Email :" + acct.getEmail());
            Constant.log(TAG, "Photo :" + acct.getPhotoUrl());


            str_googleEmail = acct.getEmail();
            Uri personPhoto = acct.getPhotoUrl();


            // Only the email goes to the server; the photo Uri is passed through so it can be
            // saved next to the user data the server returns.
            LoginwithGoogle(str_googleEmail, personPhoto);

        } else {

            Toast.makeText(getContext(), "Sign in cancel", Toast.LENGTH_LONG).show();
        }


    }


    //Google Login
    private void LoginwithGoogle(String str_gEmail, final Uri str_gPhoto) {

        // Switched on here; each callback path below switches it off with false.
        Constant.getDialog(getContext(), true);


        ApiInterface apiInterface = ApiConnection.getClient().create(ApiInterface.class);

        // The email is sent wrapped with the fixed strings "login_with_google" and "student_info".
        Call<LoginGoogleGson> call = apiInterface.userGoogleLogin(new GoogleLoginBody(new GoogleLoginBody.GoogleLoginEntity(str_gEmail), "login_with_google", "student_info"));
        Constant.log(TAG, "GoogleDATA" + call.request());
        call.enqueue(new Callback<LoginGoogleGson>() {
            @Override
            public void onResponse(Call<LoginGoogleGson> call, Response<LoginGoogleGson> response) {

                if (response.isSuccessful()) {
                    Constant.getDialog(getContext(), false);


                    try {

                        // Round-tripping the body through Gson into a JSONObject makes getString
                        // throw JSONException when "success" or "message" is missing, which lands
                        // in the catch below with a generic toast.
                        JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));

                        jsonObject.getString("success");

                        String message = jsonObject.getString("message");



                        Constant.log(TAG, "GoogleResponseSuccess------" + new Gson().toJson(response.body()));

                        // Parsed a second time into the model, so the typed success and data
                        // fields can be read directly.
                        LoginGoogleGson loginGoogle = new Gson().fromJson(new Gson().toJson(response.body()), LoginGoogleGson.class);

                         // Only the string "1" counts as success; any other value shows the
                         // server's message instead.
                         if (loginGoogle.success.equals("1")) {


                            // With is_register "1" the account already exists, so its fields are
                            // saved and the dashboard opens; with "0" the id, name and email go to
                            // RegisterActivity. If the data list is empty, or is_register holds
                            // any other value, both branches are skipped and the user stays here
                            // with the dialog switched off.
                            if (loginGoogle.data.size()>0 && loginGoogle.data.get(0).is_register.equals("1")) {
                                 if (loginGoogle.data.size()>0) {

                                 preference.saveString("id",loginGoogle.data.get(0).id);
                                 Constant.log(TAG,"UserId..."+loginGoogle.data.get(0).id);

                                 preference.saveString("name",loginGoogle.data.get(0).fullname);
                                 preference.saveString("email",loginGoogle.data.get(0).email_address);
                                 preference.saveString("upgrade",loginGoogle.data.get(0).upgrade_user_key);
                                 Constant.log(TAG,"Key..."+loginGoogle.data.get(0).upgrade_user_key);
                                 preference.saveString("gender",loginGoogle.data.get(0).gender);

                                 // The photo is stored through String.valueOf, so an account
                                 // without a photo (null Uri) is saved as the text "null".
                                 preference.saveString("token",loginGoogle.data.get(0).auth_token);
                                 preference.saveString("photoUrl",String.valueOf(str_gPhoto));

                                 Intent i = new Intent(getContext(), DashBoardActivity.class);
                                 startActivity(i);
                                 // Finishing the host activity removes the login screen from the
                                 // back stack, so Back from the dashboard does not return here.
                                 getActivity().finish();

                             }
                             } else if (loginGoogle.data.size()>0 && loginGoogle.data.get(0).is_register.equals("0")) {

                                 Intent i = new Intent(getContext(), RegisterActivity.class);


                                 i.putExtra("id",loginGoogle.data.get(0).id);
                                 i.putExtra("name",loginGoogle.data.get(0).fullname);
                                 i.putExtra("email",loginGoogle.data.get(0).email_address);


                                 startActivity(i);
                                 // Finishing here likewise keeps the registration screen from
                                 // returning to login on Back.
                                 getActivity().finish();

                            }
                            Constant.getDialog(getContext(), false);



                        } else {
                            Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                            Constant.getDialog(getContext(), false);
                         }

                    } catch (JSONException e) {
                        // The dialog was already switched off before parsing began, so this path
                        // only needs to show the toast.
                        e.printStackTrace();
                        Toast.makeText(getContext(), "SomeThing Went Wrong Please Try Again...", Toast.LENGTH_SHORT).show();
                    }


                } else {
                    Constant.getDialog(getContext(), false);

                    // For a non-2xx response the HTTP reason phrase is the text the user sees.
                    str_error = response.message();

                    ShowDialogError(str_error);

                }
            }

            // Network errors, timeouts and exceptions while reading the response arrive here
            // instead of onResponse; the cause is only written to the log.
            @Override
            public void onFailure(Call<LoginGoogleGson> call, Throwable t) {

                // A page whose screen is already closed or recreated shows no dialog.
                if (!isAdded()) return;
                Constant.getDialog(getContext(), false);

                ShowDialogError("Server Not Responding...");

                Constant.log(TAG, "Response_FAIL : " + t.getMessage());

            }
        });

    }






    /**
     * Posts the phone number with "login_with_phone" and "student_info", then reads success and
     * message from the body: "1" opens OtpActivity with the number under "contact", any other
     * value shows the server's message.
     */
    private void LoginUser(String str_con) {

        Constant.getDialog(getContext(), true);


        ApiInterface apiInterface = ApiConnection.getClient().create(ApiInterface.class);

        Call<OTPGson> call = apiInterface.userOTP(new LoginOTPBody(new LoginOTPBody.OTPEntity(str_con), "login_with_phone", "student_info"));
        Constant.log(TAG, "LoginRequestDATA" + call.request());
        call.enqueue(new Callback<OTPGson>() {
            @Override
            public void onResponse(Call<OTPGson> call, Response<OTPGson> response) {

                if (response.isSuccessful()) {
                    // Switched off before parsing, so a JSONException below leaves no dialog on
                    // screen.
                    Constant.getDialog(getContext(), false);

                    try {

                        JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));

                        // getString throws when either key is missing, which sends control to the
                        // catch and its generic toast.
                        String str_success = jsonObject.getString("success");
                        String str_message = jsonObject.getString("message");


                        if (str_success.equals("1")) {

                            Constant.getDialog(getContext(), false);

                            Constant.log(TAG, "ResponseSuccess------" + new Gson().toJson(response.body()));

                            // Reads the field rather than str_con; both hold the same number,
                            // because the click handler sets the field just before calling this
                            // method.
                            Toast.makeText(getContext(), "OTP Sent to Yor Number - " + str_contact, Toast.LENGTH_LONG).show();

                            Intent intent = new Intent(getContext(), OtpActivity.class);

                            intent.putExtra("contact", str_contact);
                            startActivity(intent);

                            // Finishing means Back from the OTP screen does not land on this login
                            // screen again.
                            getActivity().finish();

                        } else {

                            // The server's own message is shown, and the user stays on this screen
                            // to try again.
                            Toast.makeText(getContext(), str_message, Toast.LENGTH_LONG).show();
                            Constant.log(TAG, "Error : " + str_message);
                            Constant.getDialog(getContext(), false);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "SomeThing Went Wrong Please Try Again...", Toast.LENGTH_SHORT).show();
                    }


                } else {
                    Constant.getDialog(getContext(), false);

                    str_error = response.message();

                    ShowDialogError(str_error);

                }
            }

            @Override
            public void onFailure(Call<OTPGson> call, Throwable t) {

                // A page whose screen is already closed or recreated shows no dialog.
                if (!isAdded()) return;
                Constant.getDialog(getContext(), false);

                ShowDialogError("Server Not Responding...");

                Constant.log(TAG, "Response_FAIL : " + t.getMessage());

            }
        });

    }




    //Error
    private void ShowDialogError(String str) {


        // Builds the dialog from R.layout.error with the given text; the layout is inflated with a
        // null parent because AlertDialog supplies its own container.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        final View v = LayoutInflater.from(getContext()).inflate(R.layout.error, null, false);

        TextView tv_message = (TextView) v.findViewById(R.id.message);
        tv_message.setText(str);

        final Button btn_error = (Button) v.findViewById(R.id.btn_close);

        // Not cancelable: Back and outside taps are ignored, so the close button is the only way
        // to dismiss it.
        builder.setCancelable(false);
        builder.setView(v);

        final AlertDialog alertDialog = builder.create();

        btn_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dismiss only acts while the dialog is on screen, so repeated taps on the
                // close button do nothing extra.
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();

                }
            }
        });

        // Shown at once using getContext(), so the fragment must still be attached; both onFailure
        // callbacks check isAdded before reaching here.
        alertDialog.show();


    }


}
