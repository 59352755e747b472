/*
 * Collects email and password, validates them as the user types and again on the login tap, then
 * posts them with the stored device token to the sign-in endpoint. On success it opens
 * HomeActivity, saves the returned user fields and the email to local storage, and closes itself.
 * On failure it shows the server message or a generic toast. The saved email, and a saved password
 * if one exists, are read back into the fields on start. Links lead to registration, which also
 * closes this screen, and to a forgot-password bottom sheet.
 */
package com.app.divinesparks.view.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.divinesparks.R;
import com.app.divinesparks.model.responses.ResponseClass;
import com.app.divinesparks.model.responses.UserData;
import com.app.divinesparks.network.ApiService;
import com.app.divinesparks.utility.Utilities;
import com.app.divinesparks.view.fragments.BottomForgotPasswordFragment;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {

    TextInputLayout textFieldUsername, textFieldPassword;
    TextInputEditText editTextUsername, editTextPassword;

    /**
     * Mirror the edit texts; the watchers and the login tap both refresh them, and userSignin
     * reads these fields rather than the views.
     */
    String email = "";
    String password = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        textFieldUsername = findViewById(R.id.textFieldUsername);
        textFieldPassword = findViewById(R.id.textFieldPassword);

        // Turns off the floating hints, leaving the layouts to show only their error lines.
        textFieldUsername.setHintEnabled(false);
        textFieldPassword.setHintEnabled(false);

        editTextUsername = findViewById(R.id.editTextUsername);
        editTextPassword = findViewById(R.id.editTextPassword);

        // Listeners are attached before the saved values are set, so filling the fields fires the
        // watchers and validates the prefilled email at once.
        addTextChangeListeners();

        // Getting email from local storage
        String Savedemail = Utilities.getStringValue(LoginActivity.this, "divine_spark_saved_emailId");
        String Savedpassword = Utilities.getStringValue(LoginActivity.this, "divine_spark_saved_password");
        // The password is restored only when an email was also saved. A successful login writes an
        // empty saved password, so after that the password field starts blank.
        if (Savedemail != null && !Savedemail.isEmpty()) {
            editTextUsername.setText(Savedemail);

            // Getting password from local storage
            if (Savedpassword != null && !Savedpassword.isEmpty()) {
                editTextPassword.setText(Savedpassword);
            }
        }

        // to login
        findViewById(R.id.tv_login).setOnClickListener(view -> {

            // Both fields are checked on every tap instead of stopping at the first error, so both
            // messages can show together; sign-in runs only when neither check set isError.
            boolean isError = false;

            email = editTextUsername.getText().toString();
            password = editTextPassword.getText().toString();


            if (email.isEmpty()) {
                textFieldUsername.setError("Please enter email id");
                isError = true;
            } else if (!Utilities.validateEmail(email)) {
                textFieldUsername.setError("Email id is not valid");
                isError = true;
            } else {
                textFieldUsername.setError(null);
            }

            if (password.isEmpty()) {
                textFieldPassword.setError("Please enter password");
                isError = true;
            } else {
                textFieldPassword.setError(null);
            }


            if (!isError) {
                userSignin();
            }
        });

        findViewById(R.id.pb).setOnClickListener(view -> {
        });

        // to register
        findViewById(R.id.ll_register).setOnClickListener(view -> {
            startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
            // Finishing here means back from registration does not return to this screen.
            finish();
        });

        // to forgot password
        findViewById(R.id.tv_forgot_password).setOnClickListener(view -> {
            BottomForgotPasswordFragment bottomForgotPasswordFragment
                    = new BottomForgotPasswordFragment(LoginActivity.this);
            bottomForgotPasswordFragment.show(getSupportFragmentManager(),
                    bottomForgotPasswordFragment.getTag());
        });
    }

    private void addTextChangeListeners() {
        editTextUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                email = editTextUsername.getText().toString();
                // validate email id
                if (email.equals("")) {
                    textFieldUsername.setError("Please enter your email id");
                } else {
                    if (!Utilities.validateEmail(email)) {
                        textFieldUsername.setError("Email id is not valid!");
                    } else {
                        textFieldUsername.setError(null);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });


        editTextPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                password = editTextPassword.getText().toString();

                if (password.equals("")) {
                    textFieldPassword.setError("Please enter password");
                } else {
                    textFieldPassword.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }


    // API method to do login
    private void userSignin() {
        findViewById(R.id.pb).setVisibility(View.VISIBLE);
        ApiService apiService = ApiService.getInstance();
        HashMap<String, String> header = Utilities.getHeaderMap();
        HashMap<String, String> map = new HashMap<>();
        map.put("password", password);
        map.put("email", email);
        // device_id is the token stored under "divine_spark_FCMTOKEN".
        map.put("device_id", Utilities.getStringValue(LoginActivity.this, "divine_spark_FCMTOKEN"));

        // password is masked in the log output
        HashMap<String, String> logMap = new HashMap<>(map);
        logMap.put("password", "***");
        Log.e("userSignin params", logMap.toString());

        apiService.createFactoryApi().userSignin(header, map).enqueue(new Callback<ResponseClass>() {
            @Override
            public void onResponse(Call<ResponseClass> call, Response<ResponseClass> response) {
                findViewById(R.id.pb).setVisibility(View.GONE);
                // A null body leaves the user on this screen, with only the progress view hidden.
                if (response.body() != null) {
                    Log.e("userSignin", new Gson().toJson(response.body()));
                    if (response.body().getStatus().equalsIgnoreCase("1")) {
                        // No "tab" extra is passed, so HomeActivity opens on its Home section.
                        startActivity(new Intent(LoginActivity.this, HomeActivity.class).putExtra("type", "forgot"));
                        // Other screens read these keys back; ListingActivity, for one, sends
                        // "divine_spark_is_user_id" with its meditation request.
                        UserData userData = response.body().getResult().getUserData();
                        Utilities.setBoolValue(LoginActivity.this, "divine_spark_is_logged_in", true);
                        Utilities.setStringValue(LoginActivity.this,
                                "divine_spark_is_email", userData.getEmail());
                        Utilities.setStringValue(LoginActivity.this,
                                "divine_spark_is_first_name", userData.getFirst_name());
                        Utilities.setStringValue(LoginActivity.this,
                                "divine_spark_is_last_name", userData.getLast_name());
                        Utilities.setStringValue(LoginActivity.this,
                                "divine_spark_is_mobile", userData.getMobile());
                        Utilities.setStringValue(LoginActivity.this,
                                "divine_spark_is_user_id", userData.getId());

                        Toast.makeText(LoginActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();

                        //Setting email in local storage
                        Utilities.setStringValue(getApplicationContext(),
                                "divine_spark_saved_emailId", email);

                        //No password is kept in local storage; this clears any stored one
                        Utilities.setStringValue(getApplicationContext(),
                                "divine_spark_saved_password", "");

                        // Closing login means back from HomeActivity does not come back to this
                        // screen.
                        finish();
                    } else {
                        Utilities.showAlert(LoginActivity.this, "" + response.body().getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseClass> call, Throwable t) {
                // Network or parsing failure: the progress view is hidden and only a generic toast
                // is shown, so the user can tap login again.
                findViewById(R.id.pb).setVisibility(View.GONE);
                Log.e("userSignin", "" + t.getMessage());
                Toast.makeText(LoginActivity.this, "Some Error!", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
