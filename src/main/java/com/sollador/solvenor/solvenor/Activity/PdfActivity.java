/*
 * Shows the upgrade plan layout under an "Upgrade Plan" title; its one button opens
 * UpgradeActivity.
 */
package com.sollador.solvenor.solvenor.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.sollador.solvenor.solvenor.Utils.Tools;
import com.solvenor.R;

/**
 * The plan screen for a user who has not upgraded, with the way on to the upgrade.
 */
public class PdfActivity extends AppCompatActivity {

    private Context context = this;
    private Toolbar toolbar;
    private ActionBar actionBar;
    private Button btn_upgrade;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        initToolbar();
        findViewbyIds();
        setOnListner();
    }

    private void initToolbar() {
        toolbar = findViewById(R.id.def_toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setTitle("Upgrade Plan");
        actionBar.setDisplayHomeAsUpEnabled(true);
        Tools.setSystemBarColor(this);
    }

    private void findViewbyIds() {
        btn_upgrade = findViewById(R.id.btn_upgrade);
    }

    private void setOnListner() {
        btn_upgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen stays open under UpgradeActivity, so back from the upgrade returns
                // to the plan.
                startActivity(new Intent(context, UpgradeActivity.class));
            }
        });
    }
}
