/*
 * Builds the home screen: it inflates the layout, reads an "upgrade_key" argument, wires clicks on
 * six cards and two icons, fills an auto-scrolling banner slider and attaches entry animations.
 * Every card and icon opens another activity with an explicit Intent. Only the courses card
 * branches, on the stored key: "0" opens the PDF screen, "1" opens the course categories, and any
 * other value or a missing key shows a toast. onCreateView runs the setup in a fixed order,
 * because views must be looked up before the listener, slider and animation steps touch them.
 */
package com.sollador.solvenor.solvenor.Fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import com.sollador.solvenor.solvenor.Activity.BlogActivity;
import com.sollador.solvenor.solvenor.Activity.CategoryActivity;
import com.sollador.solvenor.solvenor.Activity.CategoryFreeActivity;
import com.sollador.solvenor.solvenor.Activity.LiveScheduleActivity;
import com.sollador.solvenor.solvenor.Activity.MediaGalleryActivity;
import com.sollador.solvenor.solvenor.Activity.NotificationListActivity;
import com.sollador.solvenor.solvenor.Activity.PdfActivity;
import com.sollador.solvenor.solvenor.Activity.ProfileActivity;
import com.sollador.solvenor.solvenor.Activity.ServicesActivity;
import com.sollador.solvenor.solvenor.Adapter.SliderAdapter;
import com.sollador.solvenor.solvenor.Model.SliderModel;
import com.sollador.solvenor.solvenor.Utils.SaveSharedPreference;
import com.google.android.material.card.MaterialCardView;
import com.solvenor.R;
import com.smarteist.autoimageslider.SliderView;

import java.util.ArrayList;

public class HomeFragment extends Fragment {

