/*
 * Lists testimonials and lets the signed-in user post a new one. The list comes from the launching
 * intent or, failing that, from a server request. A hidden feedback panel opened by the add icon
 * collects the text, and a successful post prepends the entry locally and rebuilds the adapter
 * rather than reloading. Two flags tie the handlers together: isFeedbackVisible makes back close
 * the panel first, and isReviewAdded makes back and the back icon open the home screen instead of
 * just finishing.
 */
package com.app.divinesparks.view.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.divinesparks.R;
import com.app.divinesparks.model.responses.ResponseClass;
import com.app.divinesparks.model.responses.Testimonials;
import com.app.divinesparks.network.ApiService;
import com.app.divinesparks.utility.Utilities;
import com.app.divinesparks.view.adapters.ReviewListAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TestimonialActivity extends AppCompatActivity {

    EditText editTextReview;
    RecyclerView recyclerView;
    /**
     * True only while the feedback panel is shown; it is set by addTestimonialView and cleared by
     * cancel, by a successful post or by back.
     */
    boolean isFeedbackVisible = false;
    ArrayList<Testimonials> testimonials = new ArrayList<>();
    /**
     * Set once a post succeeds and never cleared, so from then on leaving this screen goes to the
     * home screen.
     */
    boolean isReviewAdded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testimonial);

        editTextReview = findViewById(R.id.editTextReview);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Overwrites the initial empty list. When the extra is absent this yields null, so a fresh
        // list is made and the server is asked instead.
        testimonials = getIntent().getParcelableArrayListExtra("testimonials");
        if (testimonials != null) {
            ReviewListAdapter testimonialListAdapter = new ReviewListAdapter(this, testimonials);
            recyclerView.setAdapter(testimonialListAdapter);
        } else {
            testimonials = new ArrayList<>();
            getTestimonialData();
        }

        findViewById(R.id.back_icon).setOnClickListener(v -> {
            // CLEAR_TOP means that if a home screen is already in the task, the activities above
            // it are closed rather than stacking a new one.
            if (isReviewAdded) {
                startActivity(new Intent(this, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            } else {
                finish();
            }
        });

        findViewById(R.id.add_icon).setOnClickListener(v -> addTestimonialView());
        findViewById(R.id.buttonCancel).setOnClickListener(v -> {
            findViewById(R.id.feedback_rl).setVisibility(View.GONE);
            isFeedbackVisible = false;
        });

        findViewById(R.id.buttonSubmit).setOnClickListener(v -> {
            String feedback = editTextReview.getText().toString();
            // Only the empty string is rejected; text made only of spaces is still sent.
            if (feedback.isEmpty()) {
                Toast.makeText(this, "Please write some message!", Toast.LENGTH_SHORT).show();
            } else {
                addTestimonialData(feedback);
            }
        });

        // Giving the progress view a listener makes it clickable, so taps on it while a request
        // runs are consumed instead of reaching views under it.
        findViewById(R.id.pb).setOnClickListener(view -> {
        });
    }


    private void addTestimonialView() {
        findViewById(R.id.feedback_rl).setVisibility(View.VISIBLE);
        isFeedbackVisible = true;
    }


    @Override
    public void onBackPressed() {
        if (isFeedbackVisible) {
            findViewById(R.id.feedback_rl).setVisibility(View.GONE);
            isFeedbackVisible = false;
        } else if (isReviewAdded) {
            startActivity(new Intent(this, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        } else {
            super.onBackPressed();
        }
    }

    private void getTestimonialData() {
        // Shows the progress view; every callback branch hides it again before doing anything
        // else.
        findViewById(R.id.pb).setVisibility(View.VISIBLE);
        ApiService apiService = ApiService.getInstance();
        HashMap<String, String> headerMap = Utilities.getHeaderMap();

        HashMap<String, String> mapParams = new HashMap<>();
        Log.e("getTestimonialParams", mapParams.toString());
        apiService.createFactoryApi().getTestimonialData(headerMap, mapParams).enqueue(new Callback<ResponseClass>() {
            @Override
            public void onResponse(@NonNull Call<ResponseClass> call, @NonNull Response<ResponseClass> response) {
                findViewById(R.id.pb).setVisibility(View.GONE);
                // A null body, as Retrofit gives for an unsuccessful HTTP status, only hides the
                // progress view and shows no message.
                if (response.body() != null) {
                    Log.e("getTestimonialData", new Gson().toJson(response.body()));
                    // Status "1", compared ignoring case, means success. Any other status shows
                    // the server's message in an alert, where "" + turns a null message into the
                    // text "null".
                    if (response.body().getStatus().equalsIgnoreCase("1")) {
                        // The server list replaces the field, so later posts are prepended to it.
                        testimonials = response.body().getResult().getTestimonialsData();
                        ReviewListAdapter testimonialListAdapter = new ReviewListAdapter(getApplicationContext(), testimonials);
                        recyclerView.setAdapter(testimonialListAdapter);
                    } else {
                        Utilities.showAlert(TestimonialActivity.this, "" + response.body().getMessage());
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseClass> call, @NonNull Throwable t) {
                findViewById(R.id.pb).setVisibility(View.GONE);
                Log.e("getTestimonialData", "" + t.getMessage());
                Toast.makeText(TestimonialActivity.this, "Some Error!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void addTestimonialData(String message) {
        findViewById(R.id.pb).setVisibility(View.VISIBLE);
        ApiService apiService = ApiService.getInstance();
        HashMap<String, String> headerMap = Utilities.getHeaderMap();

        HashMap<String, String> mapParams = new HashMap<>();
        // User id, email and name come from stored string values under these keys, with first and
        // last name joined by one space. Every post also sends the same destination, title and a
        // rating of 5.
        mapParams.put("user_id", Utilities.getStringValue(getApplicationContext(), "divine_spark_is_user_id"));
        mapParams.put("name", Utilities.getStringValue(getApplicationContext(), "divine_spark_is_first_name") + " " + Utilities.getStringValue(getApplicationContext(), "divine_spark_is_last_name"));
        mapParams.put("email", Utilities.getStringValue(getApplicationContext(), "divine_spark_is_email"));
        mapParams.put("destination", "ADN");
        mapParams.put("title", "Bright Haven");
        mapParams.put("message", message);
        mapParams.put("rating", "5");

        Log.e("addTestimonialParams", mapParams.toString());
        apiService.createFactoryApi().addTestimonialData(headerMap, mapParams).enqueue(new Callback<ResponseClass>() {
            @Override
            public void onResponse(@NonNull Call<ResponseClass> call, @NonNull Response<ResponseClass> response) {
                findViewById(R.id.pb).setVisibility(View.GONE);
                if (response.body() != null) {
                    Log.e("addTestimonialData", new Gson().toJson(response.body()));
                    if (response.body().getStatus().equalsIgnoreCase("1")) {
                        // The new entry is built locally from the same stored names and the sent
                        // message and put at index 0, so it shows at the top without refetching
                        // the list.
                        Testimonials testimonial = new Testimonials(Utilities.getStringValue(getApplicationContext(), "divine_spark_is_first_name") + " " + Utilities.getStringValue(getApplicationContext(), "divine_spark_is_last_name"), message);
                        testimonials.add(0, testimonial);
                        ReviewListAdapter testimonialListAdapter = new ReviewListAdapter(getApplicationContext(), testimonials);
                        recyclerView.setAdapter(testimonialListAdapter);

                        // Marks the review as added and hides the panel; the typed text stays in
                        // the field.
                        isReviewAdded = true;
                        findViewById(R.id.feedback_rl).setVisibility(View.GONE);
                        isFeedbackVisible = false;
                    } else {
                        Utilities.showAlert(TestimonialActivity.this, "" + response.body().getMessage());
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseClass> call, @NonNull Throwable t) {
                // Network errors and failures while building the request or reading the response
                // land here. The progress view is hidden, the cause is logged and a generic toast
                // is shown, while the panel stays open with its text.
                findViewById(R.id.pb).setVisibility(View.GONE);
                Log.e("addTestimonialData", "" + t.getMessage());
                Toast.makeText(TestimonialActivity.this, "Some Error!", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
