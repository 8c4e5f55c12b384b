/*
 * Lists course entries from an OurCoursesGson and supports text search through getFilter. The
 * constructor copies the initial gsons.data into examplelistfull, and that copy stays fixed as the
 * source for every search. Each filter pass builds a new list from the copy, then publishResults
 * overwrites gsons.data in place and refreshes the whole list. Because the rows shown are the
 * model's own list, anything else holding the same OurCoursesGson also sees the filtered contents.
 * Tapping a card opens VideoActivity with the course title and video URL.
 */
package com.sollador.solvenor.solvenor.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sollador.solvenor.solvenor.Activity.VideoActivity;
import com.sollador.solvenor.solvenor.Model.OurCoursesGson;
import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;
import com.solvenor.R;

import java.util.ArrayList;
import java.util.List;

public class OurCoursesAdapter extends RecyclerView.Adapter<OurCoursesAdapter.ViewHolder> {

    Context context;
    OurCoursesGson gsons;
    /**
     * A snapshot of every entry taken at construction. Entries added to gsons.data later are
     * missing from it and disappear on the next filter pass.
     */
    private List<OurCoursesGson.LISTDETAIL> examplelistfull;

    public OurCoursesAdapter(Context context, OurCoursesGson gsons) {
        this.context = context;
        this.gsons = gsons;
        // Copying into a new ArrayList keeps the snapshot intact when publishResults clears
        // gsons.data.
        examplelistfull = new ArrayList<>(gsons.data);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_our_cours_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        holder.tv_course_name.setText("" + gsons.data.get(position).course_title);
        holder.tv_des_raw.setText("" + gsons.data.get(position).course_description);

        String course_image = gsons.data.get(position).course_image;

        // course_image is loaded as given, with no base URL prefixed.
        Glide.with(context)
                .load(course_image)
                .dontAnimate()
                .placeholder(R.drawable.poster)
                .into(holder.img_course);

        // Title and URL are looked up at click time by the captured position, so after a filter
        // the index refers to the filtered list.
        holder.card_course_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, VideoActivity.class);
                intent.putExtra("c_title", gsons.data.get(position).course_title);
                intent.putExtra("url", gsons.data.get(position).video_url);
                context.startActivity(intent);


            }
        });
    }

    @Override
    public int getItemCount() {
        return gsons.data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_course_name, tv_des_raw;
        MaterialCardView card_course_detail;
        ImageView img_course;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            FindviewByIds(itemView);
        }

        private void FindviewByIds(View itemView) {
            tv_course_name = itemView.findViewById(R.id.tv_course_name);
            tv_des_raw = itemView.findViewById(R.id.tv_des_raw);
            card_course_detail = itemView.findViewById(R.id.card_course_detail);
            img_course = itemView.findViewById(R.id.img_video);
        }
    }

    /**
     * Android's Filter runs performFiltering on a worker thread and then publishResults on the
     * main thread, so only publishResults touches the adapter's data.
     */
    public Filter getFilter() {
        return examplefilter;
    }

    private Filter examplefilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            List<OurCoursesGson.LISTDETAIL> filteredList = new ArrayList<>();
            // A null or empty query restores the full snapshot.
            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(examplelistfull);
            } else {
                // Case-insensitive substring match, for example "  Java " becomes "java" and
                // matches "Advanced JAVA". Whitespace inside the query is kept.
                String filterPattern = constraint.toString().toLowerCase().trim();
                for (OurCoursesGson.LISTDETAIL item : examplelistfull) {
                    if (item.course_title.toLowerCase().contains(filterPattern)) {
                        filteredList.add(item);
                    }
                }
            }

            FilterResults results = new FilterResults();
            results.values = filteredList;
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults results) {
            // Clearing and refilling the same list keeps getItemCount and onBindViewHolder reading
            // the model object they already hold.
            gsons.data.clear();
            gsons.data.addAll((List) results.values);
            // A full refresh is used because a pass can remove or restore any number of rows.
            notifyDataSetChanged();
        }
    };
}
