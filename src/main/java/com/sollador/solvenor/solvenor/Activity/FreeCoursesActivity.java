/*
 * Shows a list of free courses under a fixed, auto-scrolling banner slider, filled from one server
 * request. onCreate sets up the toolbar and views, reads the stored user id and token and the
 * "cId" intent extra, then enqueues the request. The callback does one of three things: it fills
 * the list, shows the server's error, or, when the session is held on another device, offers a
 * logout. The Google sign-in client built at the end of onCreate is used only by that logout path.
 * Connectivity is checked on create, restart and resume, and a blocking dialog appears each time
 * the device is offline.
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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sollador.solvenor.solvenor.Adapter.FreeCourseAdapter;
import com.sollador.solvenor.solvenor.Adapter.SliderAdapter;
import com.sollador.solvenor.solvenor.Api.ApiConnection;
import com.sollador.solvenor.solvenor.Api.ApiInterface;
import com.sollador.solvenor.solvenor.Model.OurCoursesGson;
import com.sollador.solvenor.solvenor.Model.SliderModel;
import com.sollador.solvenor.solvenor.ResponseBody.OurCoursesBody;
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
import com.smarteist.autoimageslider.SliderView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnConnectionFailedListener because enableAutoManage takes this activity as its
 * failure listener. The override at the end is empty, so a failed connection gets no visible
 * reaction here.
 */
