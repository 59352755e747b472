/*
 * Fetches the package list from the backend once at startup and shows it in a vertical
 * RecyclerView. onCreate wires the back button and the click-swallowing progress overlay, then
 * getPackageList sends an asynchronous Retrofit call with the shared header map and an empty
 * parameter map. A response with status "1" binds the packages to a PackageListAdapter, another
 * status shows the server message in an alert, and a failed call shows a toast; each callback
 * hides the overlay first.
 */
package com.app.divinesparks.view.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.divinesparks.R;
import com.app.divinesparks.model.responses.PackageResponseClass;
import com.app.divinesparks.model.responses.Packages;
import com.app.divinesparks.network.ApiService;
import com.app.divinesparks.utility.Utilities;
import com.app.divinesparks.view.adapters.PackageListAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PackagesActivity extends AppCompatActivity {

    /**
     * Starts empty and is replaced by the server list on success.
     */
    ArrayList<Packages>packages = new ArrayList<>();
    RecyclerView recyclerView;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_packages);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        findViewById(R.id.back_icon).setOnClickListener(view -> { finish(); });


        // Swallow clicks while the progress overlay is shown
        findViewById(R.id.pb).setOnClickListener(view -> {

        });

        getPackageList();
    }

    private void getPackageList() {
        findViewById(R.id.pb).setVisibility(View.VISIBLE);

        ApiService apiService = ApiService.getInstance();
        HashMap<String, String> headerMap = Utilities.getHeaderMap();

        // No parameters are added; the map is sent and logged empty.
        HashMap<String, String> param = new HashMap<String, String>();
        Log.e("getPackageList", param.toString());
        // enqueue runs the request off the main thread, and Retrofit on Android delivers these
        // callbacks on the main thread, so views are touched directly.
        apiService.createFactoryApi().getPackageList(headerMap,param).enqueue(new Callback<PackageResponseClass>() {
            @Override
            public void onResponse(Call<PackageResponseClass> call, Response<PackageResponseClass> response) {
                findViewById(R.id.pb).setVisibility(View.GONE);

                // A null body, as with a non-success HTTP code, only hides the overlay.
                if (response.body() != null) {
                    Log.e("getPackageList", new Gson().toJson(response.body()));
                    // Status is compared as text, ignoring case; "1" means success.
                    if (response.body().getStatus().equalsIgnoreCase("1")) {
                        packages = response.body().getPackages() ;

                        // A null list from the server becomes empty, so the adapter never receives
                        // null.
                        if (packages == null) packages = new ArrayList<>() ;
                        PackageListAdapter adapter = new PackageListAdapter(PackagesActivity.this, packages);
                        recyclerView.setAdapter(adapter);
                    } else {
                        // Concatenating with "" shows a null message as the text "null".
                        Utilities.showAlert(PackagesActivity.this,"" + response.body().getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<PackageResponseClass> call, Throwable t) {
                // A failure shows a short error toast.
                findViewById(R.id.pb).setVisibility(View.GONE);
                Log.e("getPackageList", "" + t.getMessage());
                Toast.makeText(PackagesActivity.this, "Some Error!", Toast.LENGTH_SHORT).show();
            }
        });
    }


}
