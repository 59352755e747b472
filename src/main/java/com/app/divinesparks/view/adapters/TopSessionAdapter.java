/*
 * Binds a list of Sessions into rows of the meditation_zone_list_item layout. onBindViewHolder
 * fills in the name and price, and loads the image with Glide from a fixed upload folder joined to
 * the session's image file name. It also sets a row click that starts SessionDetailsActivity with
 * the whole Sessions object as the "session" extra. The adapter keeps the list reference it was
 * given and reads it at each bind and count.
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
import com.app.divinesparks.model.responses.Sessions;
import com.app.divinesparks.view.activities.SessionDetailsActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

/**
 * Lists healing sessions by image, name and price. Tapping a row opens its details.
 */
public class TopSessionAdapter extends RecyclerView.Adapter<TopSessionAdapter.DataViewHolder> {

    private final Context context;

    ArrayList<Sessions> sessions;

    public TopSessionAdapter(Context context, ArrayList<Sessions> sessions) {
        this.context = context;
        this.sessions = sessions;
    }

    @NonNull
    @Override
    public DataViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.meditation_zone_list_item, parent, false);
        return new DataViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull DataViewHolder holder, int position) {
        Sessions session = sessions.get(position);
        holder.tv_name.setText(session.getName());
        // The price is wrapped as a rupee amount, so a price of 500 shows as ₹500/-.
        holder.tv_price.setText("₹" + session.getPrice() + "/-");
        Glide.with(context).load("https://www.brighthaven.example/uploads/service/" + session.getImage())
                .placeholder(R.drawable.dummy).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.imageView);
        // Passing the object through putExtra compiles only because Sessions is Serializable or
        // Parcelable. The lambda captures this position's session, so each row opens its own item.
        holder.clickable_ll.setOnClickListener(v -> context.startActivity(new Intent(context, SessionDetailsActivity.class)
                .putExtra("session", session)));
    }

    @Override
    public int getItemCount() {
        return sessions.size();
    }

    /**
     * Each holder finds the four views once per inflated row, so binding does no view lookups.
     */
    static class DataViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        LinearLayout clickable_ll;
        TextView tv_name, tv_price;

        DataViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_price = itemView.findViewById(R.id.tv_price);
            clickable_ll = itemView.findViewById(R.id.clickable_ll);
        }
    }
}
