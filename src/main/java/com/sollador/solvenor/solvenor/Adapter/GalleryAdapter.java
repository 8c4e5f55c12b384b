/*
 * Fills each row with a single image from a GalleryGson. The address is image_base_url joined to
 * the entry's image_name. Rows carry no text and no click handling, and the row count is the size
 * of galleryGson.data.
 */
package com.sollador.solvenor.solvenor.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sollador.solvenor.solvenor.Model.GalleryGson;
import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;
import com.solvenor.R;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {

    GalleryGson galleryGson;
    Context context;

    public GalleryAdapter(Context context, GalleryGson galleryGson) {
        this.context = context;
        this.galleryGson = galleryGson;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.raw_gallery_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // Straight concatenation with no separator: base "img/" and name "p.png" give "img/p.png".
        // A base missing its slash produces a wrong path.
        final String s = galleryGson.image_base_url + galleryGson.data.get(position).image_name;
        // The poster drawable shows until the load finishes, and dontAnimate stops recycled cells
        // from fading between images.
        Glide.with(context)
                .load(s)
                .dontAnimate()
                .placeholder(R.drawable.poster)
                .into(holder.img_gallery);

    }

    @Override
    public int getItemCount() {
        return galleryGson.data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView img_gallery;
        MaterialCardView card_gallery_img;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            findViewByids(itemView);
        }

        /**
         * Finds the image and its card once per holder so that scrolling only rebinds the image.
         */
        private void findViewByids(View itemView) {

            img_gallery = itemView.findViewById(R.id.img_gallery);
            card_gallery_img = itemView.findViewById(R.id.card_gallery_img);

        }
    }
}
