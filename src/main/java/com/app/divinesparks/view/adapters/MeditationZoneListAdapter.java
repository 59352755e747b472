/*
 * Shows meditation items whose image source, price label and tap action depend on the type string
 * given at construction. "cat" rows are priced categories, and a tap opens the listing screen with
 * the whole item. "cat_es" rows open the listing screen in "sparks" mode. Any other type is
 * treated as a video: it plays in an outside app when a video file name exists, and opens in the
 * web view screen otherwise. The row count is capped once in the constructor, so only the first
 * size items are ever bound.
 */
package com.app.divinesparks.view.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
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
import com.app.divinesparks.view.activities.WebViewActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public class MeditationZoneListAdapter extends RecyclerView.Adapter<MeditationZoneListAdapter.DataViewHolder> {

    private final Context context;

    ArrayList<Meditations> meditations;
    /**
     * The number of rows shown, fixed at construction, so later growth of the list is not picked
     * up. For example, size 4 with 10 items gives 4 rows, and size 4 with 2 items gives 2 rows.
     */
    int size;
    /**
     * Compared with equalsIgnoreCase on every bind and every click, so it must not be null. Any
     * value other than "cat" or "cat_es" selects the video behaviour.
     */
    String type;

    public MeditationZoneListAdapter(Context context, ArrayList<Meditations> meditations, int size, String type) {
        this.context = context;
        this.meditations = meditations;
        // Show at most the requested number of items
        this.size = size>meditations.size()?meditations.size():size;
        this.type = type;
    }

    @NonNull
    @Override
    public DataViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.meditation_zone_list_item, parent, false);
        return new DataViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull DataViewHolder holder, int position) {
        Meditations meditation = meditations.get(position);
        holder.tv_name.setText(meditation.getName());

        // Both category types take their images from the course upload folder; every other type
        // takes them from the video folder.
        if (type.equalsIgnoreCase("cat") || type.equalsIgnoreCase("cat_es")) {
            Glide.with(context).load("https://www.meditation-app.example/uploads/course/" + meditation.getImage())
                    .placeholder(R.drawable.dummy).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.imageView);
        } else {
            Glide.with(context).load("https://www.meditation-app.example/uploads/video/" + meditation.getImage())
                    .placeholder(R.drawable.dummy).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.imageView);
        }

        if (type.equalsIgnoreCase("cat")) {
            String price = meditation.getPrice();
            // A null price, an empty price, or exactly "0.00" counts as free. Any other value is
            // shown after the rupee sign, so "499.00" becomes "₹499.00".
            if (price != null && !price.isEmpty() && !price.equalsIgnoreCase("0.00")) {
                holder.tv_price.setText("₹" + price);
            } else {
                holder.tv_price.setText("Free");
            }
            // Only "cat" rows show a price. For other types the label is set to GONE, not just
            // emptied, so it takes up no space in the row.
            holder.tv_price.setVisibility(View.VISIBLE);
        } else {
            holder.tv_price.setVisibility(View.GONE);
        }

        holder.clickable_ll.setOnClickListener(v -> {
            if (type.equalsIgnoreCase("cat")) {
                // Passing the whole item works because putExtra accepts only Parcelable or
                // Serializable objects. The target screen receives a copy made from it, not this
                // object.
                context.startActivity(new Intent(context, ListingActivity.class)
                        .putExtra("title", "MedType")
                        .putExtra("name", meditation.getName())
                        .putExtra("courseId", meditation.getId())
                        .putExtra("data", meditation)
                );
            } else {
                // Logs the adapter's type on every non-"cat" tap.
                Log.e("cat", ">>> " + type);
                if (type.equalsIgnoreCase("cat_es")) {
                    context.startActivity(new Intent(context, ListingActivity.class)
                            .putExtra("title", "sparks")
                            .putExtra("name", meditation.getName())
                            .putExtra("courseId", meditation.getId())
                    );
                } else {
                    // A non-empty video file name takes priority over video_url. The file URL is
                    // built from a fixed upload path and handed to whichever installed app handles
                    // video/mp4.
                    if (meditation.getVideo_source() != null && !meditation.getVideo_source().isEmpty()) {

                        String videoUrl = "https://www.meditation-app.example/admin/uploads/videos/" + meditation.getVideo_source();
                        Intent mediaIntent = new Intent();
                        mediaIntent.setAction(Intent.ACTION_VIEW);
                        mediaIntent.setDataAndType(Uri.parse(videoUrl), "video/mp4");
                        context.startActivity(mediaIntent);

                    } else {
                        // With no file name, the web view screen gets the item's video_url
                        // instead, under the "med" heading.
                        context.startActivity(new Intent(context, WebViewActivity.class)
                                .putExtra("Heading", "med")
                                .putExtra("name", meditation.getName())
                                .putExtra("video", meditation.getVideo_url()));
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns the capped size from the constructor, never the live list length.
        return size;
    }

    /**
     * Caches the row's views, including the price label that only "cat" rows show.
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
