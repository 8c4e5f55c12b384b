/*
 * Shows one blog post, chosen by the "bidid" intent extra, for the signed-in user. onCreate reads
 * that extra, sets up the views and preferences, then sends a single "get_blog_details" request.
 * The callback checks the JSON keys and then either fills the title, description and image from
 * the response or opens a dialog. Only the another-device alert ends the session, by signing out
 * of Google, clearing preferences and opening LoginActivity; the plain error dialog just closes.
 * The Google client is built at the end of onCreate, before any Retrofit callback can run on the
 * main thread.
 */
package com.sollador.solvenor.solvenor.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.sollador.solvenor.solvenor.Api.ApiConnection;
import com.sollador.solvenor.solvenor.Api.ApiInterface;
import com.sollador.solvenor.solvenor.Model.BlogDetailGson;
import com.sollador.solvenor.solvenor.ResponseBody.BlogDetailsBody;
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

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BlogDetailsActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener{

    private static final String TAG = "BLOGDETAILSACTIVITY";
    private Toolbar toolbar;
    private ActionBar actionBar;
    private Context context = this;
    private ImageView img_detail_back;
    private ImageView img_blog_detail;
    private TextView tv_title, tv_description;
    SaveSharedPreference preference;
    /**
     * imgUrl holds the image address built from the latest successful response.
     */
    private String str_token,imgUrl;
    private String user_id;
    /**
     * Post id taken from the intent; it is null when the extra is absent and is then passed into
     * the request body as is.
     */
    private String str_id;

    //signOut
    private GoogleApiClient googleApiClient;
    private GoogleSignInOptions gso;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog_details);

        // Read before GetDataFromServer, which puts str_id into the request body.
        str_id = getIntent().getStringExtra("bidid");
        Constant.log(TAG, "Bid ID : " + str_id);

        initToolbar();
        // Creates preference, so it must come before the reads below.
        findViewByIds();

        user_id = preference.getString("id");
        Constant.log(TAG, "User ID : " + user_id);
        str_token = preference.getString("token");
        GetDataFromServer(user_id,str_token);

        // signout
        gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // enableAutoManage ties the client to this activity's lifecycle and sends connection
        // failures to onConnectionFailed; the client is used only by the logout button.
        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }
    private void initToolbar() {
        toolbar = findViewById(R.id.def_toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        // The toolbar title is left empty; the post title is shown in tv_title instead.
        actionBar.setTitle("");
        actionBar.setDisplayHomeAsUpEnabled(true);
        Tools.setSystemBarColor(this);
    }

    private void findViewByIds() {
        img_blog_detail = findViewById(R.id.img_blog_detail);
        tv_title = findViewById(R.id.tv_title);
        tv_description = findViewById(R.id.tv_description);
        preference = new SaveSharedPreference(context);
    }

    /**
     * Posts the "get_blog_details" request for the "blogs" section, with the user id and post id
     * in the body and the token and user id as separate call arguments, after opening a progress
     * dialog.
     */
    private void GetDataFromServer(String user_id,String str_token) {
        Constant.getDialog(context,true);
        ApiInterface apiInterface = ApiConnection.getClient().create(ApiInterface.class);
        BlogDetailsBody body = new BlogDetailsBody(new BlogDetailsBody.BlogDetailsEntity(user_id,str_id),"get_blog_details","blogs");
        Call<BlogDetailGson> call = apiInterface.BlogDetails(body,str_token,user_id);
        Constant.log(TAG, "DATA" + call.request());
        call.enqueue(new Callback<BlogDetailGson>() {
            @Override
            public void onResponse(Call<BlogDetailGson> call, Response<BlogDetailGson> response) {
                // A non-2xx answer only closes the progress dialog and shows a toast.
                if (response.isSuccessful()) {
                    Constant.getDialog(context, false);
                    try {
                        JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));
                        // getString throws JSONException when a key is absent. A body lacking
                        // success, message or successCode skips every UI update but a toast, and the
                        // progress dialog is already hidden by then.
                        jsonObject.getString("success");
                        // Read once and kept final so the toast and the error dialog below show
                        // the same server text.
                        final String messageData = jsonObject.getString("message");
                        jsonObject.getString("successCode");
                        BlogDetailGson gson = new Gson().fromJson(new Gson().toJson(response.body()), BlogDetailGson.class);
                        // Checked before success, so this message leads to the logout alert
                        // whatever success holds.
                        if (gson.message.equals("Already logged in another device")){
                            ShowDialogAlert("Please Logout From Another Device To Access This Account.!");
                        } else {
                            // An empty list takes the error branch, with the server's message.
                            if (gson.success.equals("1") && !gson.data.isEmpty()) {
                                Constant.getDialog(context, false);
                                Constant.log(TAG, "Responsesuccess------" + new Gson().toJson(response.body()));
                                // Only the first entry of data is shown.
                                tv_title.setText(gson.data.get(0).blog_title);
                                tv_description.setText(gson.data.get(0).blog_description);
                                // No separator is inserted: a base of "img/" and an image of
                                // "7.jpg" give "img/7.jpg", so the base has to carry its own
                                // trailing slash.
                                imgUrl = gson.image_base_url + gson.data.get(0).blog_image;
                                // Glide shows the poster drawable while loading, and dontAnimate
                                // drops the fade when the image arrives.
                                Glide.with(context).load(imgUrl).dontAnimate().placeholder(R.drawable.poster).into(img_blog_detail);
                            } else {
                                Constant.getDialog(context, false);
                                // The server's message appears twice, first as a toast and then in
                                // the blocking dialog.
                                Toast.makeText(context, messageData, Toast.LENGTH_LONG).show();
                                Constant.log(TAG, "ResponseElse------" + new Gson().toJson(response.body()));
                                ShowDialogError(messageData);
                            }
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
            public void onFailure(Call<BlogDetailGson> call, Throwable t) {
                // A screen already closed or recreated gets no dialog on its old window.
                if (isFinishing() || isDestroyed()) return;
                // Unlike a non-2xx answer, which only shows a toast, a network failure opens the
                // error dialog.
                Constant.getDialog(context, false);
                ShowDialogError("Server Not Responding Please Try Again...");
                Constant.log(TAG, "Response_FAIL : " + t.getMessage());
            }
        });
    }

    /**
     * Non-cancelable error dialog whose close button only dismisses it. The session and this
     * screen stay as they are, so the views keep their layout defaults.
     */
    private void ShowDialogError(String messageData) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final View view = LayoutInflater.from(context).inflate(R.layout.error, null, false);
        final TextView message = (TextView) view.findViewById(R.id.message);
        message.setText(messageData);
        final Button button = (Button) view.findViewById(R.id.btn_close);
        builder.setCancelable(false);
        builder.setView(view);
        final AlertDialog alertDialog = builder.create();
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

    /**
     * Logout alert for a login on another device. The button dismisses the alert and signs out of
     * Google; only on success are preferences cleared and LoginActivity opened. On failure a toast
     * appears and the user stays on this screen.
     */
    private void ShowDialogAlert(String messageData) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final View view = LayoutInflater.from(context).inflate(R.layout.alert, null, false);
        final TextView message = (TextView) view.findViewById(R.id.message);
        message.setText(messageData);
        final Button button = (Button) view.findViewById(R.id.btn_logout);
        builder.setCancelable(false);
        builder.setView(view);
        final AlertDialog alertDialog = builder.create();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                Auth.GoogleSignInApi.signOut(googleApiClient)
                        .setResultCallback(new ResultCallback<Status>() {
                            @Override
                            public void onResult(Status status) {
                                if (status.isSuccess()) {
                                    preference.removeAll(context);
                                    Intent intent = new Intent(context, LoginActivity.class);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    Toast.makeText(getApplicationContext(), "Session not close", Toast.LENGTH_LONG).show();
                                }
                            }
                        });
            }
        });
        alertDialog.show();
    }

    /**
     * Callback required by enableAutoManage; failures delivered here are ignored.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }
}
