/*
 * Lists free courses from an OurCoursesGson with a title, a description and a thumbnail. Tapping a
 * card opens VideoActivity with the course title under "c_title" and the video address under
 * "url". Unlike the adapters that add image_base_url, this one loads course_image as given, so the
 * value must already be something Glide can resolve on its own.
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

import com.sollador.solvenor.solvenor.Activity.VideoActivity;
import com.sollador.solvenor.solvenor.Model.OurCoursesGson;
import com.sollador.solvenor.solvenor.Utils.Constant;
import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;
import com.solvenor.R;

public class FreeCourseAdapter extends RecyclerView.Adapter<FreeCourseAdapter.ViewHolder> {

    Context context;
    OurCoursesGson gson;

    public FreeCourseAdapter(Context context, OurCoursesGson gsons) {

        this.context = context;
        this.gson = gsons;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.raw_free_course, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // The "" + prefix renders a null title or description as "null" instead of passing null to
        // setText.
        holder.tv_title.setText("" + gson.data.get(position).course_title);
        holder.tv_description.setText("" + gson.data.get(position).course_description);
        // No base URL is prepended here, so the server has to supply a complete image address.
        String course_image = gson.data.get(position).course_image;


        Glide.with(context)
                .load(course_image)
                .dontAnimate()
                .placeholder(R.drawable.poster)
                .into(holder.img_thumnil);

        // Title and URL are read from gson.data at the moment of the click, using the position
        // captured at bind. If the list changes without a rebind, the click uses whatever entry
        // now sits at that index.
        holder.free_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, VideoActivity.class);
                intent.putExtra("c_title",gson.data.get(position).course_title);
                intent.putExtra("url", gson.data.get(position).video_url);
                Constant.log("TAG", "title : " + gson.data.get(position).course_title);

                context.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        return gson.data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_title, tv_description;
        ImageView img_thumnil;
        MaterialCardView free_card;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            findViewbyIds(itemView);
        }

        /**
         * The field and layout id names differ: img_thumnil is bound to R.id.img_thumbnil and
         * tv_description to R.id.tv_description_raw.
         */
        private void findViewbyIds(View itemView) {

            tv_title = itemView.findViewById(R.id.tv_title);
            img_thumnil = itemView.findViewById(R.id.img_thumbnil);
            tv_description = itemView.findViewById(R.id.tv_description_raw);
            free_card = itemView.findViewById(R.id.free_card);

        }
    }
}
