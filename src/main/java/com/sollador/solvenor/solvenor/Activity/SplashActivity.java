/*
 * Shows a splash screen with an animated logo and version label, then routes the user after a
 * fixed delay. onCreate inflates the layout, logs the device's ANDROID_ID, binds and animates the
 * views, and then schedules the routing. When the delay ends, a stored "id" preference decides the
 * target: an empty value opens WelcomeActivity and anything else opens DashBoardActivity.
 */
package com.sollador.solvenor.solvenor.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sollador.solvenor.solvenor.Utils.Constant;
import com.sollador.solvenor.solvenor.Utils.SaveSharedPreference;
import com.solvenor.R;

public class SplashActivity extends AppCompatActivity
{
    private ImageView imageView10;
    private TextView tv_version_name;
    private SaveSharedPreference preference;
    private Animation topAnim,slide_in;
    private Context context=this;
    /**
     * Delay in milliseconds before routing runs, so 2000 gives two seconds after onCreate
     * schedules it.
     */
    private static int SPLASH_SCREEN_TIME_OUT = 2000;
    private static final String TAG = "SPLASHACTIVITY";
    String Device_ID;
    int versionCode= 9;
    /**
     * Literal shown in tv_version_name as the version label.
     */
    String versionName = "1.9";
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Read only so it can be logged on the next line.
        Device_ID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        Constant.log(TAG,"Device ID  "+Device_ID);
        findViewByIds();
        LoadSplash();
    }

    /**
     * Must run after setContentView so findViewById finds the inflated views; it also creates the
     * preference that the delayed Runnable reads.
     */
    private void findViewByIds()
    {
        tv_version_name=findViewById(R.id.tv_version_name);
        imageView10=findViewById(R.id.imageView10);
        tv_version_name.setText(versionName);
        preference = new SaveSharedPreference(context);
        topAnim = AnimationUtils.loadAnimation(context, R.anim.top_animation);
        slide_in = AnimationUtils.loadAnimation(context, R.anim.slide_in);
        imageView10.setAnimation(topAnim);
        tv_version_name.setAnimation(slide_in);
    }

    private void LoadSplash()
    {
        // A no-argument Handler uses the current thread's Looper, here the main thread, so run
        // executes on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run()
            {
                // Left before the delay ended (Back): open nothing.
                if (isFinishing())
                {
                    return;
                }
                // No stored user id means nobody is logged in yet
                if(preference.getString("id").isEmpty())
                {
                    Intent intent = new Intent(SplashActivity.this, WelcomeActivity.class);
                    startActivity(intent);
                    // Finishing removes the splash from the back stack, so Back from the next
                    // screen does not return here.
                    finish();
                    Constant.log(TAG,"Null  "+preference.getString("id"));
                }
                else
                {
                    Intent intent = new Intent(SplashActivity.this, DashBoardActivity.class);
                    startActivity(intent);
                    finish();
                    Constant.log(TAG,"success   "+preference.getString("id"));
                }
            }
        }, SPLASH_SCREEN_TIME_OUT);
    }
}
