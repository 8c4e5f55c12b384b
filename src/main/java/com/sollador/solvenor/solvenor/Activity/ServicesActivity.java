/*
 * Loads the list of services for the signed-in user and shows it in a vertical RecyclerView.
 * onCreate sets up the toolbar, binds the list and creates the preference store, then reads "id"
 * and "token" from it and posts them through the Retrofit client. The reply picks one of three
 * paths: the message "Already logged in another device" shows a logout alert, a success value of
 * "1" hands the parsed ServicesGson to ServicesAdapter, and anything else shows an error dialog.
 * Closing either dialog clears all saved preferences and opens LoginActivity.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sollador.solvenor.solvenor.Adapter.ServicesAdapter;
import com.sollador.solvenor.solvenor.Api.ApiConnection;
import com.sollador.solvenor.solvenor.Api.ApiInterface;
import com.sollador.solvenor.solvenor.Model.ServicesGson;
import com.sollador.solvenor.solvenor.ResponseBody.ServicesBody;
import com.sollador.solvenor.solvenor.Utils.Constant;
import com.sollador.solvenor.solvenor.Utils.SaveSharedPreference;
import com.sollador.solvenor.solvenor.Utils.Tools;
import com.google.gson.Gson;
import com.solvenor.R;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServicesActivity extends AppCompatActivity {
private static final String TAG = "SERVICESACTIVITY";
private Context context = this;
// declare Toolbar
private Toolbar toolbar;
private ActionBar actionBar;
// cast From XMl
private ImageView img_services_back;
private RecyclerView rcv_services;
private ServicesAdapter adapter;
/**
 * Created in findVIewbyIds, not at declaration; it is null until that method runs.
 */
private SaveSharedPreference preference;
private String user_id, str_token;
LinearLayoutManager manager ;
@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_services);
    initToolbar();
    // Must run before the preference reads below, because this is where preference is created; in
    // the other order getString would be called on null.
    findVIewbyIds();
    user_id=preference.getString("id");
    str_token=preference.getString("token");
    getDataFromServer(user_id, str_token);
}


private void initToolbar() {
    // initiate Toolbar
    toolbar = (Toolbar) findViewById(R.id.def_toolbar);
    setSupportActionBar(toolbar);
    // Returns the toolbar registered by setSupportActionBar just above, so that call has to come
    // first.
    actionBar = getSupportActionBar();
    actionBar.setTitle("Services");
    actionBar.setDisplayHomeAsUpEnabled(true);
    Tools.setSystemBarColor(this);

}

private void findVIewbyIds() {
    rcv_services = findViewById(R.id.rcv_services);
    preference = new SaveSharedPreference(context);
    manager = new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false);
    rcv_services.setLayoutManager(manager);
}

private void getDataFromServer(String user_id, String str_token) {
    // Every branch of the callback below closes this progress dialog, whether the reply succeeds,
    // is rejected or the request fails.
    Constant.getDialog(context, true);
    ApiInterface servicesApi = ApiConnection.getClient().create(ApiInterface.class);
    Call<ServicesGson> call = servicesApi.getServices(new ServicesBody(
            new ServicesBody.ServicesEntity(
                    user_id
            ),
            "get_our_services",
            "services"
    ), str_token, user_id);
    Constant.log(TAG, "DATA" + call.request());
    call.enqueue(new Callback<ServicesGson>() {
        @Override
        public void onResponse(Call<ServicesGson> call, Response<ServicesGson> response) {
            if (response.isSuccessful()) {
                Constant.getDialog(context, false);
                try {
                    // All three keys must be present. A missing one throws JSONException before
                    // the typed checks below run, and the catch prints it and shows a toast.
                    JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));
                    String str_code = jsonObject.getString("success");
                    String str_message = jsonObject.getString("message");
                    String str_success_code = jsonObject.getString("successCode");
                    // The body is parsed twice: the JSONObject reads make sure the keys exist, and
                    // this typed copy supplies the fields the branches test.
                    ServicesGson gson = new Gson().fromJson(new Gson().toJson(response.body()), ServicesGson.class);
                    // This check runs before the success check, so the exact, case-sensitive
                    // message wins whatever success holds.
                    if (gson.message.equals("Already logged in another device")) {
                        ShowDialogAlert("Please Logout From Another Device To Access This Account.!");
                    } else if (gson.success.equals("1")) {
                        Constant.getDialog(context, false);
                        Constant.log(TAG, "Responsesuccess------" + new Gson().toJson(response.body()));
                        // The adapter receives the whole parsed reply, and a new adapter replaces
                        // the list's contents on each load.
                        adapter = new ServicesAdapter(context, gson);
                        rcv_services.setAdapter(adapter);
                    } else {
                        Constant.getDialog(context, false);
                        Toast.makeText(context, str_message, Toast.LENGTH_LONG).show();
                        ShowDialogError(str_message);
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
        public void onFailure(Call<ServicesGson> call, Throwable t) {
            // A network failure only toasts and logs; the session is kept and the list stays
            // empty.
            Constant.getDialog(context, false);
            Toast.makeText(context, "Server Not Responding...", Toast.LENGTH_SHORT).show();
            Constant.log(TAG, "Response_FAIL : " + t.getMessage());
        }
    });

}
/**
 * Closing this dialog clears all saved preferences and opens LoginActivity. Any rejected response
 * therefore ends the session.
 */
private void ShowDialogError(String str_message1) {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    LayoutInflater inflater = LayoutInflater.from(context);
    final View view = inflater.inflate(R.layout.error, null, false);
    final TextView tv_message = view.findViewById(R.id.message);
    tv_message.setText(str_message1);
    final Button button = view.findViewById(R.id.btn_close);
    builder.setCancelable(false);
    builder.setView(view);
    final AlertDialog alertDialog = builder.create();
    button.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
            // Preferences are cleared before LoginActivity starts, so it opens with no saved id or
            // token; the Intent has no flags, so finish closes only this screen.
            preference.removeAll(context);
            Intent intent = new Intent(context, LoginActivity.class);
            startActivity(intent);
            finish();
        }
    });
    alertDialog.show();
}
/**
 * Same clear-and-login step as ShowDialogError, but built from R.layout.alert and triggered
 * through its btn_logout button.
 */
private void ShowDialogAlert(String str_message1) {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    LayoutInflater inflater = LayoutInflater.from(context);
    final View view = inflater.inflate(R.layout.alert, null, false);
    final TextView text = view.findViewById(R.id.message);
    text.setText(str_message1);
    final Button button = view.findViewById(R.id.btn_logout);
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
            finish();
        }
    });
    alertDialog.show();
}
}
