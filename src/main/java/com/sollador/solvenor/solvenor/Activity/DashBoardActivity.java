package com.sollador.solvenor.solvenor.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.sollador.solvenor.solvenor.Fragment.HomeFragment;
import com.sollador.solvenor.solvenor.Utils.SaveSharedPreference;
import com.solvenor.R;

/**
 * Holds the home screen, handing it the stored plan key as "upgrade_key".
 */
public class DashBoardActivity extends AppCompatActivity {

    private SaveSharedPreference preference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board);
        preference = new SaveSharedPreference(this);
        if (savedInstanceState == null) {
            HomeFragment fragment = new HomeFragment();
            Bundle bundle = new Bundle();
            bundle.putString("upgrade_key", preference.getString("upgrade"));
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }
    }
}
