/*
 * Backs a ViewPager with one ImageView per SliderModel, built from its drawable when the pager
 * asks for a page and removed when the pager drops it. Each page's key is the view itself, which
 * isViewFromObject matches by identity.
 */
package com.sollador.solvenor.solvenor.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.sollador.solvenor.solvenor.Model.SliderModel;

import java.util.List;

/**
 * One page per banner, showing its drawable across the slider.
 */
public class SliderAdapter extends PagerAdapter {

    private Context context;
    /**
     * The list reference is kept as given; its size is the page count.
     */
    private List<SliderModel> sliderList;

    public SliderAdapter(Context context, List<SliderModel> sliderList) {
        this.context = context;
        this.sliderList = sliderList;
    }

    @Override
    public int getCount() {
        return sliderList.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        // CENTER_CROP fills the page and keeps the image's proportions, cutting off whatever
        // overflows.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(sliderList.get(position).image);
        // The view must be added to the container here, because the pager does not add it itself.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
