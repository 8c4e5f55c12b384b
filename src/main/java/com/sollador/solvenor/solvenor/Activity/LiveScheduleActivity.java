/*
 * Shows a list of upcoming scheduled events from one server request. onCreate sets up the toolbar
 * and list, reads the stored user id and token, and enqueues the request. The callback fills the
 * list and remembers the first event's url, shows the server's error, or, for a session held on
 * another device, offers a logout through the Google sign-in client built at the end of onCreate.
 * An offline device gets a blocking dialog on create, restart and resume.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sollador.solvenor.solvenor.Adapter.LiveSessionAdapter;
import com.sollador.solvenor.solvenor.Api.ApiConnection;
import com.sollador.solvenor.solvenor.Api.ApiInterface;
import com.sollador.solvenor.solvenor.Model.LiveScheduleGson;
import com.sollador.solvenor.solvenor.ResponseBody.LiveScheduleBody;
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

/**
 * The activity acts as the failure listener that enableAutoManage requires. The override at the
 * bottom has an empty body.
 */
public class LiveScheduleActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener{

    private Toolbar toolbar;
    private ActionBar actionBar;
    private Context context = this;
    private RecyclerView rcv_live;
    LinearLayoutManager manager;
    ArrayList<LiveScheduleGson> gson;
    private LiveSessionAdapter adapter;
    private SaveSharedPreference preference;
    /**
     * url is filled in the response callback from the first schedule entry. It stays null until a
     * load returns at least one entry.
     */
    private String user_id,str_token,url;
    private static final String TAG = "LIVESCHEDULEACTIVITY";

