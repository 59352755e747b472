/*
 * Shows a two-column grid of sessions or meditations whose source depends on the "title" extra.
 * Three titles show lists passed in the intent, while "MedType" and "sparks" fetch their list from
 * the server by course id and swap in a new adapter when the reply arrives. onCreate reads the
 * extras into fields before setContent chooses the mode, and the two fetch methods share the
 * progress view, the meditations field and the grid. A "Please subscribe." reply to the meditation
 * fetch offers PaymentActivity, and either dialog answer closes this screen.
 */
package com.app.divinesparks.view.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.divinesparks.R;
import com.app.divinesparks.model.responses.Meditations;
import com.app.divinesparks.model.responses.ResponseClass;
import com.app.divinesparks.model.responses.Sessions;
import com.app.divinesparks.network.ApiService;
import com.app.divinesparks.utility.Utilities;
import com.app.divinesparks.view.adapters.MeditationZoneListAdapter;
import com.app.divinesparks.view.adapters.TopSessionAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListingActivity extends AppCompatActivity {
    TextView tv_title;
    RecyclerView recyclerView;
    String title = "";
    /**
     * Both lists start from the intent's parcelable extras; onCreate replaces a missing list with
     * an empty one, so the adapters receive a non-null list of size 0.
     */
    ArrayList<Meditations> meditations = new ArrayList<>();
    ArrayList<Sessions> sessions = new ArrayList<>();
    /**
     * Parcelable from the "data" extra in MedType mode; forwarded to PaymentActivity if the server
     * asks for a subscription.
     */
    Meditations medData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listing_screen);
        sessions = getIntent().getParcelableArrayListExtra("sessions");
        if(sessions == null) sessions = new ArrayList<>();
        meditations = getIntent().getParcelableArrayListExtra("meditations");
        if(meditations == null) meditations = new ArrayList<>();
        title = getIntent().getStringExtra("title");

        tv_title = findViewById(R.id.tv_title);
        tv_title.setText(title);

        recyclerView = findViewById(R.id.recyclerView);
        // Every mode shares this two-column grid, and only the adapter changes.
        recyclerView.setLayoutManager(new GridLayoutManager(ListingActivity.this, 2));

        findViewById(R.id.back_icon).setOnClickListener(view -> {
            finish();
        });

        // A click listener with no action makes the progress view clickable, so taps landing on it
        // while it is visible are consumed there rather than passed on.
        findViewById(R.id.pb).setOnClickListener(view ->{});

        setContent(title);
    }

    private void setContent(String title) {
        // Title strings must match exactly; a title outside these five cases leaves the grid with
        // no adapter, so it stays empty.
        switch (title) {
            case "Book A Healing Session":
                recyclerView.setAdapter(new TopSessionAdapter(ListingActivity.this, sessions));
                break;

            case "Evolving Sparks":
                recyclerView.setAdapter(new MeditationZoneListAdapter(ListingActivity.this,
                        meditations, meditations.size(), "cat_es"));
                break;

            case "Meditation Zone":
                recyclerView.setAdapter(new MeditationZoneListAdapter(ListingActivity.this,
                        meditations, meditations.size(), "cat"));
                break;

            // In the two fetching modes, the heading comes from the "name" extra instead of the
            // mode key, and the grid stays empty until the reply arrives.
            case "MedType":
                tv_title.setText(getIntent().getStringExtra("name"));
                medData = getIntent().getParcelableExtra("data");
                getMeditationsData(getIntent().getStringExtra("courseId"));

                break;

            case "sparks":
                tv_title.setText(getIntent().getStringExtra("name"));
                getEvolvingSparksDetailsData(getIntent().getStringExtra("courseId"));
                break;
        }
    }

    /**
     * Sends the course id and the user id stored at login under "divine_spark_is_user_id". The
     * progress view is shown here and hidden first thing in both callbacks.
     */
    private void getMeditationsData(String courseId) {
        findViewById(R.id.pb).setVisibility(View.VISIBLE);
        ApiService apiService = ApiService.getInstance();
        HashMap<String, String> header = Utilities.getHeaderMap();
        HashMap<String, String> map = new HashMap<>();
        map.put("course_id", courseId);
        map.put("user_id", Utilities.getStringValue(ListingActivity.this, "divine_spark_is_user_id"));

        Log.e("getMeditationsData", map.toString());

        apiService.createFactoryApi().getMeditationsData(header, map).enqueue(new Callback<ResponseClass>() {
            @Override
            public void onResponse(Call<ResponseClass> call, Response<ResponseClass> response) {
                findViewById(R.id.pb).setVisibility(View.GONE);
                // A null body, which Retrofit returns for a non-success HTTP reply, only hides the
                // progress view and shows no message.
                if (response.body() != null) {
                    Log.e("getMeditationsData", new Gson().toJson(response.body()));
                    // Status "1" replaces the meditations field with the server list and rebuilds
                    // the adapter in "meds" mode. Status "0" with exactly the subscribe message
                    // (case ignored) offers payment, and any other reply shows the server message.
                    if (response.body().getStatus().equalsIgnoreCase("1")) {
                        meditations = response.body().getResult().getMeditations();
                        recyclerView.setAdapter(new MeditationZoneListAdapter(ListingActivity.this,
                                meditations, meditations.size(), "meds"));
                    } else if(response.body().getStatus().equalsIgnoreCase("0") && response.body().getMessage().equalsIgnoreCase("Please subscribe.")){
                        try{
                            AlertDialog.Builder builder = new AlertDialog.Builder(ListingActivity.this);
                            builder.setMessage("Please subscribe to view content!");
                            builder.setPositiveButton(
                                    "Ok",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                            // Type "3" and the medData taken from the intent go to
                                            // PaymentActivity; this screen finishes, so back does
                                            // not return to the list.
                                            startActivity(new Intent(ListingActivity.this, PaymentActivity.class).putExtra("type", "3").putExtra("data",medData));
                                            finish();
                                        }
                                    });
                            builder.setNegativeButton(
                                    "Cancel",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                            finish();
                                        }
                                    });
                            builder.show();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    } else {

                        Utilities.showAlert(ListingActivity.this,""+response.body().getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseClass> call, Throwable t) {
                findViewById(R.id.pb).setVisibility(View.GONE);
                Log.e("getMeditationsData", "" + t.getMessage());
                Toast.makeText(ListingActivity.this, "Some Error!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Unlike the meditation fetch, this sends only the course id under the key "id" and has no
     * subscription branch. The result's "videos" list replaces meditations and is shown with the
     * same "meds" adapter mode.
     */
    private void getEvolvingSparksDetailsData(String courseId) {
        findViewById(R.id.pb).setVisibility(View.VISIBLE);
        ApiService apiService = ApiService.getInstance();
        HashMap<String, String> header = Utilities.getHeaderMap();
        HashMap<String, String> map = new HashMap<>();
        map.put("id", courseId);


        Log.e("getSparksDetailsData", map.toString());

        apiService.createFactoryApi().getEvolvingSparksDetailsData(header, map).enqueue(new Callback<ResponseClass>() {
            @Override
            public void onResponse(Call<ResponseClass> call, Response<ResponseClass> response) {
                findViewById(R.id.pb).setVisibility(View.GONE);
                if (response.body() != null) {
                    Log.e("getSparksDetailsData", new Gson().toJson(response.body()));
                    if (response.body().getStatus().equalsIgnoreCase("1")) {
                        meditations = response.body().getResult().getVideos();
                        recyclerView.setAdapter(new MeditationZoneListAdapter(ListingActivity.this,
                                meditations, meditations.size(), "meds"));
                    } else {
                        Utilities.showAlert(ListingActivity.this,""+response.body().getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseClass> call, Throwable t) {
                findViewById(R.id.pb).setVisibility(View.GONE);
                Log.e("getSparksDetailsData", "" + t.getMessage());
                Toast.makeText(ListingActivity.this, "Some Error!", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