    private MaterialCardView card_cours, card_free, card_services, card_media, card_live,card_blog;
    private Fragment fragment;
    private ImageView img_notification, img_menu;
    private RelativeLayout line_view;
    private LinearLayout line_view2;
    private SearchView search_view;
    private GridLayout grid_view;
    private SliderView sliderView;
    private SaveSharedPreference preference;
    /**
     * Copied from the fragment arguments once in onCreateView and read only when the courses card
     * is clicked, so it keeps the value passed when the fragment was created.
     */
    String str_key;
    /**
     * Loaded in setAnimations. Each instance is shared by several views so they move together.
     */
    private Animation slide_in,slide_in_right,fall_down;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // getString returns null when the Bundle has no "upgrade_key" entry. The courses listener
        // handles that case by showing "No Key Found" instead of navigating.
        str_key = getArguments().getString("upgrade_key");
        // Must run first: setListener, setSliderData and setAnimations all dereference the fields
        // assigned here.
        findViewByids(view);
        setListener();
        setSliderData();
        setAnimations();
        return view;
    }

    /**
     * slide_in is attached to the courses, services and live cards, slide_in_right to the free,
     * media and blog cards, and fall_down to the slider. Because each Animation object is shared,
     * the views that use it animate in step.
     */
    private void setAnimations() {
        slide_in = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in);
        slide_in_right = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_right);
        fall_down = AnimationUtils.loadAnimation(getContext(), R.anim.fall_down);

        card_cours.setAnimation(slide_in);
        card_services.setAnimation(slide_in);
        card_live.setAnimation(slide_in);

        card_free.setAnimation(slide_in_right);
        card_media.setAnimation(slide_in_right);
        card_blog.setAnimation(slide_in_right);
        sliderView.setAnimation(fall_down);
    }

    /**
     * findViewById returns null for an id absent from fragment_home, and a later call on that
     * field would then throw. A view of a different class would make the cast throw
     * ClassCastException.
     */
    private void findViewByids(View view) {
        line_view = (RelativeLayout) view.findViewById(R.id.line_view);
        line_view2 = (LinearLayout) view.findViewById(R.id.line_view2);
        preference = new SaveSharedPreference(getContext());
        card_cours = (MaterialCardView) view.findViewById(R.id.card_cours);
        card_free = (MaterialCardView) view.findViewById(R.id.card_free);
        card_services = (MaterialCardView) view.findViewById(R.id.card_services);
        card_media = (MaterialCardView) view.findViewById(R.id.card_media);
        card_live = (MaterialCardView) view.findViewById(R.id.card_live);
        card_blog = (MaterialCardView) view.findViewById(R.id.card_blog);
        sliderView = (SliderView) view.findViewById(R.id.slider_home);
        img_menu = (ImageView) view.findViewById(R.id.img_menu);
        img_notification = (ImageView) view.findViewById(R.id.img_notification);
    }

    /**
     * Each listener creates an explicit Intent for one activity. The only branching is on str_key
     * in the courses card.
     */
    private void setListener() {

        img_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ProfileActivity.class);
                startActivity(intent);
            }
        });

        img_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), NotificationListActivity.class);
                startActivity(intent);
            }
        });

        card_live.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), LiveScheduleActivity.class);
                startActivity(intent);
            }
        });

        card_free.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), CategoryFreeActivity.class);
                startActivity(intent);
            }
        });

        card_blog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), BlogActivity.class);
                startActivity(intent);
            }
        });

        card_cours.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checking for null before calling equals keeps a missing argument from throwing a
                // NullPointerException on click.
                if(str_key==null){
                    Toast.makeText(getContext(), "No Key Found", Toast.LENGTH_LONG).show();
                }else {
                    // Exact string comparison: "0" and "1" navigate, while values such as "01", "
                    // 1" or "2" fall through to the support-team toast.
                    if (str_key.equals("0")) {
                        //Plan not upgraded: open the PDF screen
                        Intent intent = new Intent(getContext(), PdfActivity.class);
                        getContext().startActivity(intent);
                    } else if (str_key.equals("1")) {
                        //Plan upgraded: open the course categories
                        Intent intent = new Intent(getContext(), CategoryActivity.class);
                        startActivity(intent);
                    } else {
                        Toast.makeText(getContext(), "SomeThing went Wrong Please Contact Our Support Team...", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        card_media.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MediaGalleryActivity.class);
                startActivity(intent);
            }
        });
        card_services.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ServicesActivity.class);
                startActivity(intent);
            }
        });


    }

    /**
     * Supplies four fixed drawable banners to SliderAdapter. Nothing here is fetched from the
     * server.
     */
    private void setSliderData() {

        ArrayList<SliderModel> sliderModelArrayList = new ArrayList<>();
        sliderModelArrayList.add(new SliderModel(R.drawable.bannerhome1));
        sliderModelArrayList.add(new SliderModel(R.drawable.bannerhome2));
        sliderModelArrayList.add(new SliderModel(R.drawable.bannerhome3));
        sliderModelArrayList.add(new SliderModel(R.drawable.bannerhome4));
        SliderAdapter sliderAdapter = new SliderAdapter(getContext(), sliderModelArrayList);
        // The slider advances right one banner every 3 seconds. With four banners, a full cycle
        // takes about 12 seconds before it wraps to the first.
        sliderView.setAutoCycleDirection(SliderView.AUTO_CYCLE_DIRECTION_RIGHT);
        sliderView.setSliderAdapter(sliderAdapter);
        sliderView.setScrollTimeInSec(3);
        sliderView.setAutoCycle(true);
        // Called after the adapter is attached so that the cycle has pages to move through.
        sliderView.startAutoCycle();
    }


    /**
     * Builds a dialog that cannot be dismissed by tapping outside it or pressing back. "Upgrade"
     * opens PdfActivity through the passed context, and "Cancel" has a null listener, so it only
     * closes the dialog.
     */
    private void showDialogbox(final Context context) {

        new AlertDialog.Builder(context)
                .setTitle("You Are Not Upgraded Plan.!")
                .setMessage("Please Upgrade For Better Experience.")
                .setCancelable(false)
                .setPositiveButton("Upgrade", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(context,PdfActivity.class);
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton("Cancel", null).show();

    }

}
