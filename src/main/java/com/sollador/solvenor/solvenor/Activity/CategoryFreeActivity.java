/*
 * Lists the course categories fetched from the server for the signed-in user, using a request that
 * differs from the paid category screen only in its entity value "0". onCreate builds the toolbar
 * and list, reads the stored id and token, and starts one asynchronous request. When the callback
 * succeeds, it attaches a FreeCategoriesAdapter; otherwise it opens an error dialog, or a logout
 * prompt when the server reports the account is logged in on another device. The Google sign-in
 * client is used only by that prompt's button to sign out before saved preferences are cleared and
 * LoginActivity is opened.
 */
package com.sollador.solvenor.solvenor.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import com.sollador.solvenor.solvenor.Adapter.FreeCategoriesAdapter;
import com.sollador.solvenor.solvenor.Api.ApiConnection;
import com.sollador.solvenor.solvenor.Api.ApiInterface;
import com.sollador.solvenor.solvenor.Model.CategoryModel;
import com.sollador.solvenor.solvenor.ResponseBody.CategoryBody;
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

public class CategoryFreeActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {

    /**
     * Initialized at construction time to this activity, so the anonymous listeners below can pass
     * it wherever a Context is needed.
     */
    private Context context = this;

    private Toolbar toolbar;
    private ActionBar actionBar;
    private static final String TAG = "CATEGORYFREEACTIVITY";
    private String user_id;
    private String str_token;
    private RecyclerView rcv_category;
    private FreeCategoriesAdapter adapter;
    LinearLayoutManager manager;
    ArrayList<CategoryModel> gson;
    SaveSharedPreference preference;

