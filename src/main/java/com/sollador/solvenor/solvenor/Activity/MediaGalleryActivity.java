/*
 * Fetches the signed-in user's image gallery from the server and shows it in a vertical list, or
 * shows a "no data" label when the response carries no data. onCreate sets up the toolbar, binds
 * the views and creates the preference store, reads the user id and token from it, and starts the
 * request. The Retrofit callback hides the progress dialog, parses the body and branches. A
 * message saying the account is logged in elsewhere opens a dialog whose button signs out of
 * Google, clears preferences and returns to LoginActivity. A success value of "1" fills the list,
 * and any other value shows the server's message. The GoogleApiClient built at the end of onCreate
 * is used only by that sign-out.
 */
package com.sollador.solvenor.solvenor.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sollador.solvenor.solvenor.Adapter.GalleryAdapter;
import com.sollador.solvenor.solvenor.Api.ApiConnection;
import com.sollador.solvenor.solvenor.Api.ApiInterface;
import com.sollador.solvenor.solvenor.Model.GalleryGson;
import com.sollador.solvenor.solvenor.ResponseBody.GalleryBody;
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

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MediaGalleryActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {

    private RecyclerView rcv_media_gallery;
    private GalleryAdapter adapter ;
    /**
     * Filled in onCreate from the preference keys "id" and "token", then passed to the gallery
     * request.
     */
    private String user_id,str_token;
    private Context context = this;
    private static final String TAG = "MEDIAGALLERYACTIVITY";
    private Toolbar toolbar;
    private ActionBar actionBar;
    private GoogleSignInOptions gso;
    private GoogleApiClient googleApiClient;
    LinearLayoutManager manager;
    private SaveSharedPreference preference;
    private TextView tv_no;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_gallery);
        initToolbar();
        findviewByIds();
        
        // preference is constructed inside findviewByIds, so these reads must come after that
        // call; swapping the order gives a NullPointerException.
        user_id = preference.getString("id");
        str_token = preference.getString("token");

        // The request starts before googleApiClient is assigned. Retrofit delivers callbacks on
        // the main thread, which is still busy running onCreate, so the client exists before any
        // callback can open the logout dialog that uses it.
        getDataFromServer(user_id, str_token);

        //GoogleSignIN
        gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // enableAutoManage ties the client's connection to this activity's lifecycle, connecting
        // in onStart and disconnecting in onStop. Failures it cannot resolve go to
        // onConnectionFailed here, because this activity is passed as the listener.
        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.def_toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setTitle("Gallery"); // set Title
        actionBar.setDisplayHomeAsUpEnabled(true); // Add back Button at ToolBar
        Tools.setSystemBarColor(this);
    }

    private void findviewByIds() {
        rcv_media_gallery  = findViewById(R.id.rcv_media_gallery);
        tv_no  = findViewById(R.id.tv_no);
        manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false);
        rcv_media_gallery.setLayoutManager(manager);
       
        preference = new SaveSharedPreference(context);
    }

    private void getDataFromServer(String user_id, String str_token) {
    
        // The dialog opened with true is closed with false on each callback path: HTTP success,
        // HTTP error, and request failure while the screen is still alive.
        Constant.getDialog(context,true);
        ApiInterface apiInterface = ApiConnection.getClient().create(ApiInterface.class);
        // The user id goes into the request body alongside two fixed strings, and the token and
        // user id are also passed as separate arguments; ApiInterface decides how these are sent.
        Call<GalleryGson> call = apiInterface.getGallery(new GalleryBody(new GalleryBody.GalleryEntity(user_id),"get_image_gallery","gallery"),str_token,user_id);
    
        //------- Check out Data send
        Constant.log(TAG,"DATA" + call.request());

        call.enqueue(new Callback<GalleryGson>() {
            @Override
            public void onResponse(Call<GalleryGson> call, Response<GalleryGson> response) {

                //------- Response check Out
                Constant.log(TAG,"Responsesuccess" + "------" + new Gson().toJson(response.body()));
               
                if (response.isSuccessful()){

                    Constant.getDialog(context,false);
                   
                    try {
                        // The body is turned back into JSON to read fields as strings. A null body
                        // becomes "null", which JSONObject rejects. getString throws when a key is
                        // absent, and Gson omits null fields by default. In either case the catch
                        // below prints the trace and shows a "went wrong" toast; the list stays empty.
                        JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));
                        // These getString calls also act as presence checks: if any of the three
                        // fields is missing, control jumps to the catch before any branching takes
                        // place.
                        String str_success = jsonObject.getString("success");
                        String str_message = jsonObject.getString("message");
                        String successCode = jsonObject.getString("successCode");

                        //-------- Response Sent to Gson
                        GalleryGson gson = new Gson().fromJson(new Gson().toJson(response.body()),GalleryGson.class);

                        // Exact, case-sensitive match on the server's message; any other wording
                        // falls through to the success check.
                        if (gson.message.equals("Already logged in another device")) {
                            ShowDialogAlert("Please Logout From Another Device To Access This Account.!");
                        } else {

                            // Only the string "1" counts as success. For example, "0" or "2" both
                            // go to the error branch.
                            if (gson.success.equals("1")) {
                                Constant.getDialog(context, false);

                                //----------- Success Code
                                Constant.log(TAG, "ResponseSuccess" + "------" + str_success);

                                // A null data field is treated as an empty gallery: the label
                                // becomes visible and no adapter is set, so the list stays blank.
                                if (gson.data == null) {
                                    tv_no.setVisibility(View.VISIBLE);
                                } else {
                                    adapter = new GalleryAdapter(context, gson);
                                    rcv_media_gallery.setAdapter(adapter);
                                }

                            } else {
                                Constant.getDialog(context, false);

                                //----------- Message Code
                                Constant.log(TAG, "ResponseMessage" + "------" + str_message);
                                // The same server message is shown twice, once in a dialog and
                                // once in a long toast.
                                ShowDialogError(str_message);
                                Toast.makeText(context, str_message, Toast.LENGTH_LONG).show();
                            }

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(context, "SomeThing Went Wrong Please Try Again...", Toast.LENGTH_SHORT).show();
                    }
                    
                }else {
                    Constant.getDialog(context,false);
                    Toast.makeText(context, "SomeThing Went Wrong Please Try Again...", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<GalleryGson> call, Throwable t) {
                // A screen already closed or recreated gets no dialog on its old window.
                if (isFinishing() || isDestroyed()) return;
                Constant.getDialog(context,false);
                ShowDialogError("Server Not Responding...");
                Log.d("TAGFAIL","Response_FAIL : " + t.getMessage());
                Constant.log(TAG,"Response_FAIL" + " : " + t.getMessage());
            }
        });

    }

    /**
     * The dialog is non-cancelable, so neither the back key nor a tap outside closes it; btn_close
     * in the error layout is its only exit.
     */
    private void ShowDialogError(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View promptView = layoutInflater.inflate(R.layout.error, null,false);
        TextView message = (TextView) promptView.findViewById(R.id.message);
        message.setText(msg);
        Button btn_close = promptView.findViewById(R.id.btn_close);
        builder.setCancelable(false);
        builder.setView(promptView);
        final AlertDialog alertDialog = builder.create();

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The isShowing check keeps a repeated tap from dismissing a dialog that is
                // already gone.
                if (alertDialog.isShowing()){
                    alertDialog.dismiss();
                }
            }
        });
        alertDialog.show();
    }

    /**
     * Builds a non-cancelable dialog from the alert layout whose only exit is the logout button,
     * so the user cannot return to the gallery without signing out.
     */
    private void ShowDialogAlert(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View promptView = layoutInflater.inflate(R.layout.alert, null,false);
        TextView message = (TextView) promptView.findViewById(R.id.message);
        message.setText(msg);
        Button btn_logout = promptView.findViewById(R.id.btn_logout);
        builder.setCancelable(false);
        builder.setView(promptView);
        final AlertDialog alertDialog = builder.create();

        btn_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (alertDialog.isShowing()){
                    alertDialog.dismiss();
                }

                // Sign-out completes asynchronously. Only on success are preferences cleared,
                // LoginActivity opened and this screen finished. Otherwise the toast appears and
                // the user stays here with the dialog already dismissed.
                Auth.GoogleSignInApi.signOut(googleApiClient).setResultCallback(new ResultCallback<Status>() {
                    @Override
                    public void onResult(@NonNull Status status) {
                        if (status.isSuccess()){
                            preference.removeAll(context);
                            Intent intent = new Intent(context, LoginActivity.class);
                            startActivity(intent);finish();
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
     * Required because enableAutoManage registers this activity as the listener; connection
     * failures are ignored.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }
}
