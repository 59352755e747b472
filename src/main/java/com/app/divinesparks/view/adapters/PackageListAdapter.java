/*
 * Shows purchasable packages with their name, price and description. Each row has a buy control
 * that opens the appointment booking screen for that package. RecyclerView inflates and binds the
 * rows, and the list passed in is held by reference.
 */
package com.app.divinesparks.view.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.divinesparks.R;
import com.app.divinesparks.model.responses.Packages;
import com.app.divinesparks.view.activities.BookAppointmentActivity;

import java.util.ArrayList;

public class PackageListAdapter extends RecyclerView.Adapter<PackageListAdapter.DataViewHolder> {

    private final Context context;

    ArrayList<Packages> packages;

    public PackageListAdapter(Context context, ArrayList<Packages> packages) {
        this.context = context;
        this.packages = packages;
    }

    @NonNull
    @Override
    public DataViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.package_list_item, parent, false);
        return new DataViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull DataViewHolder holder, int position) {
        Packages item = packages.get(position);
        holder.tv_name.setText(item.getName());
        // Uses the same price format as OrderSessionAdapter, so "2000" shows as "₹2000/-".
        holder.tv_price.setText("₹" + item.getPrice() + "/-");
        // The description is set as plain text, so any markup in it appears literally.
        holder.tv_desc.setText(item.getDescription());

        // The item captured here is the one at this bind's position. The listener is replaced on
        // each bind, so a recycled row books the package it now shows. The whole package is sent
        // as an extra, which putExtra accepts only for Parcelable or Serializable objects,
        // together with a type of "2".
        holder.bt_buy.setOnClickListener(v -> context.startActivity(new Intent(context, BookAppointmentActivity.class)
                .putExtra("package", item)
                .putExtra("type", "2")));
    }

    @Override
    public int getItemCount() {
        return packages.size();
    }

    static class DataViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_price, tv_desc;
        /**
         * The buy control is a LinearLayout used as a clickable container.
         */
        LinearLayout bt_buy;

        DataViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_desc = itemView.findViewById(R.id.tv_desc);
            bt_buy = itemView.findViewById(R.id.bt_buy);
        }
    }
}
