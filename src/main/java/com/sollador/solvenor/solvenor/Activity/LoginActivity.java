/*
 * Builds a login screen with an animated banner carousel above a tab strip bound to a ViewPager of
 * login pages. onCreate inflates the layout, then findViewbyIds sets up the views, tabs, entry
 * animation and pager, and setSliderData fills and starts the carousel. Both helpers need
 * setContentView to have run first, or every findViewById returns null. The pager and the tabs
 * stay in step through two listeners, one for each direction.
 */
package com.sollador.solvenor.solvenor.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.sollador.solvenor.solvenor.Adapter.LoginAdapter;
import com.sollador.solvenor.solvenor.Adapter.SliderAdapter;
import com.sollador.solvenor.solvenor.Fragment.LoginContactFragment;
import com.sollador.solvenor.solvenor.Fragment.LoginEmailFragment;
import com.sollador.solvenor.solvenor.Model.SliderModel;
import com.google.android.material.tabs.TabLayout;
import com.solvenor.R;
import com.smarteist.autoimageslider.SliderView;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends AppCompatActivity {

    private Context context = this;
    private TabLayout tab_login;
    private ImageView imageView ;
    private ViewPager view_Pager_login;
    private LoginEmailFragment loginEmailFragment;
    private LoginContactFragment loginContactFragment;
    private SliderView slider;
    private Animation slide_in;

     @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        findViewbyIds();
        setSliderData();
    }

    private void findViewbyIds() {
         tab_login = findViewById(R.id.tab_login);
         slider = findViewById(R.id.sliderlogin);
         imageView = findViewById(R.id.imageView);
         view_Pager_login = findViewById(R.id.view_Pager_login);

         // A single tab with empty text is added, so getTabCount() below returns 1, and that count
         // is what LoginAdapter receives.
         tab_login.addTab(tab_login.newTab().setText(""));
         tab_login.setTabGravity(TabLayout.GRAVITY_FILL);

         // One Animation instance is shared by the slider, the image and the tab strip, so all
         // three views run off the same timeline and slide in together.
         slide_in = AnimationUtils.loadAnimation(context, R.anim.slide_in);
        slider.setAnimation(slide_in);
        imageView.setAnimation(slide_in);
        tab_login.setAnimation(slide_in);

        final LoginAdapter adapter = new LoginAdapter(getSupportFragmentManager(),tab_login.getTabCount());
        view_Pager_login.setAdapter(adapter);

        // Swipes on the pager move the tab indicator, and the listener below moves the pager when
        // a tab is tapped.
        view_Pager_login.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tab_login));
        tab_login.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
             @Override
             public void onTabSelected(TabLayout.Tab tab) {
                 // The tab position is used directly as the pager index, which relies on tabs and
                 // pages having the same order.
                 view_Pager_login.setCurrentItem(tab.getPosition());
             }

             @Override
             public void onTabUnselected(TabLayout.Tab tab) {

             }

             @Override
             public void onTabReselected(TabLayout.Tab tab) {

             }
         });
     }

     @Override
     public void onBackPressed() {
         super.onBackPressed();
         finish();
     }

    /**
     * Fills the carousel with five fixed drawable banners and auto-cycles them to the right, one
     * step every 3 seconds.
     */
    private void setSliderData() {
        final List<SliderModel> sliderList = new ArrayList<>();
        // Looks up the same sliderlogin view that findViewbyIds already stored in the slider
        // field.
        final SliderView sliderView = findViewById(R.id.sliderlogin);

        sliderList.add(new SliderModel(R.drawable.banner1));
        sliderList.add(new SliderModel(R.drawable.banner2));
        sliderList.add(new SliderModel(R.drawable.banner3));
        sliderList.add(new SliderModel(R.drawable.banner4));
        sliderList.add(new SliderModel(R.drawable.banner5));

        SliderAdapter adapter = new SliderAdapter(this, sliderList);

        sliderView.setAutoCycleDirection(SliderView.AUTO_CYCLE_DIRECTION_RIGHT);
        sliderView.setSliderAdapter(adapter);
        sliderView.setScrollTimeInSec(3);
        sliderView.setAutoCycle(true);
        sliderView.startAutoCycle();
    }

 }
