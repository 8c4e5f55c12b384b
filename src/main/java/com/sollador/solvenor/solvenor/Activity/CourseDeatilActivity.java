/*
 * Shows one course's details and, for paid courses, takes payment through the Razorpay checkout.
 * On creation it reads the saved user id, email, name and token. It then posts a course-details
 * request whose course id comes from the launching intent's "key" extra, and the reply fills the
 * title, description, type label and image. A course type of "1" makes the label open checkout,
 * and a successful payment posts the payment id, course, user and amount back to the server. A
 * reply saying the account is logged in on another device opens a dialog whose button signs out of
 * Google and returns to login.
 */
package com.sollador.solvenor.solvenor.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.sollador.solvenor.solvenor.Api.ApiConnection;
import com.sollador.solvenor.solvenor.Api.ApiInterface;
import com.sollador.solvenor.solvenor.Model.CoursesDetalGson;
import com.sollador.solvenor.solvenor.ResponseBody.CoursesDetailBody;
import com.sollador.solvenor.solvenor.ResponseBody.PaymentBody;
import com.sollador.solvenor.solvenor.Utils.Constant;
import com.sollador.solvenor.solvenor.Utils.SaveSharedPreference;
import com.sollador.solvenor.solvenor.Utils.Tools;
import com.bumptech.glide.Glide;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.gson.Gson;
import com.solvenor.R;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * PaymentResultListener receives the checkout outcome in onPaymentSuccess or onPaymentError.
 * OnConnectionFailedListener is required because the Google client is auto-managed with this
 * activity as its listener.
 */
public class CourseDeatilActivity extends AppCompatActivity implements PaymentResultListener, GoogleApiClient.OnConnectionFailedListener {

