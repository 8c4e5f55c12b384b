/*
 * Shows the list of blog posts for the signed-in user. onCreate sets up the toolbar and views,
 * reads the stored id and token, and starts one asynchronous request. Its callback either fills
 * the RecyclerView or opens one of two blocking dialogs that lead to clearing stored preferences
 * and opening LoginActivity; the alert dialog does this only after Google sign-out succeeds. The
 * Google sign-in client is built after the request starts, but Retrofit delivers its callbacks to
 * the main thread after onCreate returns, so the client is set by the time the logout button can
 * be pressed.
 */
package com.sollador.solvenor.solvenor.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sollador.solvenor.solvenor.Adapter.BlogListAdapter;
import com.sollador.solvenor.solvenor.Api.ApiConnection;
import com.sollador.solvenor.solvenor.Api.ApiInterface;
import com.sollador.solvenor.solvenor.Model.BlogListGson;
import com.sollador.solvenor.solvenor.ResponseBody.BlogListBody;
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

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BlogActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = "BLOGACTIVITY";
    private Toolbar toolbar;
    private ActionBar actionBar;
    /**
     * Held as a field so the anonymous callbacks and listeners below can use the activity as a
     * Context; it is assigned during construction, before onCreate runs.
     */
    private Context context = this;
    private ImageView img_blog_back;
    private RecyclerView rcv_blagList;
    ArrayList<BlogListGson> mGson;
    LinearLayoutManager manager;
    /**
     * Created in FindViewByids, so onCreate must call that before reading the id and token, or
     * getString would run on null.
     */
    SaveSharedPreference preference;
    private BlogListAdapter adapter;
    /**
     * Read from preferences under "id" and "token" in onCreate and passed to the request as they
     * are.
     */
    private String user_id,str_token;
    //signOut
    private GoogleApiClient googleApiClient;
    private GoogleSignInOptions gso;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog);
        initToolbar();
        // Must run before the preference reads below, since it creates preference.
        FindViewByids();

        // The dialog is shown but onCreate goes on, so the fetch below is still sent while
        // offline.
        if (!Constant.IsConnected(context)) {
            ShowDialog();
        }

        user_id = preference.getString("id");
        str_token = preference.getString("token");
        GetDataFromSever(user_id,str_token);

        // signout
        gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // enableAutoManage ties connect and disconnect to this activity's lifecycle and reports
        // connection failures to onConnectionFailed below; in this class the client is used only
        // by the logout button in ShowDialogAlert.
        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    private void initToolbar() {
        toolbar = findViewById(R.id.def_toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setTitle("Blog");
        actionBar.setDisplayHomeAsUpEnabled(true);
        Tools.setSystemBarColor(this);
    }

    private void FindViewByids() {
        rcv_blagList = findViewById(R.id.rcv_blagList);
        mGson = new ArrayList<>();
        manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rcv_blagList.setLayoutManager(manager);
        preference = new SaveSharedPreference(context);
    }

    /**
     * Sends the "get_blogs" request for the "blogs" section, with the user id in the body and the
     * token and id as separate call arguments. A progress dialog is opened first, and each branch
     * below closes it with getDialog(context, false).
     */
    private void GetDataFromSever(String user_id, String str_token) {
        Constant.getDialog(context,true);
        ApiInterface apiInterface = ApiConnection.getClient().create(ApiInterface.class);
        BlogListBody body = new BlogListBody(new BlogListBody.BlogListEntity(user_id),"get_blogs","blogs");
        Call<BlogListGson> call = apiInterface.BlogList(body,str_token,user_id);
        Constant.log(TAG, "DATA" + call.request());
        call.enqueue(new Callback<BlogListGson>() {
            @Override
            public void onResponse(Call<BlogListGson> call, Response<BlogListGson> response) {
                // A non-2xx HTTP answer skips parsing and gets only the generic toast.
                if (response.isSuccessful()) {
                    Constant.getDialog(context, false);
                    try {
                        JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));
                        BlogListGson gson = new Gson().fromJson(new Gson().toJson(response.body()), BlogListGson.class);
                        // Checked before success, so this message opens the logout alert whatever
                        // success holds.
                        if (gson.message.equals("Already logged in another device")){
                            ShowDialogAlert("Please Logout From Another Device To Access This Account.!");
                        } else {
                            // success is compared as a string. "1" shows the list; any other
                            // value, such as "0", toasts the server's message and opens the error
                            // dialog, whose button ends the session.
                            if (gson.success.equals("1")) {
                                Constant.getDialog(context, false);
                                Constant.log(TAG, "ResponseSuccess------" + new Gson().toJson(response.body()));
                                // The adapter receives the whole response object rather than a
                                // list, and each successful answer builds a new adapter that
                                // replaces the previous one.
                                adapter = new BlogListAdapter(context, gson);
                                rcv_blagList.setAdapter(adapter);

                            } else {
                                Constant.getDialog(context, false);
                                Toast.makeText(context, gson.message, Toast.LENGTH_LONG).show();
                                String messageData = gson.message;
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
            public void onFailure(Call<BlogListGson> call, Throwable t) {
                Constant.getDialog(context, false);
                // A network failure keeps the session: only a toast, not the logout dialog.
                Toast.makeText(context, "Server Not Responding...", Toast.LENGTH_SHORT).show();
                Constant.log(TAG, "Response_FAIL : " + t.getMessage());
            }
        });
    }
    /**
     * Non-cancelable dialog showing the server's message. Its only exit is the close button, which
     * clears all stored preferences and replaces this screen with LoginActivity, so any answer
     * whose success is not "1" ends the session.
     */
    private void ShowDialogError(String messageData) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final View view = LayoutInflater.from(context).inflate(R.layout.error, null, false);
        final TextView msg = (TextView) view.findViewById(R.id.message);
        msg.setText(messageData);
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
                preference.removeAll(context);
                Intent intent = new Intent(context, LoginActivity.class);
                startActivity(intent);
                // Finishing removes this screen from the back stack, so Back from the login screen
                // does not return to the list.
                finish();
            }
        });
        alertDialog.show();
    }

    /**
     * Shown when the server reports a login on another device. The button first signs out of
     * Google through googleApiClient. Preferences are cleared and LoginActivity opened only if
     * that sign-out succeeds; otherwise a toast appears, and because the dialog is already
     * dismissed, the user stays on an empty list.
     */
    private void ShowDialogAlert(String messageData) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final View view = LayoutInflater.from(context).inflate(R.layout.alert, null, false);
        final TextView msg = (TextView) view.findViewById(R.id.message);
        msg.setText(messageData);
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
     * Offline prompt. Enable opens the system settings and the dialog closes; Cancel finishes the
     * activity. Only onCreate starts the fetch, so it is not repeated when the user returns from
     * settings.
     */
    private void ShowDialog() {
        new AlertDialog.Builder(context)
                .setTitle("No Internet Connection")
                .setMessage("Please Check Your Internet.!")
                .setCancelable(false)
                .setPositiveButton("Enable", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                        startActivity(intent);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
    }

    /**
     * Required by enableAutoManage; connection failures delivered here are ignored.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }
}
