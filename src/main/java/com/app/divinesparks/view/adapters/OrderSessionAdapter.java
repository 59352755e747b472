/*
 * Shows booked sessions as rows with the session name and image, appointment date and time,
 * transaction number, price and order number. Each row is filled in onBindViewHolder from the
 * order at its position. The list is held by reference, so changes the caller makes show only
 * after the adapter is notified.
 */
package com.app.divinesparks.view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.divinesparks.R;
import com.app.divinesparks.model.responses.OrderData;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public class OrderSessionAdapter extends RecyclerView.Adapter<OrderSessionAdapter.DataViewHolder> {

    private final Context context;

    ArrayList<OrderData> orders;

    public OrderSessionAdapter(Context context, ArrayList<OrderData> orders) {
        this.context = context;
        this.orders = orders;
    }

    @NonNull
    @Override
    public DataViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_session_list_item, parent, false);
        return new DataViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull DataViewHolder holder, int position) {
        OrderData item = orders.get(position);
        holder.tv_name.setText(item.getSession_name());
        // The session image is a file name appended to a fixed service upload path. The
        // placeholder shows while the image loads, and both the downloaded and resized copies are
        // cached on disk.
        Glide.with(context).load("https://www.meditation-app.example/uploads/service/" + item.getSession_image())
                .placeholder(R.drawable.dummy).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.imageView);

        String date = "";
        try {
             date = item.getCreated_at().split(" ")[0];
        } catch (Exception e) {
            e.printStackTrace();
        }

        String appoint_time = item.getAppoint_time();
        // A null appointment time shows as empty text. Without this check, string concatenation
        // elsewhere would produce the word "null".
        String time = appoint_time == null? "":appoint_time;
        holder.tv_time.setText(time);
        holder.tv_txn_id.setText("Txn No: " + item.getTransaction_no());
        // Concatenating with an empty string turns the date into text whatever its type, so a null
        // date would show as "null".
        holder.tv_date.setText("" + item.getAppoint_date());
        // The price is wrapped in the rupee sign and a "/-" suffix, so "1500" shows as "₹1500/-".
        holder.tv_price.setText("₹" + item.getSession_price() + "/-");
        holder.tv_order_id.setText("Order Id: " + item.getOrder_no());
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    /**
     * Looks up each child view once, when the row is created.
     */
    static class DataViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        LinearLayout clickable_ll;
        TextView tv_txn_id, tv_price, tv_name, tv_date,tv_time,tv_order_id;

        DataViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_txn_id = itemView.findViewById(R.id.tv_txn_id);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_order_id = itemView.findViewById(R.id.tv_order_id);
            tv_time = itemView.findViewById(R.id.tv_time);
            clickable_ll = itemView.findViewById(R.id.clickable_ll);
        }
    }
}
