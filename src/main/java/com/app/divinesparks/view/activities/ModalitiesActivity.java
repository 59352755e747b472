/*
 * Shows a page built from one data request: onCreate looks up the views, wires the back button and
 * the click-swallowing progress overlay, then calls getData. getData shows the overlay and
 * observes what DataViewModel returns. Each emission hides the overlay, fills the header image,
 * titles, HTML-rendered descriptions and video thumbnail from the Modalities part, and lists the
 * headings part in a RecyclerView. Tapping the thumbnail or the play icon sends an ACTION_VIEW
 * intent for the video URL, typed video/mp4.
 */
package com.app.divinesparks.view.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.divinesparks.R;
import com.app.divinesparks.model.responses.Modalities;
import com.app.divinesparks.model.responses.ModalitiesHeadings;
import com.app.divinesparks.model.responses.Result;
import com.app.divinesparks.view.adapters.ModalitiesListAdapter;
import com.app.divinesparks.viewmodel.DataViewModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public class ModalitiesActivity extends AppCompatActivity {

    /**
     * View fields are looked up once in onCreate and written later by the observer callback, so
     * they must be set before getData subscribes.
     */
    RecyclerView recyclerView ;
    TextView tv_about,tv_image_title,tv_video_title,tv_video_description;
    DataViewModel dataViewModel;
    ImageView imageView,imageView2 ;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modalities);

        // Scoped to this activity through ViewModelProviders, so the same view model instance is
        // returned across configuration changes.
        dataViewModel = ViewModelProviders.of(this).get(DataViewModel.class);

        findViewById(R.id.back_icon).setOnClickListener(view -> finish());


        imageView = findViewById(R.id.imageView);
        imageView2 = findViewById(R.id.imageView2);
        tv_image_title = findViewById(R.id.tv_image_title);
        tv_video_title = findViewById(R.id.tv_video_title);
        tv_video_description = findViewById(R.id.tv_video_description);
        tv_about = findViewById(R.id.tv_about);


        recyclerView = findViewById(R.id.recyclerView);
        // The layout manager is set before any adapter exists, so the list can lay out as soon as
        // the observer supplies one.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));


        // Swallow clicks while the progress overlay is shown
        findViewById(R.id.pb).setOnClickListener(view -> {

        });

        // Runs last because the observer can fire at once if data is already held, and it needs
        // every view field above.
        getData();
    }


    private void getData() {
        // Only the observer hides the overlay, so it stays up until the first emission arrives.
        findViewById(R.id.pb).setVisibility(View.VISIBLE);

        // Observed with this activity as lifecycle owner, so updates arrive only while it is
        // started. Every emission hides the overlay; a failed request (null) stops there, and any
        // other result rebinds all views.
        dataViewModel.getmodalitiesData(this).observe(this, new Observer<Result>() {
            @Override
            public void onChanged(Result result) {
                findViewById(R.id.pb).setVisibility(View.GONE);
                if (result == null) return;

                // Either part of the result may be null on its own; the detail block and the list
                // are handled separately so one missing part does not stop the other from showing.
                Modalities modalities = result.getModalities() ;
                ArrayList<ModalitiesHeadings> modalities_headings = result.getModalities_headings() ;


                if(modalities != null) {

                    // Glide shows feature_graphic until the remote image loads, and
                    // DiskCacheStrategy.ALL keeps both the fetched and the resized image on disk.
                    Glide.with(ModalitiesActivity.this)
                            .load(modalities.getImage())
                            .placeholder(R.drawable.feature_graphic)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(imageView);


                    tv_image_title.setText(modalities.getImage_title());


                    tv_about.setText(Html.fromHtml(modalities.getDescription()));

                    tv_video_title.setText(modalities.getVideo_title());
                    tv_video_description.setText(Html.fromHtml(modalities.getVideo_description()));

                    ImageView imageView_video = findViewById(R.id.imageView_video);

                    Glide.with(ModalitiesActivity.this)
                            .load(modalities.getVideo_thumbnail())
                            .placeholder(R.drawable.feature_graphic)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(imageView_video);


                    // Each listener captures this emission's modalities, so a later emission
                    // replaces it with one that reads the newer video URL.
                    findViewById(R.id.imageView_video).setOnClickListener(view -> {
                        Log.e("mod","clicked");
                        String url = modalities.getVideo();

                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        // Setting data and type together keeps the explicit video/mp4 type, so the
                        // system offers apps that handle that type.
                        intent.setDataAndType(Uri.parse(url), "video/mp4");
                        startActivity(intent);
                    });

                    findViewById(R.id.imageView_video_play).setOnClickListener(view -> {
                        String url = modalities.getVideo();
                        Log.e("mod","clicked   "+url);

                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.parse(url), "video/mp4");
                        startActivity(intent);
                    });

                }

                // Null becomes an empty list, so the adapter always gets a list and the
                // RecyclerView shows no rows instead of having no adapter.
                if (modalities_headings == null) modalities_headings = new ArrayList<>();
                // A new adapter is built on every emission and replaces the previous one
                // wholesale.
                ModalitiesListAdapter adapter = new ModalitiesListAdapter(getApplicationContext(),modalities_headings);
                recyclerView.setAdapter(adapter);


            }
        });
    }



}
