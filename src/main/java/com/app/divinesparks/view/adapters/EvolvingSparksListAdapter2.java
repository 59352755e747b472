/*
 * Fills a list with six identical rows, and each row opens the web view screen under the "Evolving
 * Sparks" heading when tapped. No data source is passed in. Binding only attaches the click
 * listener, so each row shows whatever its layout holds by default.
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
import com.app.divinesparks.view.activities.WebViewActivity;

public class EvolvingSparksListAdapter2 extends RecyclerView.Adapter<EvolvingSparksListAdapter2.DataViewHolder> {

    private final Context context;

    public EvolvingSparksListAdapter2(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public DataViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.evolving_sparks_list_item_2, parent, false);
        return new DataViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull DataViewHolder holder, int position) {
        // Every position gets the same listener with the same single extra; the position is not
        // used.
        holder.clickable_ll.setOnClickListener(v -> context.startActivity(new Intent(context, WebViewActivity.class).putExtra("Heading", "Evolving Sparks")));
    }

    @Override
    public int getItemCount() {
        // The row count is fixed, so changing this number adds or removes rows without any data
        // behind them.
        return 6;
    }

    /**
     * Looks up the row's views once, when the row is created.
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