    private GoogleSignInOptions gso;
    private GoogleApiClient googleApiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_schedule);
        // onCreate carries on after showing the dialog, so the request is still made even when
        // offline.
        if (!Constant.IsConnected(context)){
            ShowDialogInternet();
        }
        initToolbar();
        // Creates preference, so it has to come before the two getString calls that follow.
        findViewbyIds();
        user_id = preference.getString("id");
        str_token = preference.getString("token");

        // The request is enqueued before googleApiClient exists. The callback runs on the main
        // thread only after onCreate returns, so the client is in place before the logout dialog
        // can use it.
        GetDataFromServer(user_id,str_token);

        gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // enableAutoManage ties the client's connection to this activity's lifecycle and reports
        // failures to onConnectionFailed.
        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.def_toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setTitle("Upcoming Training");
        actionBar.setDisplayHomeAsUpEnabled(true);
        Tools.setSystemBarColor(this);
    }

    private void findViewbyIds() {
        rcv_live = findViewById(R.id.rcv_live);
        preference = new SaveSharedPreference(context);
        manager = new LinearLayoutManager(context,RecyclerView.VERTICAL,false);
        rcv_live.setLayoutManager(manager);
    }

    private void GetDataFromServer(String userId, String str_token) {

        // The loading dialog opened here is closed with false in the callback branches, except
        // when onFailure returns early for a closed screen.
        Constant.getDialog(context,true);

        ApiInterface apiInterface = ApiConnection.getClient().create(ApiInterface.class);
        // The response is typed as Object rather than a model class. Its fields are read below
        // after a JSON round trip. The body carries the user id and the literal "1", together with
        // the action strings "get_schedule_events" and "schedule_events".
        Call<Object> call = apiInterface.GetSchedule(new LiveScheduleBody(new LiveScheduleBody.LiveSchedule(userId,"1"),"get_schedule_events","schedule_events"),str_token,userId);
        Constant.log(TAG,"DATA"+call.request());
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                if (response.isSuccessful()){
                    Constant.getDialog(context,false);
                    try {
                        // A missing success, message or successCode key, or a null body
                        // (serialised as "null"), throws JSONException. The catch prints it and
                        // shows a "went wrong" toast.
                        JSONObject object = new JSONObject(new Gson().toJson(response.body()));
                        // getInt accepts either a JSON number or a numeric string, so "1", 1 and
                        // 1.0 all give 1. A non-numeric value throws JSONException, which lands in
                        // the catch below.
                        int success = object.getInt("success");
                        String message = object.getString("message");
                        String successCode = object.getString("successCode");
                        // Converts the same JSON into the typed model, whose message and data
                        // fields drive the branches below.
                        LiveScheduleGson gson = new Gson().fromJson(new Gson().toJson(response.body()),LiveScheduleGson.class);

                        // This check comes before the success flag, so the session-conflict
                        // message shows the logout dialog even when success is 1.
                        if (gson.message.equals("Already logged in another device")){
                            ShowDialogAlert("Please Logout From Another Device To Access This Account.!");
                        }
                        else {
                            if (success == 1){
                                Constant.getDialog(context,false);
                                Constant.log(TAG,"Responsesuccess------"+new Gson().toJson(response.body()));
                                // A null or empty data list leaves url at its earlier value, which
                                // is null on the first load. Otherwise only entry 0 is used; for
                                // three events, url takes the first one's url.
                                if (gson.data != null && !gson.data.isEmpty())
                                    url = gson.data.get(0).url;
                                // The adapter receives the whole model, and a new one replaces the
                                // previous list on each success.
                                adapter = new LiveSessionAdapter(context,gson);
                                rcv_live.setAdapter(adapter);
                            }
                            else {
                                Constant.getDialog(context,false);
                                Constant.log(TAG,"ResponseMessage------"+message);
                                // The same server message goes to a blocking dialog and a long
                                // toast.
                                ShowDialogError(message);
                                Toast.makeText(context,message,Toast.LENGTH_LONG).show();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(context, "SomeThing Went Wrong Please Try Again...", Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    // An HTTP error status skips all parsing and shows only a short toast.
                    Constant.getDialog(context,false);
                    Toast.makeText(context,"SomeThing Went Wrong Please Try Again...",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // A screen already closed or recreated gets no dialog on its old window.
                if (isFinishing() || isDestroyed()) return;
                Constant.getDialog(context,false);
                ShowDialogError("Server Not Responding...");
                // Besides the dialog, a short toast repeats the failure for the user.
                Toast.makeText(context,"Server Not Responding Please Try Again...",Toast.LENGTH_SHORT).show();
                Constant.log(TAG,"Response_FAIL : "+t.getMessage());
            }
        });
    }

    /**
     * Inflates the shared error layout. Since cancelable is false, the close button is the only
     * way out, and isShowing prevents a second dismiss.
     */
    private void ShowDialogError(String errorMsg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.error,null,false);
        TextView tv_msg = view.findViewById(R.id.message);
        tv_msg.setText(errorMsg);
        Button btn_close = view.findViewById(R.id.btn_close);

        builder.setCancelable(false);
        builder.setView(view);

        AlertDialog alertDialog = builder.create();

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog.isShowing())
                    alertDialog.dismiss();
            }
        });

        alertDialog.show();
    }

    /**
     * Non-cancelable logout prompt. The click dismisses the dialog, then asks Google to sign out.
     * Only when that succeeds are preferences cleared, LoginActivity opened and this activity
     * finished; otherwise a toast reports the failure and the screen stays.
     */
    private void ShowDialogAlert(String alertMsg) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.alert,null,false);
        TextView tv_alert = view.findViewById(R.id.message);
        tv_alert.setText(alertMsg);
        Button btn_logout = view.findViewById(R.id.btn_logout);

        builder.setCancelable(false);
        builder.setView(view);

        AlertDialog alertDialog = builder.create();

        btn_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog.isShowing())
                    alertDialog.dismiss();
                Auth.GoogleSignInApi.signOut(googleApiClient).setResultCallback(
                        new ResultCallback<Status>() {
                            @Override
                            public void onResult(Status status) {
                                if (status.isSuccess()){
                                    SaveSharedPreference.removeAll(context);
                                    Intent intent = new Intent(context,LoginActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                                else{
                                    Toast.makeText(getApplicationContext(),"Session not close",Toast.LENGTH_LONG).show();
                                }
                            }
                        });
            }
        });
        alertDialog.show();
    }

    /**
     * onResume follows onRestart, so coming back while offline runs two checks and can show two
     * dialogs.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (!Constant.IsConnected(context)){
            ShowDialogInternet();
        }
    }

    /**
     * Also runs right after onCreate on first launch, repeating that check.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!Constant.IsConnected(context)){
            ShowDialogInternet();
        }
    }

    /**
     * Enable sends the user to system settings without closing this screen, and the lifecycle
     * checks above run again on return. Cancel closes the activity. Back presses cannot dismiss
     * the dialog.
     */
    private void ShowDialogInternet() {
        new AlertDialog.Builder(context)
                .setTitle("No Internet Connection")
                .setMessage("Please Check Your Internet.!")
                .setCancelable(false)
                .setIcon(R.drawable.logo)
                .setPositiveButton("Enable", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        startActivity(new Intent(Settings.ACTION_SETTINGS));
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                }).show();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }
}
