/*
 * Shows testimonials as rows of reviewer name and message. RecyclerView inflates each row once in
 * onCreateViewHolder, and onBindViewHolder fills it from the list entry at the given position. The
 * row count is the list size.
 */
package com.app.divinesparks.view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.divinesparks.R;
import com.app.divinesparks.model.responses.Testimonials;

import java.util.ArrayList;

public class ReviewListAdapter extends RecyclerView.Adapter<ReviewListAdapter.DataViewHolder> {

    private final Context context;

    ArrayList<Testimonials> testimonials;

    public ReviewListAdapter(Context context, ArrayList<Testimonials> testimonials) {
        this.context = context;
        this.testimonials = testimonials;
    }

    @NonNull
    @Override
    public DataViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.review_list_item, parent, false);
        return new DataViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull DataViewHolder holder, int position) {
        Testimonials item = testimonials.get(position);

        holder.tv_name.setText(item.getName());
        // The message is set as plain text, so any markup in it appears literally, unlike the
        // HTML-rendered descriptions in HealersListAdapter.
        holder.tv_review.setText(item.getMessage());

    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows. The list must not be null, because size() is called on it.
        return testimonials.size();
    }

    static class DataViewHolder extends RecyclerView.ViewHolder {
        TextView tv_review, tv_name;

        DataViewHolder(View itemView) {
            super(itemView);
            tv_review = itemView.findViewById(R.id.tv_review);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
