/*
 * Shows the welcome layout with one button that opens LoginActivity.
 */
package com.sollador.solvenor.solvenor.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.solvenor.R;

/**
 * First screen for a user with no stored session: the logo and a button on to the login.
 */
public class WelcomeActivity extends AppCompatActivity {

    private Context context = this;
    private Button btn_get_started;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        findViewbyIds();
        setOnListner();
    }

    private void findViewbyIds() {
        btn_get_started = findViewById(R.id.btn_get_started);
    }

    private void setOnListner() {
        btn_get_started.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, LoginActivity.class));
                // Closing the welcome screen means back from the login leaves the app instead of
                // coming back here.
                finish();
            }
        });
    }
}
