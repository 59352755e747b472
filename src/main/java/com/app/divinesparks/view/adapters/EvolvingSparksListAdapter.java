/*
 * Shows meditation courses as rows, each with a name and an image loaded over the network, and
 * opens the course listing screen when a row is tapped. RecyclerView calls onCreateViewHolder to
 * inflate a row and keep its views in DataViewHolder. It then calls onBindViewHolder to fill that
 * row from the list entry at the given position. The list is kept by reference, so its contents at
 * bind time decide what is shown.
 */
package com.app.divinesparks.view.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.divinesparks.R;
import com.app.divinesparks.model.responses.Meditations;
import com.app.divinesparks.view.activities.ListingActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public class EvolvingSparksListAdapter extends RecyclerView.Adapter<EvolvingSparksListAdapter.DataViewHolder> {

    private final Context context;

    /**
     * The list is held by reference, not copied. After the caller changes it, the adapter must be
     * notified (for example with notifyDataSetChanged), or the rows on screen stay as they were.
     */
    ArrayList<Meditations> meditations;

    public EvolvingSparksListAdapter(Context context, ArrayList<Meditations> meditations) {
        this.context = context;
        this.meditations = meditations;
    }

    @NonNull
    @Override
    public DataViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.evolving_sparks_list_item, parent, false);
        return new DataViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull DataViewHolder holder, int position) {
        Meditations meditation = meditations.get(position);
        holder.tv_name.setText(meditation.getName());
        // The image field is a file name appended to a fixed course upload path. The placeholder
        // shows until the load ends, and DiskCacheStrategy.ALL keeps both the downloaded copy and
        // the resized copy on disk.
        Glide.with(context).load("https://www.meditation-app.example/uploads/course/" + meditation.getImage())
                .placeholder(R.drawable.dummy).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.imageView);
        // A new listener is set on every bind, so a recycled row opens the course it now shows,
        // not the one it showed before. The extras are the same as in the "cat_es" branch of
        // MeditationZoneListAdapter.
        holder.clickable_ll.setOnClickListener(v -> context.startActivity(new Intent(context,ListingActivity.class)
                .putExtra("title", "sparks")
                .putExtra("name", meditation.getName())
                .putExtra("courseId", meditation.getId())));
    }

    @Override
    public int getItemCount() {
        return meditations.size();
    }

    /**
     * Looks up each child view once, when the row is created, so binding only has to set values.
     */
    static class DataViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        LinearLayout clickable_ll;
        TextView tv_name;
        DataViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            tv_name = itemView.findViewById(R.id.tv_name);
            clickable_ll = itemView.findViewById(R.id.clickable_ll);
        }
    }
}
