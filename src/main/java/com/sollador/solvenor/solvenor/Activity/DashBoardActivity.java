package com.sollador.solvenor.solvenor.Activity;

import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import com.sollador.solvenor.solvenor.Api.ApiConnection;
import com.sollador.solvenor.solvenor.Api.ApiInterface;
import com.sollador.solvenor.solvenor.Fragment.HomeFragment;
import com.sollador.solvenor.solvenor.Model.DeviceTokenModel;
import com.sollador.solvenor.solvenor.ResponseBody.DeviceTokenBody;
import com.sollador.solvenor.solvenor.Utils.Constant;
import com.sollador.solvenor.solvenor.Utils.SaveSharedPreference;
import com.google.gson.Gson;
import com.solvenor.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the home screen. It asks the portal (check_login) for the user's plan as it is now, stores
 * it as "upgrade" and hands it to the home screen as "upgrade_key"; without an answer the home
 * screen gets the stored key.
 */
public class DashBoardActivity extends AppCompatActivity {

    private static final String TAG = "DASHBOARDACTIVITY";
    private Context context = this;
    private SaveSharedPreference preference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board);
        preference = new SaveSharedPreference(this);
        // A fresh start, or a screen recreated before its home screen showed.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            CheckLogin(preference.getString("id"), preference.getString("token"));
        }
    }

    private void CheckLogin(String user_id, String str_token) {
        Constant.getDialog(context, true);
        String device_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        ApiInterface apiInterface = ApiConnection.getClient().create(ApiInterface.class);
        Call<Object> call = apiInterface.GetDeviceToken(new DeviceTokenBody(new DeviceTokenBody.TokenEntity(user_id, device_id), "check_login", "student_info"), str_token, user_id);
        Constant.log(TAG, "DATA" + call.request());
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // A screen already closed or recreated gets no home screen.
                if (isFinishing() || isDestroyed()) return;
                Constant.getDialog(context, false);
                if (response.isSuccessful()) {
                    DeviceTokenModel gson = new Gson().fromJson(new Gson().toJson(response.body()), DeviceTokenModel.class);
                    Constant.log(TAG, "Response------" + new Gson().toJson(gson));
                    if (gson.success == 1) {
                        preference.saveString("upgrade", gson.data.get(0).upgrade_user_key);
                    }
                }
                showHome();
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // A screen already closed or recreated gets no home screen.
                if (isFinishing() || isDestroyed()) return;
                Constant.getDialog(context, false);
                Constant.log(TAG, "Response_FAIL : " + t.getMessage());
                showHome();
            }
        });
    }

    private void showHome() {
        HomeFragment fragment = new HomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("upgrade_key", preference.getString("upgrade"));
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
    }
}
