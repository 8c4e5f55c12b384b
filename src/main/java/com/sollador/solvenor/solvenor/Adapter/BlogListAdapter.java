/*
 * Shows each blog entry of a BlogListGson response as a card with a title, a description and a
 * remote image, and opens BlogDetailsActivity with that entry's id when the card is tapped. The
 * adapter keeps the model it is given and does not copy it. Both getItemCount and onBindViewHolder
 * read listGson.data directly, so that list must be non-null before the RecyclerView first asks
 * for its size. The image URL is the response-wide image_base_url joined to each entry's
 * blog_image.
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

import com.sollador.solvenor.solvenor.Activity.BlogDetailsActivity;
import com.sollador.solvenor.solvenor.Model.BlogListGson;
import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;
import com.solvenor.R;

public class BlogListAdapter extends RecyclerView.Adapter<BlogListAdapter.ViewHolder> {

    private Context context;
    private BlogListGson listGson;


    public BlogListAdapter(Context context, BlogListGson listGson) {
        this.context = context;
        this.listGson = listGson;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.raw_blog_list, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // The "" + prefix turns a null field into the text "null" instead of passing null to
        // setText. Note that blog_description is shown in the view named tv_course_time.
        holder.tv_blog_title.setText("" + listGson.data.get(position).blog_title);
        holder.tv_course_time.setText("" + listGson.data.get(position).blog_description);


        String image_base_url = listGson.image_base_url;
        String blog_image = listGson.data.get(position).blog_image;
        final String id = listGson.data.get(position).bid;

        // Plain concatenation with no separator added, so "img/" and "a.jpg" give "img/a.jpg",
        // while "img" and "a.jpg" give "imga.jpg". The base must therefore carry its own trailing
        // slash.
        final String s = image_base_url + blog_image;
        // Glide shows R.drawable.poster until the image arrives, and dontAnimate skips the fade so
        // a recycled row does not flash its previous image.
        Glide.with(context)
                .load(s)
                .dontAnimate()
                .placeholder(R.drawable.poster)
                .into(holder.img_blog_data);

        // A new listener replaces the old one on every bind, so a recycled card always opens the
        // entry it currently shows. The id travels under the extra key "bidid".
        holder.card_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BlogDetailsActivity.class);
                intent.putExtra("bidid",id);
                context.startActivity(intent);
            }
        });


    }

    @Override
    public int getItemCount() {
        return listGson.data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView img_blog_data;
        TextView tv_blog_title, tv_course_time;
        MaterialCardView card_details;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            findViewByids(itemView);
        }

        /**
         * Looks up the four row views once per holder, so binding never repeats findViewById.
         */
        private void findViewByids(View itemView) {

            img_blog_data = itemView.findViewById(R.id.img_blog_data);
            tv_blog_title = itemView.findViewById(R.id.tv_blog_title);
            tv_course_time = itemView.findViewById(R.id.tv_course_time);
            card_details = itemView.findViewById(R.id.card_details);
        }
    }
}
