/*
 * Shows the about screen. onCreate wires the views and the back button, then getData shows the
 * progress overlay and observes the LiveData from DataViewModel.getAboutusData. When a result
 * arrives, the overlay hides, the about HTML and image fill the top of the screen, and the healers
 * go into a HealersListAdapter on the RecyclerView. The heading text comes from the "Heading"
 * intent extra.
 */
package com.app.divinesparks.view.activities;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.divinesparks.R;
import com.app.divinesparks.model.responses.About;
import com.app.divinesparks.model.responses.Healers;
import com.app.divinesparks.view.adapters.HealersListAdapter;
import com.app.divinesparks.viewmodel.DataViewModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

/**
 * About screen: the about text and image, then the healers, all loaded through DataViewModel.
 */
public class AboutUsActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    TextView tv_about;
    ImageView imageView;
    DataViewModel dataViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        // ViewModelProviders scopes the DataViewModel to this activity, so the same instance comes
        // back across configuration changes.
        dataViewModel = ViewModelProviders.of(this).get(DataViewModel.class);

        ((TextView) findViewById(R.id.main_heading)).setText(getIntent().getStringExtra("Heading"));
        findViewById(R.id.back_icon).setOnClickListener(view -> finish());

        imageView = findViewById(R.id.imageView);
        tv_about = findViewById(R.id.tv_about);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Swallow clicks while the progress overlay is shown
        findViewById(R.id.pb).setOnClickListener(view -> {
        });

        getData();
    }

    private void getData() {
        findViewById(R.id.pb).setVisibility(View.VISIBLE);
        // observe ties the observer to this activity's lifecycle, so updates arrive only while it
        // is started and stop once it is destroyed.
        dataViewModel.getAboutusData(this).observe(this, result -> {
            findViewById(R.id.pb).setVisibility(View.GONE);
            // A failed request gives null; the repository has already said so.
            if (result == null) return;

            About about = result.getAbout();
            if (about != null) {
                tv_about.setText(Html.fromHtml(about.getDescription()));
                Glide.with(AboutUsActivity.this)
                        .load(about.getImage())
                        .placeholder(R.drawable.feature_graphic)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imageView);
            }

            ArrayList<Healers> healers = result.getHealers();
            // A missing healers list becomes an empty one, so the adapter always has a list to
            // count, and the recycler then shows no rows.
            if (healers == null) healers = new ArrayList<>();
            recyclerView.setAdapter(new HealersListAdapter(this, healers));
        });
    }
}
