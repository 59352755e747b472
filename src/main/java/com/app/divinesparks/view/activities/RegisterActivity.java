/*
 * Collects an email address, checks it locally, and sends it to the server's createUser endpoint;
 * on success it opens FillDetailsActivity with the same email and closes. The click handler stores
 * the email in a field that createUser reads, so createUser depends on that handler having run
 * first.
 */
package com.app.divinesparks.view.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.divinesparks.R;
import com.app.divinesparks.model.responses.SimpleResponseClass;
import com.app.divinesparks.network.ApiService;
import com.app.divinesparks.utility.Utilities;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings("ALL")
public class RegisterActivity extends AppCompatActivity {

    TextInputLayout textFieldUsername;
    TextInputEditText editTextUsername;
    /**
     * Set by the register click handler and read by createUser and the FillDetailsActivity extra.
     */
    String email = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        textFieldUsername = findViewById(R.id.textFieldUsername);
        textFieldUsername.setHintEnabled(false);
        editTextUsername = findViewById(R.id.editTextUsername);

        findViewById(R.id.image_register).setOnClickListener(v -> {
            email = editTextUsername.getText().toString();
            // An empty field and a badly formed address get different errors. Only input that
            // passes both checks reaches the server.
            if (email.isEmpty()) {
                textFieldUsername.setError("Please enter email id");
            } else if (!Utilities.validateEmail(email)) {
                textFieldUsername.setError("Email id is not valid!");
            } else
                createUser();
        });

        // Registering a click listener makes the progress view clickable, so while it is visible
        // it absorbs taps meant for the form beneath it.
        findViewById(R.id.pb).setOnClickListener(v -> {
        });

        // Opens login and finishes this screen rather than stacking a second screen on top.
        findViewById(R.id.ll_login).setOnClickListener(v -> {
            startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
            finish();
        });
    }

    private void createUser() {
        findViewById(R.id.pb).setVisibility(View.VISIBLE);
        ApiService apiService = ApiService.getInstance();
        HashMap<String, String> hm_header = Utilities.getHeaderMap();
        HashMap<String, String> hm_params = new HashMap<>();
        hm_params.put("email", email);
        Log.e("createUserParams", hm_params.toString());
        // Retrofit delivers these callbacks on the main thread, so the views can be updated
        // directly.
        apiService.createFactoryApi().createUser(hm_header, hm_params).enqueue(new Callback<SimpleResponseClass>() {
            @Override
            public void onResponse(Call<SimpleResponseClass> call, Response<SimpleResponseClass> response) {
                findViewById(R.id.pb).setVisibility(View.GONE);
                // A null body, as on an HTTP error status, only hides the progress view, with no
                // message.
                if (response.body() != null) {
                    Log.e("createUser", new Gson().toJson(response.body()));
                    // Status "1" passes the email on to FillDetailsActivity and shows the server's
                    // message. Any other status shows the server's message in an alert and stays
                    // on this screen.
                    if (response.body().getStatus().equalsIgnoreCase("1")) {
                        startActivity(new Intent(RegisterActivity.this, FillDetailsActivity.class).putExtra("email", email));
                        Toast.makeText(RegisterActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Utilities.showAlert(RegisterActivity.this, response.body().getMessage() + "");
                    }
                }
            }

            @Override
            public void onFailure(Call<SimpleResponseClass> call, Throwable t) {
                findViewById(R.id.pb).setVisibility(View.GONE);
                Toast.makeText(RegisterActivity.this, "Some Error!", Toast.LENGTH_SHORT).show();
                Log.e("createUser", "" + t.getMessage());
            }
        });
    }
}
