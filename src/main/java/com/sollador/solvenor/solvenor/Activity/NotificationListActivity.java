/*
 * Shows a notifications screen with a toolbar titled "Notifications" and an up arrow, where the
 * option icon only shows a short "Please Wait.." toast. onCreate binds the option icon, attaches
 * its click listener, and then sets up the toolbar.
 */
package com.sollador.solvenor.solvenor.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.sollador.solvenor.solvenor.Utils.Tools;
import com.solvenor.R;

public class NotificationListActivity extends AppCompatActivity {

    private Context context = this;
    private Toolbar toolbar;
    private ActionBar actionBar;
    private Fragment fragment;
    private ImageView img_back,img_option;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_list);
        findViewbyIds();
        // setListner uses img_option, which findViewbyIds assigns, so it must run after that call
        // or it throws a NullPointerException.
        setListner();
        initToolbar();
    }

    private void initToolbar() {
        // The toolbar is looked up here, not in findViewbyIds, and setSupportActionBar must run
        // before getSupportActionBar returns it.
        toolbar = (Toolbar) findViewById(R.id.def_toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setTitle("Notifications"); // set Title
        actionBar.setDisplayHomeAsUpEnabled(true); // Add back Button at ToolBar
        Tools.setSystemBarColor(this);
    }

    private void findViewbyIds() {
        img_option = (ImageView) findViewById(R.id.img_option);
    }

    private void setListner() {
        img_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(context, "Please Wait..", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
