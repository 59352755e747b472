/*
 * Shows purchase orders as rows with the order number, amount, purchase and expiry dates, course
 * name, and a coloured payment status. onBindViewHolder fills each row from the item at its
 * position. Both date strings pass through getFormattedDate, which reformats their leading date
 * part for display.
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
import com.app.divinesparks.model.responses.OrderData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.DataViewHolder> {

    private final Context context;

    private ArrayList<OrderData> data;

    public OrderListAdapter(Context context, ArrayList<OrderData> data) {
        this.context = context;
        this.data = data;
    }

    @NonNull
    @Override
    public DataViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_list_item, parent, false);
        return new DataViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull DataViewHolder holder, int position) {
        OrderData item = data.get(position);

        holder.tv_order_id.setText("Order Id: " + item.getOrder_no());
        // The amount is shown after a rupee sign exactly as stored, with no number formatting.
        holder.tv_Amount.setText("₹" + item.getPayable_amount());
        holder.tv_purchase_date.setText("Purchase date: " + getFormattedDate(item.getCreated_at()));
        holder.tv_expiry_date.setText("Expiry date: " + getFormattedDate(item.getCourse_expiry_date()));
        holder.tv_name.setText(item.getCourse_name());

        // A status of "1" (any case) means success, shown on a green background. Every other
        // value, including an empty one, shows "Failed" in red. The status must not be null,
        // because it is dereferenced here.
        if (item.getPayment_status().equalsIgnoreCase("1")) {
            holder.tv_status.setText("Success");
            holder.tv_status.setBackgroundColor(context.getResources().getColor(R.color.green));
        } else {
            holder.tv_status.setText("Failed");
            holder.tv_status.setBackgroundColor(context.getResources().getColor(R.color.red));
        }
    }

    /**
     * Keeps only the text before the first space, which drops any time part. It parses that text
     * with the pattern yyyy-MM-dd and formats it as MMM dd, yyyy, so month names follow the
     * device's default locale. On any exception, including a null or unparseable value, the input
     * is returned unchanged.
     */
    private String getFormattedDate(String date) {
        try {
            String[] dates = date.split(" ");
            // SimpleDateFormat is lenient by default, so an out-of-range month or day rolls over
            // into the next period instead of failing.
            SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat format = new SimpleDateFormat("MMM dd, yyyy");
            return format.format(parser.parse(dates[0]));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return date;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Holds the six text views of an order row, found once when the row is created.
     */
    static class DataViewHolder extends RecyclerView.ViewHolder {
        TextView tv_order_id,tv_status, tv_Amount , tv_purchase_date, tv_expiry_date, tv_name;

        DataViewHolder(View itemView) {
            super(itemView);
            tv_status = itemView.findViewById(R.id.tv_status);
            tv_Amount = itemView.findViewById(R.id.tv_Amount);
            tv_purchase_date = itemView.findViewById(R.id.tv_purchase_date);
            tv_expiry_date = itemView.findViewById(R.id.tv_expiry_date);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_order_id = itemView.findViewById(R.id.tv_order_id);
        }
    }
}
