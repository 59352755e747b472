/*
 * Shows modality headings as rows whose title and description are both rendered from HTML into
 * styled text. Rows are inflated in onCreateViewHolder and filled in onBindViewHolder from the
 * list given to the constructor, which is kept by reference. Each bind also writes the description
 * to the error log.
 */
package com.app.divinesparks.view.adapters;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.divinesparks.R;
import com.app.divinesparks.model.responses.ModalitiesHeadings;

import java.util.ArrayList;

public class ModalitiesListAdapter extends RecyclerView.Adapter<ModalitiesListAdapter.DataViewHolder> {

    private final Context context;

    ArrayList<ModalitiesHeadings> modalitiesHeadings;

    public ModalitiesListAdapter(Context context, ArrayList<ModalitiesHeadings> modalitiesHeadings) {
        this.context = context;
        this.modalitiesHeadings = modalitiesHeadings;
    }

    @NonNull
    @Override
    public DataViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.modalities_list_item, parent, false);
        return new DataViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull DataViewHolder holder, int position) {
        ModalitiesHeadings headings = modalitiesHeadings.get(position);
        // The "&#39;" entity is removed only in the logged copy; the displayed description is
        // still parsed in full. The description must not be null, because it is dereferenced here.
        Log.e("DESC",headings.getDescription().replaceAll("&#39;",""));
        // The title is parsed as HTML too, so any tags and entities in it are rendered rather than
        // shown as literal text.
        holder.tv_name.setText(Html.fromHtml(headings.getTitle()));
        holder.tv_about.setText(Html.fromHtml(headings.getDescription()));
    }

    @Override
    public int getItemCount() {
        // The row count is the list size; an empty list shows no rows.
        return modalitiesHeadings.size();
    }

    /**
     * Holds the two text views of a row, found once when the row is created.
     */
    static class DataViewHolder extends RecyclerView.ViewHolder {
        TextView tv_about,tv_name;

        DataViewHolder(View itemView) {
            super(itemView);
            tv_about = itemView.findViewById(R.id.tv_about);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
