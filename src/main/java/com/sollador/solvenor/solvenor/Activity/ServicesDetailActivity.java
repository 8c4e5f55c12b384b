/*
 * Shows one service's title, description and image, taken from the launching Intent's "title",
 * "description" and "img" extras. Only the image is loaded from outside, through Glide, with a
 * placeholder shown while it loads.
 */
package com.sollador.solvenor.solvenor.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.sollador.solvenor.solvenor.Utils.Tools;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.solvenor.R;

public class ServicesDetailActivity extends AppCompatActivity {
private static final String TAG = "SERVICESDETAILACTIVITY";
private Context context = this;
//Declare Toolbar,ActionBar
private Toolbar toolbar;
private ActionBar actionBar;
//cast from Xml
private ImageView image_back, services_img;
private TextView tv_service_title, tv_service_description;
private String str_title;
private String str_description;
private String str_img;
private Intent intent;


@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_services_detail);
    intent = getIntent();
    // The image address is read here because findViewbyIds hands it to Glide; the title and
    // description are read inside that method.
    str_img = intent.getStringExtra("img");
    initToolbar();
    findViewbyIds();


}

private void initToolbar() {
    // initiate Toolbar
    toolbar = (Toolbar) findViewById(R.id.def_toolbar);
    setSupportActionBar(toolbar);
    actionBar = getSupportActionBar();
    actionBar.setTitle("Service Detail");
    actionBar.setDisplayHomeAsUpEnabled(true);
    Tools.setSystemBarColor(this);

}

private void findViewbyIds() {
    services_img = findViewById(R.id.services_img);
    tv_service_title = findViewById(R.id.tv_service_title);
    tv_service_description = findViewById(R.id.tv_service_description);
    str_title = intent.getStringExtra("title");
    str_description = intent.getStringExtra("description");
    tv_service_title.setText(str_title);
    tv_service_description.setText(str_description);
    // Glide ties the load to this activity, shows R.drawable.technology until the image arrives,
    // and dontAnimate skips the fade-in.
    Glide.with(context)
            .load(str_img)
            .dontAnimate()
            .placeholder(R.drawable.technology)
            .into(services_img);


}
}