public class FreeCoursesActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = "FREECOURSESACTIVITY";

    private Toolbar toolbar;
    private ActionBar actionBar;
    /**
     * Every dialog, toast, adapter and preference store in this class uses this context, so
     * dialogs attach to this activity's window.
     */
    private Context context = this;
    private SliderView sliderView;
    private RecyclerView rcv_free;
    LinearLayoutManager manager;
    private FreeCourseAdapter adapter;
    ArrayList<OurCoursesGson> gson;
    SaveSharedPreference preference;
    private String user_id,str_token,str_type;
    ProgressBar progressBar;
    private TextView tv_load;

    private GoogleSignInOptions gso;
    private GoogleApiClient googleApiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_courses);
        // The offline dialog does not stop onCreate, so the request below is still sent and its
        // failure dialog may appear over this one.
        if (!Constant.IsConnected(context)){
            ShowDialogInternet();
        }
        initToolbar();
        // Must run before the preference reads below, because it creates preference. It must also
        // run before setSliderData, which needs sliderView.
        findViewByIds();

        setSliderData();

        user_id = preference.getString("id");
        str_token = preference.getString("token");
        // getStringExtra returns null when the caller set no "cId" extra, and that null goes into
        // the request body unchanged.
        str_type = getIntent().getStringExtra("cId");

        getDataFromServer(user_id,str_token,str_type);

        gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // The client is built after the request is enqueued. This works because Retrofit delivers
        // callbacks on the main thread, and they can only run once onCreate has returned, so
        // googleApiClient is set before ShowDialogAlert can use it. enableAutoManage connects and
        // disconnects the client along with the activity lifecycle.
        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    private void findViewByIds() {
        sliderView = findViewById(R.id.slider);
        rcv_free = findViewById(R.id.rcv_free);
        preference = new SaveSharedPreference(context);
        manager = new LinearLayoutManager(context, RecyclerView.VERTICAL,false);
        rcv_free.setLayoutManager(manager);
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.def_toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setTitle("Free Courses");
        actionBar.setDisplayHomeAsUpEnabled(true);
        Tools.setSystemBarColor(this);
    }

    /**
     * Five fixed banners, each shown for 3 seconds, cycle leftward from the moment the screen
     * opens. The local adapter shadows the field of the same name, so the course adapter field is
     * left untouched.
     */
    private void setSliderData() {
        ArrayList<SliderModel> models = new ArrayList<>();
        models.add(new SliderModel(R.drawable.banner1));
        models.add(new SliderModel(R.drawable.banner2));
        models.add(new SliderModel(R.drawable.banner3));
        models.add(new SliderModel(R.drawable.banner4));
        models.add(new SliderModel(R.drawable.banner5));
        SliderAdapter adapter = new SliderAdapter(context,models);
        sliderView.setAutoCycleDirection(SliderView.AUTO_CYCLE_DIRECTION_LEFT);
        sliderView.setSliderAdapter(adapter);
        sliderView.setScrollTimeInSec(3);
        sliderView.setAutoCycle(true);
        sliderView.startAutoCycle();
    }

    private void getDataFromServer(String userId, String str_token, String str_type) {

        // Opens the loading dialog. Every callback branch closes it with false, except the early
        // return in onFailure.
        Constant.getDialog(context,true);
        ApiInterface apiInterface = ApiConnection.getClient().create(ApiInterface.class);
        // The body pairs an entity of user id, the literal "0" and the course type with the action
        // strings "get_our_course" and "course". The token and user id are also passed as separate
        // arguments.
        Call<OurCoursesGson> call = apiInterface.CouresesDetails(new OurCoursesBody(new OurCoursesBody.OurCoursesEntity(userId,"0",str_type),"get_our_course","course"),str_token,userId);
        Constant.log(TAG,"DATA"+call.request());
        call.enqueue(new Callback<OurCoursesGson>() {
            @Override
            public void onResponse(Call<OurCoursesGson> call, Response<OurCoursesGson> response) {
                if (response.isSuccessful()){
                    Constant.getDialog(context,false);
                    try {
                        // Re-serialises the parsed body and reads it as a JSONObject. If any of
                        // the three keys is missing, or the body is null (serialised as "null"),
                        // getString throws JSONException. The catch below then shows a toast; the
                        // loading dialog was already closed above.
                        JSONObject object = new JSONObject(new Gson().toJson(response.body()));
                        String success = object.getString("success");
                        String message = object.getString("message");
                        String successCode = object.getString("successCode");
                        // A second round trip through JSON builds a fresh typed model from the
                        // same body. Its message and success fields drive the branches below.
                        OurCoursesGson gson = new Gson().fromJson(new Gson().toJson(response.body()),OurCoursesGson.class);
                        // The session-conflict message is checked before the success flag, so that
                        // message always leads to the logout dialog, whatever success holds.
                        if (gson.message.equals("Already logged in another device")){
                            ShowDialogAlert("Please Logout From Another Device To Access This Account.!");
                        }
                        else {
                            // Success is compared as the string "1". Any other value, such as "0",
                            // takes the error branch.
                            if (gson.success.equals("1")){
                                Constant.getDialog(context,false);
                                Constant.log(TAG,"Responsesuccess------"+new Gson().toJson(response.body()));
                                // Each successful load creates a new adapter, which replaces any
                                // list already shown.
                                adapter = new FreeCourseAdapter(context,gson);
                                rcv_free.setAdapter(adapter);
                            }
                            else {
                                Constant.getDialog(context,false);
                                Constant.log(TAG,"ResponseMessage------"+message);
                                // The server's message is shown twice, as a blocking dialog and as
                                // a long toast.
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
                    // For a non-2xx status the body is never parsed; only a short generic toast
                    // appears.
                    Constant.getDialog(context,false);
                    Toast.makeText(context,"SomeThing Went Wrong Please Try Again...",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<OurCoursesGson> call, Throwable t) {
                // A screen already closed or recreated gets no dialog on its old window.
                if (isFinishing() || isDestroyed()) return;
                Constant.getDialog(context,false);
                ShowDialogError("Server Not Responding...");
                Constant.log(TAG,"Response_FAIL : "+t.getMessage());

            }
        });
    }

    /**
     * Because the dialog is not cancelable, back presses and outside taps do nothing, and only the
     * close button dismisses it. The isShowing check skips dismissing a dialog that is already
     * gone.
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
     * The logout dialog can only be left through its button. The click dismisses the dialog and
     * signs out of Google. Only when sign-out succeeds are the stored preferences cleared,
     * LoginActivity started and this screen finished; on failure the user stays here and sees a
     * toast.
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
     * After a stop, onRestart runs before onResume and both check connectivity. Returning offline,
     * for example from the settings screen, therefore stacks two offline dialogs.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (!Constant.IsConnected(context)){
            ShowDialogInternet();
        }
    }

    /**
     * A fresh launch also runs the onCreate check first, so an offline start shows this dialog
     * twice.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!Constant.IsConnected(context)){
            ShowDialogInternet();
        }
    }

    /**
     * Not cancelable, so the user must pick a button. Enable opens system settings and leaves this
     * screen underneath; Cancel finishes the activity.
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
