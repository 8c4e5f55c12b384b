/*
 * Shows the categories of a CategoryModel as cards with a name, a description and an image, using
 * the same raw_category_list row as the paid category list. A tap starts FreeCoursesActivity and
 * passes the category id under the extra key "cId". The receiving screen must read "cId", not
 * "key". Row count and content both come straight from gson.data.
 */
package com.sollador.solvenor.solvenor.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sollador.solvenor.solvenor.Activity.FreeCoursesActivity;
import com.sollador.solvenor.solvenor.Model.CategoryModel;
import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;
import com.solvenor.R;

public class FreeCategoriesAdapter extends RecyclerView.Adapter<FreeCategoriesAdapter.ViewHolder> {

    private Context context;
    private CategoryModel gson;

    public FreeCategoriesAdapter(Context context, CategoryModel gson) {
        this.context = context;
        this.gson = gson;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.raw_category_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tv_catName.setText(gson.data.get(position).name);
        holder.tv_cat_description.setText(gson.data.get(position).description);
        // The id is captured as final at bind time, so the click below uses the id of the entry
        // this holder is currently showing.
        final String cId = gson.data.get(position).id;

        // image_base_url is prefixed to each entry's image with no separator. A base without a
        // trailing slash yields a merged, broken path.
        String s = gson.image_base_url + gson.data.get(position).image;
        Glide.with(context)
                .load(s)
                .dontAnimate()
                .placeholder(R.drawable.poster)
                .into(holder.img_l1);

        // The listener is replaced on every bind, which keeps recycled cards pointing at their
        // current category.
        holder.category_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FreeCoursesActivity.class);
                intent.putExtra("cId", cId);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return gson.data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_catName, tv_cat_description;
        MaterialCardView category_card;
        ImageView img_l1;

        /**
         * The view ids match the shared category row layout. Changing that layout affects this
         * adapter and CategoriesAdapter alike.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_catName = itemView.findViewById(R.id.tv_catName);
            tv_cat_description = itemView.findViewById(R.id.tv_cat_description);
            category_card = itemView.findViewById(R.id.category_card);
            img_l1 = itemView.findViewById(R.id.img_l1);


        }
    }
}
