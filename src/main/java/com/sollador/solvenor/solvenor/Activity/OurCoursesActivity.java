/*
 * Shows the signed-in user's course list. onCreate reads the user id and token from shared
 * preferences and the "key" intent extra, then sends one course request. Its async callback fills
 * a RecyclerView and wires a SearchView to the adapter's filter. A response whose message says the
 * account is logged in elsewhere opens a blocking dialog whose button signs out of Google, wipes
 * stored preferences and returns to LoginActivity, using the GoogleApiClient built at the end of
 * onCreate. Connectivity is checked on create, restart and resume, and the offline dialog either
 * opens system settings or finishes the screen.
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
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sollador.solvenor.solvenor.Adapter.OurCoursesAdapter;
import com.sollador.solvenor.solvenor.Api.ApiConnection;
import com.sollador.solvenor.solvenor.Api.ApiInterface;
import com.sollador.solvenor.solvenor.Model.OurCoursesGson;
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

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnConnectionFailedListener because enableAutoManage in onCreate takes this activity
 * as its connection-failure listener.
 */
public class OurCoursesActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = "OURCOURSESACTIVITY";
    /**
     * Kept as a field set to the activity itself so the anonymous callbacks below can pass it to
     * dialogs, toasts and intents.
     */
    private Context context = this;
    private RecyclerView rcv_course_list;
    private LinearLayoutManager manager, detailManager;
    private OurCoursesAdapter adapter;
    /**
     * Separate from the response object the adapter is built with; the code only ever clears it,
     * on each search text change.
     */
    private ArrayList<OurCoursesGson> gson;
    /**
     * user_id and str_token come from the preference keys "id" and "token", and str_type is the
     * "key" extra of the launching intent; all three go into the request.
     */
    private String str_type, user_id, str_token;
    private TextView tv_n;
    private RecyclerView rcv_detail;
    private SearchView search_courses;
    private GoogleSignInOptions gso;
    private GoogleApiClient googleApiClient;
    private SaveSharedPreference preference;
    private Toolbar toolbar;
    private ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_our_courses);

        // The offline dialog does not stop onCreate, so the request below is still sent and ends
        // in onFailure if it cannot reach the server.
        if (!Constant.IsConnected(context)) {
            ShowDialogInternet();
        }
        initToolbar();
        // Must run before the preference reads below, because it is what creates preference; it
        // also sets the vertical layout manager before any adapter is attached.
        FindViewbyIds();

        user_id = preference.getString("id");
        str_token = preference.getString("token");
        Intent i = getIntent();
        str_type = i.getStringExtra("key");
        // The call is asynchronous and Retrofit delivers its callback on the main thread after
        // onCreate returns, by which time googleApiClient, needed by the logout dialog, has been
        // built.
        getDataFromServer(user_id, str_token, str_type);

        gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // enableAutoManage ties the client's connect and disconnect to this activity's lifecycle
        // and reports failures to onConnectionFailed.
        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this /* FragmentActivity */, this /* OnConnectionFailedListener */)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    /**
     * Must run after setContentView, since def_toolbar is looked up in the inflated layout;
     * getSupportActionBar returns the bar only after setSupportActionBar.
     */
    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.def_toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setTitle("Our Courses");
        actionBar.setDisplayHomeAsUpEnabled(true);
        Tools.setSystemBarColor(this);
    }

    private void FindViewbyIds() {
        rcv_course_list = (RecyclerView) findViewById(R.id.rcv_course_list);
        tv_n = (TextView) findViewById(R.id.tv_n);
        search_courses = (SearchView) findViewById(R.id.search_courses);

        gson = new ArrayList<>();
        manager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        rcv_course_list.setLayoutManager(manager);

        preference = new SaveSharedPreference(context);
    }

    private void getDataFromServer(String user_id, String str_token, String str_type) {

        // Shows the shared progress dialog, which each callback path hides again through
        // getDialog(context, false), except onFailure when the activity is finishing or destroyed.
        Constant.getDialog(context, true);
        // The body wraps an entity of user id, the literal "1" and the type, plus the names
        // "get_our_course" and "course"; token and user id are also passed as separate arguments.
        Call<OurCoursesGson> call = ApiConnection.getClient().create(ApiInterface.class).CouresesDetails(
                new OurCoursesBody(
                        new OurCoursesBody.OurCoursesEntity(
                                user_id, "1", str_type
                        ),
                        "get_our_course",
                        "course"
                ), str_token, user_id
        );
        Constant.log(TAG, "DATA" + call.request());
        call.enqueue(new Callback<OurCoursesGson>() {
            @Override
            public void onResponse(Call<OurCoursesGson> call, Response<OurCoursesGson> response) {
                // Serializes the already parsed body back to JSON only for the log line; for a
                // null body Gson yields the text "null".
                String str_json = new Gson().toJson(response.body());

                Constant.log(TAG, "ResponseBody------" + str_json);

                if (response.isSuccessful()) {
                    Constant.getDialog(context, false);
                    try {
                        // Round-trips the body through JSON so the required keys can be checked
                        // with org.json before the typed copy below is used.
                        JSONObject object = new JSONObject(new Gson().toJson(response.body()));

                        // Each `getString` throws `JSONException` if its key is absent. The catch
                        // below prints the trace and shows a "went wrong" toast, and the progress
                        // dialog has already been hidden.
                        String success = object.getString("success");
                        String message = object.getString("message");
                        // The value is discarded; the call only makes a missing successCode key
                        // fall into the catch.
                        object.getString("successCode");

                        // A fresh typed copy parsed from the same JSON; its fields choose the
                        // branch below and it is the object handed to the adapter.
                        OurCoursesGson gson = new Gson().fromJson(new Gson().toJson(response.body()), OurCoursesGson.class);
                        // Exact, case-sensitive match on the server message; any other wording
                        // falls through to the success check.
                        if (gson.message.equals("Already logged in another device")) {
                            ShowDialogAlert("Please Logout From Another Device To Access This Account.!");
                        } else {
                            // Only the string "1" counts as success; for example "0" or "true"
                            // shows the server message as a long toast instead.
                            if (gson.success.equals("1")) {
                                Constant.getDialog(context, false);
                                Constant.log(TAG, "ResponseSuccess------" + success);

                                // An empty data list shows tv_n and hides the search box, and no
                                // adapter is attached, so the list stays blank.
                                if (gson.data.isEmpty()) {
                                    tv_n.setVisibility(View.VISIBLE);
                                    search_courses.setVisibility(View.GONE);
                                } else {
                                    adapter = new OurCoursesAdapter(context, gson);
                                    rcv_course_list.setAdapter(adapter);
                                    // The query listener is attached only when data exists, so a
                                    // hidden or empty screen never filters.
                                    search_courses.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                                        @Override
                                        public boolean onQueryTextSubmit(String query) {
                                            search_courses.clearFocus();
                                            // Returning false lets the SearchView also run its
                                            // default submit handling after focus is cleared.
                                            return false;
                                        }

                                        @Override
                                        public boolean onQueryTextChange(String newText) {
                                            OurCoursesActivity.this.gson.clear();
                                            // Each change re-runs the adapter's filter with the
                                            // whole current text; typing "ja" filters twice, once
                                            // for "j" and once for "ja".
                                            OurCoursesActivity.this.adapter.getFilter().filter(newText);
                                            return false;
                                        }
                                    });
                                }
                            } else {
                                Constant.getDialog(context, false);
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(context, "SomeThing Went Wrong Please Try Again...", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A non-2xx HTTP status lands here; the body is not read and a blocking error
                    // dialog is shown.
                    Constant.getDialog(context, false);
                    ShowDialogError("SomeThing Went Wrong Please Try Again...");
                }
            }

            @Override
            public void onFailure(Call<OurCoursesGson> call, Throwable t) {
                // A screen already closed or recreated gets no dialog on its old window.
                if (isFinishing() || isDestroyed()) return;
                Constant.getDialog(context, false);
                ShowDialogError("Server Not Responding...");
                Constant.log(TAG, "ResponseFail : " + t.getMessage());
            }
        });
    }

    /**
     * Builds a non-cancelable dialog from the error layout, so back presses and outside taps do
     * nothing and only btn_close dismisses it.
     */
    private void ShowDialogError(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.error, null, false);
        TextView tv_message = (TextView) dialogView.findViewById(com.razorpay.R.id.message);
        tv_message.setText(message);
        Button btn_close = (Button) dialogView.findViewById(R.id.btn_close);
        builder.setCancelable(false);
        builder.setView(dialogView);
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

    /**
     * Blocking alert whose single button both dismisses it and starts a Google sign-out; stored
     * preferences are cleared only once the sign-out reports success.
     */
    private void ShowDialogAlert(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.alert, null, false);
        TextView tv_message = (TextView) dialogView.findViewById(com.razorpay.R.id.message);
        tv_message.setText(message);
        Button btn_close = (Button) dialogView.findViewById(R.id.btn_logout);
        builder.setCancelable(false);
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                Auth.GoogleSignInApi.signOut(googleApiClient).setResultCallback(
                        new ResultCallback<Status>() {
                            @Override
                            public void onResult(Status status) {
                                if (status.isSuccess()) {
                                    // removeAll wipes every stored value, including the id and
                                    // token read in onCreate, before LoginActivity starts and this
                                    // screen finishes.
                                    SaveSharedPreference.removeAll(context);
                                    Intent intent = new Intent(context, LoginActivity.class);
                                    startActivity(intent);
                                    OurCoursesActivity.this.finish();
                                } else {
                                    // The dialog is already dismissed at this point, so the user
                                    // stays on this screen with stored session data intact and
                                    // sees only this toast.
                                    Toast.makeText(getApplicationContext(), "Session not close", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                );
            }
        });
        alertDialog.show();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // WHEN USER COME BACKs
        if (!Constant.IsConnected(context)) {
            ShowDialogInternet();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so an offline start reaches this check as well
        // as the one in onCreate.
        if (!Constant.IsConnected(context)) {
            ShowDialogInternet();
        }
    }

    /**
     * Non-cancelable; the positive button opens system Settings with this activity left
     * underneath, so the restart and resume checks run again on return, while the negative button
     * finishes the activity.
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
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // FINISH THIS ACTIVITY
                finish();
            }
        }).show();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }
}
