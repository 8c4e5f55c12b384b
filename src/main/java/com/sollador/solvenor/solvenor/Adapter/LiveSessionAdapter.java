/*
 * Lists scheduled live sessions, showing the schedule time and an image for each. Tapping a card
 * passes the entry's url to the system as an ACTION_VIEW intent, so whichever installed app
 * handles that URI opens it. The adapter reads gson.data directly for both row count and content.
 * The image address is image_base_url followed by the entry's image.
 */
package com.sollador.solvenor.solvenor.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sollador.solvenor.solvenor.Model.LiveScheduleGson;
import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;
import com.solvenor.R;

public class LiveSessionAdapter extends RecyclerView.Adapter<LiveSessionAdapter.ViewHolder> {

    Context context;
    LiveScheduleGson gson;

    public LiveSessionAdapter(Context context, LiveScheduleGson gson) {
        this.context = context;
        this.gson = gson;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.raw_live, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // The "" + prefix turns a null schedule_time into the text "null" rather than crashing
        // setText.
        holder.tv_time.setText("" + gson.data.get(position).schedule_time);
        // Captured as final at bind, so each card's listener opens the URL of the session it
        // currently shows.
        final String url = gson.data.get(position).url;

        holder.material_CardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uri.parse performs no validation. If no installed app handles the resulting URI,
                // startActivity throws ActivityNotFoundException.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(browserIntent);
            }
        });

        // The base and the image name are joined with no separator.
        final String s = gson.image_base_url + gson.data.get(position).image;
        Glide.with(context)
                .load(s)
                .dontAnimate()
                .placeholder(R.drawable.poster)
                .into(holder.img_live);

    }

    @Override
    public int getItemCount() {
        return gson.data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        MaterialCardView material_CardView;
        TextView tv_time;
        ImageView img_live;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            FindViewbyIds(itemView);
        }

        /**
         * Binds the card, time and image views once, when the holder is created.
         */
        private void FindViewbyIds(View itemView) {

            material_CardView = itemView.findViewById(R.id.material_CardView);
            tv_time = itemView.findViewById(R.id.tv_time);
            img_live = itemView.findViewById(R.id.img_live);
        }
    }
}
