/*
 * Shows healers as rows with a name, a description rendered from HTML, and a photo. Rows are
 * inflated once in onCreateViewHolder and filled for each position in onBindViewHolder. The data
 * comes from the list passed to the constructor, which is held by reference, and the row count is
 * that list's size.
 */
package com.app.divinesparks.view.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.divinesparks.R;
import com.app.divinesparks.model.responses.Healers;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public class HealersListAdapter extends RecyclerView.Adapter<HealersListAdapter.DataViewHolder> {

    private final Context context;

    ArrayList<Healers> healers;

    public HealersListAdapter(Context context, ArrayList<Healers> healers) {
        this.context = context;
        this.healers = healers;
    }

    @NonNull
    @Override
    public DataViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.healers_list_item, parent, false);
        return new DataViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull DataViewHolder holder, int position) {
        Healers healer = healers.get(position);
        holder.tv_name.setText(healer.getName());
        // The description holds HTML markup. Html.fromHtml turns its tags and entities into styled
        // text, so the raw markup is not shown.
        holder.tv_about.setText(Html.fromHtml(healer.getDescription()));
         // Unlike the other image loads in these adapters, this value is loaded as given. No base
         // path is added in front of it, and no placeholder shows while it loads.
         Glide.with(context).load(healer.getImage()).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return healers.size();
    }

    /**
     * Holds the three views of one row, each found once when the row is created.
     */
    static class DataViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView tv_about,tv_name;

        DataViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            tv_about = itemView.findViewById(R.id.tv_about);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