    private GoogleApiClient googleApiClient;
    private GoogleSignInOptions gso;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_free);
        initToolbar();
        Findviewbyids();

        // Depends on Findviewbyids having run first, since that method creates preference;
        // reversing the calls would throw a NullPointerException.
        user_id = preference.getString("id");
        str_token = preference.getString("token");
        // Starting the request before googleApiClient exists is fine because Retrofit runs the
        // callback on the main thread after onCreate finishes, so the client is built before the
        // logout button can be used.
        getDataFromServer(user_id, str_token);

        gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // enableAutoManage ties the client's connection to this activity's lifecycle and sends
        // connection failures to onConnectionFailed.
        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    /**
     * Also creates the preference helper that onCreate reads immediately afterwards, along with
     * binding the list to its own view id.
     */
    private void Findviewbyids() {
        rcv_category = findViewById(R.id.rcv_free_category);
        preference = new SaveSharedPreference(context);
        manager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        rcv_category.setLayoutManager(manager);
    }

    /*
     * init Toolbar
     * */
    private void initToolbar() {
        toolbar = findViewById(R.id.def_toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setTitle("Free Categories");
        actionBar.setDisplayHomeAsUpEnabled(true);// show up navigation
        Tools.setSystemBarColor(this);
    }

    /**
     * Shows a progress dialog and sends a single category request carrying the token and user id;
     * the dialog is dismissed when a response or a failure arrives.
     */
    private void getDataFromServer(String user_id, String str_token) {
        Constant.getDialog(context, true);
        ApiInterface apiService = ApiConnection.getClient().create(ApiInterface.class);
        // Only the entity value separates this body from the paid category request, which sends
        // "1" instead.
        Call<CategoryModel> call = apiService.getCategory(new CategoryBody(new CategoryBody.CategoryEntity("0"), "get_course_category", "course"), str_token, user_id);
        Constant.log(TAG, "DATA" + call.request());
        call.enqueue(new Callback<CategoryModel>() {
            @Override
            public void onResponse(Call<CategoryModel> call, Response<CategoryModel> response) {
                // Only HTTP 2xx responses are parsed; any other status shows the generic toast and
                // leaves the list empty.
                if (response.isSuccessful()) {
                    Constant.getDialog(context, false);
                    JSONObject jsonObject = null;
                    try {
                        // Gson turns the body back into JSON text so the fields can be read by
                        // key. A null body becomes the literal null, which JSONObject refuses with
                        // a JSONException caught below. By default Gson omits null fields, so a
                        // null success or message fails getString before the equals calls could
                        // throw a NullPointerException.
                        jsonObject = new JSONObject(new Gson().toJson(response.body()));
                        // fails with JSONException when a required field is missing
                        jsonObject.getString("success");
                        String message = jsonObject.getString("message");
                        jsonObject.getString("successCode");
                        // A fresh CategoryModel is decoded from the same JSON rather than reusing
                        // response.body().
                        CategoryModel p = new Gson().fromJson(new Gson().toJson(response.body()), CategoryModel.class);
                        // Checked first, so this exact message opens the logout prompt regardless
                        // of the success value.
                        if (p.message.equals("Already logged in another device")) {
                            ShowDialogAlert("Please Logout From Another Device To Access This Account.!");
                        } else {
                            // success must equal the string "1"; anything else, for example "0",
                            // is handled as an error and the server's message is displayed.
                            if (p.success.equals("1")) {
                                Constant.getDialog(context, false);
                                Constant.log(TAG, "Responsesuccess------" + new Gson().toJson(response.body()));
                                adapter = new FreeCategoriesAdapter(context, p);
                                rcv_category.setAdapter(adapter);
                            } else {
                                Constant.getDialog(context, false);
                                Constant.log(TAG, "ResponseMessage------" + message);
                                // The message is shown twice: in the modal dialog and in a long
                                // toast.
                                ShowDialogError(message);
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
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
            public void onFailure(Call<CategoryModel> call, Throwable t) {
                // A screen already closed or recreated gets no dialog on its old window.
                if (isFinishing() || isDestroyed()) return;
                Constant.getDialog(context, false);
                ShowDialogError("Server Not Responding...");
                Constant.log(TAG, "Response_FAIL : " + t.getMessage());
            }
        });
    }

    /**
     * Inflates R.layout.error into a dialog that cannot be cancelled by back or an outside touch,
     * so only its close button dismisses it.
     */
    private void ShowDialogError(String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater li = LayoutInflater.from(context);
        final View dr_layout_val = li.inflate(R.layout.error, null, false);
        TextView tv_name = (TextView) dr_layout_val.findViewById(R.id.message);
        tv_name.setText(message);
        Button btn_close = (Button) dr_layout_val.findViewById(R.id.btn_close);
        builder.setCancelable(false);
        builder.setView(dr_layout_val);
        final AlertDialog alertDialog = builder.create();
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }
        });
        alertDialog.show();
    }

    /**
     * Modal prompt whose single button signs out of Google. Only a successful sign-out clears
     * every saved preference, opens LoginActivity and finishes this screen.
     */
    private void ShowDialogAlert(String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater li = LayoutInflater.from(context);
        final View dr_layout_val = li.inflate(R.layout.alert, null, false);
        TextView tv_name = (TextView) dr_layout_val.findViewById(R.id.message);
        tv_name.setText(message);
        Button btn_yes = (Button) dr_layout_val.findViewById(R.id.btn_logout);
        builder.setCancelable(false);
        builder.setView(dr_layout_val);
        final AlertDialog alertDialog = builder.create();
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                // The sign-out is asynchronous and the dialog has already closed, so a failed
                // sign-out leaves the user on this screen with a toast and no categories.
                Auth.GoogleSignInApi.signOut(googleApiClient).setResultCallback(
                        new ResultCallback<Status>() {
                            @Override
                            public void onResult(Status status) {
                                if (status.isSuccess()) {
                                    SaveSharedPreference.removeAll(context);
                                    Intent intent = new Intent(context, LoginActivity.class);
                                    startActivity(intent);
                                    // Finishing removes this screen from the back stack, so back
                                    // from the login screen does not return to it.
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
     * Needed because this activity is the failure listener passed to enableAutoManage; connection
     * failures are not acted on.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }
}
