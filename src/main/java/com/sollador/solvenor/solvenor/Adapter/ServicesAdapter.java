/*
 * Shows each service from a ServicesGson with a title, a description and an image. A tap opens
 * ServicesDetailActivity carrying the full image URL, title and description as the extras "img",
 * "title" and "description". The detail screen therefore receives everything it shows and never
 * needs the model itself. Row count and content come directly from gson.data.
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

import com.sollador.solvenor.solvenor.Activity.ServicesDetailActivity;
import com.sollador.solvenor.solvenor.Model.ServicesGson;
import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;
import com.solvenor.R;

public class ServicesAdapter extends RecyclerView.Adapter<ServicesAdapter.ViewHolder> {

    Context context;
    ServicesGson gson;

    public ServicesAdapter(Context context, ServicesGson gson) {
        this.context = context;
        this.gson = gson;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.raw_services_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The "" + prefix shows a null title or description as "null" rather than passing null.
        holder.services_title_id.setText("" + gson.data.get(position).service_title);
        holder.services_title_description.setText("" + gson.data.get(position).service_description);

        // The URL is built once per bind and used both for Glide and for the "img" extra, so the
        // detail screen gets exactly the image shown in the row. There is no separator between
        // base and name.
        final String imgUrl = gson.image_base_url + gson.data.get(position).service_image;

        Glide.with(context)
                .load(imgUrl)
                .dontAnimate()
                .placeholder(R.drawable.poster)
                .into(holder.services_img_id);

        // The image URL is fixed at bind time, while title and description are read at click time
        // by the captured position.
        holder.cardview_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ServicesDetailActivity.class);
                intent.putExtra("img", imgUrl);
                intent.putExtra("title", gson.data.get(position).service_title);
                intent.putExtra("description", gson.data.get(position).service_description);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return gson.data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView services_img_id;
        TextView services_title_id, services_title_description;
        MaterialCardView cardview_id;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            findViewbyIds(itemView);
        }

        /**
         * Resolves the image, two text views and card once per holder.
         */
        private void findViewbyIds(View itemView) {
            services_img_id = itemView.findViewById(R.id.services_img_id);
            services_title_id = itemView.findViewById(R.id.services_title_id);
            services_title_description = itemView.findViewById(R.id.services_title_description);
            cardview_id = itemView.findViewById(R.id.cardview_id);
        }
    }
}