    private Context context = this;
    private static final String TAG = "BLOGDETAILSACTIVITY" ;
    private Toolbar toolbar;
    private ActionBar actionBar;
    private String str_id,str_userId,user_name,str_email;
    private TextView tv_title_detail,tv_description_detail,tv_tit,tv_type;
    private ImageView img_detail;
    SaveSharedPreference preference;
    /**
     * payment stays null until StartPayment runs. onPaymentSuccess reads it later, so the amount
     * reported is whatever checkout was last opened with.
     */
    private String payment,str_token;
    private GoogleSignInOptions gso;
    private GoogleApiClient googleApiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_deatil);
           // The order matters: findViewByIds is where preference is created, so calling it after
           // the preference reads below would throw NullPointerException.
           initToolbar();
           findViewByIds();
           str_userId = preference.getString("id");
           str_email = preference.getString("email");
           user_name = preference.getString("name");
           str_token = preference.getString("token");
           // The request starts before googleApiClient is built. Retrofit delivers enqueue
           // callbacks on the main thread after onCreate has returned, so the client exists by the
           // time the logout dialog can use it.
           getDataFromServer(str_userId,str_token);
          gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
        // enableAutoManage connects and disconnects the client with this activity's lifecycle and
        // routes connection failures to onConnectionFailed.
        googleApiClient = new GoogleApiClient.Builder(this).enableAutoManage(this , this).addApi(Auth.GOOGLE_SIGN_IN_API,gso).build();
}

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.def_toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setTitle("Course Details");
        actionBar.setDisplayHomeAsUpEnabled(true);
        Tools.setSystemBarColor(this);
    }

    private void findViewByIds() {
        tv_title_detail = findViewById(R.id.tv_title_detail);
        tv_description_detail = findViewById(R.id.tv_description_detail);
        tv_tit  = findViewById(R.id.tv_tit);
        tv_type = findViewById(R.id.tv_type);
        img_detail = findViewById(R.id.img_detail);
        // str_id is null when the launching intent has no "key" extra, and it is sent unchanged as
        // the course id.
        str_id = getIntent().getStringExtra("key");
        preference = new SaveSharedPreference(context);

    }

    private void getDataFromServer(String str_userId, String str_token) {
        // Passing true here is matched by a false on each branch of onResponse and in onFailure,
        // except when the screen is already finishing.
        Constant.getDialog(context,true);
        Call<CoursesDetalGson>call = ApiConnection.getClient().create(ApiInterface.class).userCoureses(new CoursesDetailBody(
                new CoursesDetailBody.CoursesDetailEntity(str_userId,str_id),"get_course_details","course"
        ),str_token,str_userId);
        Log.d("TAGRES","DATA" + call.request());
        call.enqueue(new Callback<CoursesDetalGson>() {
            @Override
            public void onResponse(Call<CoursesDetalGson> call, Response<CoursesDetalGson> response) {
                if (response.isSuccessful()){
                    Constant.getDialog(context,false);
                    try {
                        // The body is serialized back to JSON so the required keys can be checked.
                        // A null body becomes the text null, which is not an object, so it also
                        // ends in the JSONException handler.
                        JSONObject jsonObject= new JSONObject(new Gson().toJson(response.body()));
                        // Fails with JSONException when a required field is missing
                        jsonObject.getString("success");
                        String message=jsonObject.getString("message");
                        jsonObject.getString("successCode");
                        // The same JSON is parsed again into the model for typed access to its
                        // fields.
                        CoursesDetalGson coursesDetalGson = new Gson().fromJson(new Gson().toJson(response.body()),
                                CoursesDetalGson.class);
                        // The device message is checked before the success flag, so this reply
                        // opens the logout dialog whatever success holds.
                        if (coursesDetalGson.message.equals("Already logged in another device")){
                            ShowDialogAlert("Please Logout From Another Device To Access This Account.!");
                        }else {
                            if (coursesDetalGson.success.equals("1")){
                                Constant.getDialog(context,false);
                                Log.d("TAG","Responsesuccess------"+new Gson().toJson(response.body()));
                                // Only the first element of data is shown. An empty list throws
                                // IndexOutOfBoundsException here, which the JSONException handler
                                // below does not catch.
                                tv_title_detail.setText(coursesDetalGson.data.get(0).course_title);
                                tv_tit.setText(coursesDetalGson.data.get(0).course_title);
                                tv_description_detail.setText(coursesDetalGson.data.get(0).course_description);
                                // "0" shows Free with no click action, "1" shows Buy Now wired to
                                // checkout, and any other value shows a no-data label.
                                if (coursesDetalGson.data.get(0).course_type.equals("0")){
                                    tv_type.setText("Free");
                                }else if (coursesDetalGson.data.get(0).course_type.equals("1")){
                                    tv_type.setText("Buy Now");
                                    tv_type.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            StartPayment();
                                        }
                                    });
                                }else {
                                    tv_type.setText("No Data Found!");
                                }
                                String image = coursesDetalGson.data.get(0).course_image;
                                // The placeholder drawable is shown until the image loads, and
                                // dontAnimate skips the crossfade when it is replaced.
                                Glide.with(context).load(image).dontAnimate().placeholder(R.drawable.technology).into(img_detail);
                            }else {
                                Constant.getDialog(context,false);
                                // A failed reply shows its server message twice, once as a toast
                                // and once in the error dialog.
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                                ShowDialogError(message);
                            }
                        }
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(context, "SomeThing Went Wrong Please Try Again...", Toast.LENGTH_SHORT).show();
                    }

                }
                else {
                    Constant.getDialog(context,false);
                    Toast.makeText(context, "SomeThing Went Wrong Please Try Again...", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CoursesDetalGson> call, Throwable t) {
                // A screen already closed or recreated gets no dialog on its old window.
                if (isFinishing() || isDestroyed()) return;
                Constant.getDialog(context,false);
                ShowDialogError("Server Not Responding...");
                Log.d("TAGFAIL", "Response_FAIL : " + t.getMessage());
            }
        });
    }

    private void StartPayment() {
        final Checkout co = new Checkout();
        try {
            JSONObject options = new JSONObject();
            options.put("name", tv_tit.getText().toString());
            options.put("description",tv_description_detail.getText().toString());
            options.put("image", getResources().getDrawable(R.drawable.logo));
            options.put("currency", "INR");
            // The price is fixed here and kept as a string so onPaymentSuccess can report it. It
            // is multiplied by 100 because the checkout amount is given in the smallest currency
            // unit: 399 rupees becomes 39900.0 paise.
            payment = "399";
            double total = Double.parseDouble(payment);
            total = total * 100;
            options.put("amount", total);
            JSONObject preFill = new JSONObject();
            preFill.put("email", str_email);
            preFill.put("contact", "9000000000");
            options.put("prefill", preFill);
            // open starts the checkout screen. The result comes back asynchronously through
            // onPaymentSuccess or onPaymentError on this activity.
            co.open(this, options);
        } catch (Exception e) {
            Toast.makeText(this, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
    @Override
    public void onPaymentSuccess(String razorpayPaymentId) {
        // The server record uses str_id, str_userId and str_email from onCreate and the payment
        // string set by StartPayment, with the status fixed to "success".
        sendDataToServer(razorpayPaymentId,str_id,str_userId,str_email,"success",payment);
        Log.e("TAG", " payment successfull "+razorpayPaymentId.toString());
        Toast.makeText(this, "Payment successfully done! " + razorpayPaymentId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPaymentError(int code, String response) {
        Log.e("TAG", "error code "+String.valueOf(code)+" -- Payment failed "+response.toString());
        // A failure while showing the toast is only logged, so nothing escapes the callback.
        try {
            Toast.makeText(this, "Payment error please try again", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e("OnPaymentError", "Exception in onPaymentError", e);
        }
    }

    private void sendDataToServer(String payment_id, String str_id, String str_userId, String str_email,
                                  String status, String payment) {
        // The body follows the same shape as the course-details request: an entity plus an action
        // name and a group name.
        Call<Object>call = ApiConnection.getClient().create(ApiInterface.class).addPaymentDetails(new PaymentBody(
                new PaymentBody.PaymentEntity(str_userId,str_id,str_email,payment_id,status,payment),"add_payment_details","payment"
        ),"","");
        Log.d("TAGRES","DATA" + call.request());
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                if (response.isSuccessful()){
                    // The toast shows the HTTP status message of the response, not anything from
                    // its body.
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                }
                else {
                    Toast.makeText(context, "SomeThing Went Wrong Please Try Again...", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // A network failure is reported twice, once in the error dialog and once as a
                // toast.
                ShowDialogError("Server Not Responding...");
                Toast.makeText(context, "Server Not Responding Please Try Again...", Toast.LENGTH_SHORT).show();
                Log.d("TAGFAIL", "Response_FAIL : " + t.getMessage());
            }
        });

    }

    private void ShowDialogError(String message) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The layout is inflated with no parent because the dialog supplies the container. It must
        // contain the message and btn_close views.
        final View view = LayoutInflater.from(context).inflate(R.layout.error,null,false);
        TextView tv_message = view.findViewById(R.id.message);
        tv_message.setText(message);
        Button btn_close = view.findViewById(R.id.btn_close);
        // Because the dialog is not cancelable, back presses and outside taps do not close it, so
        // the close button is the only way out.
        builder.setCancelable(false);
        builder.setView(view);
        final AlertDialog alertDialog = builder.create();
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The isShowing check keeps a repeated tap from dismissing an already closed
                // dialog.
                if (alertDialog.isShowing()){
                    alertDialog.dismiss();
                }
            }
        });
        alertDialog.show();
    }
    private void ShowDialogAlert(String message) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final View view = LayoutInflater.from(context).inflate(R.layout.alert,null,false);
        TextView tv_message = view.findViewById(R.id.message);
        tv_message.setText(message);
        Button btn_logout = view.findViewById(R.id.btn_logout);
        builder.setCancelable(false);
        builder.setView(view);
        final AlertDialog alertDialog = builder.create();
        btn_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(alertDialog.isShowing()){
                    alertDialog.dismiss();
                }
                // Sign-out runs asynchronously, and its result arrives in the callback below after
                // the dialog has already closed.
                Auth.GoogleSignInApi.signOut(googleApiClient).setResultCallback(new ResultCallback<Status>() {
                    @Override
                    public void onResult(@NonNull Status status) {
                        if(status.isSuccess()){
                            // Clearing all saved preferences removes the stored id and token.
                            // finish then drops this screen so back does not return to it from
                            // login.
                            SaveSharedPreference.removeAll(context);
                            Intent intent = new Intent(context, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                        else {
                            // On failure the preferences stay as they were, and the user remains
                            // here with the dialog gone.
                            Toast.makeText(getApplicationContext(), "Session not close", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });
        alertDialog.show();
    }

    /**
     * The body is left empty, so a failed Google client connection gives no feedback here. The
     * method exists because enableAutoManage requires the listener.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }
}
