/*
 * Completes a sign-up for an email address passed in as the "email" intent extra: the user gives a
 * first and last name, enters a password twice and must tick the terms box. Watchers give live
 * error messages, validateForm decides on submit, and completeYourProfile posts the values held in
 * the string fields. A status of "1" stores the logged-in state and profile values through
 * Utilities, opens HomeActivity and closes this screen. Any other status shows the server's
 * message. A network failure hands over to completeYourProfileErr, which posts the same fields to
 * a second endpoint and shows its reply.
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
import com.app.divinesparks.model.responses.RegisterResponseClass;
import com.app.divinesparks.model.responses.SimpleResponseClass;
import com.app.divinesparks.network.ApiService;
import com.app.divinesparks.utility.Utilities;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FillDetailsActivity extends AppCompatActivity {
    TextInputLayout textFieldFirstName, textFieldLastName, textFieldEmail, textFieldPassword, textFieldConfirmPassword;
    TextInputEditText editTextFirstName, editTextLastName, editTextUsername, editTextPassword, editTextConfirmPassword;
    MaterialCheckBox termsCB;
    /**
     * Starting at "" lets the equals checks run before any typing. onCreate replaces email with
     * the intent extra, which is null if the extra is absent.
     */
    String fName = "", lName = "", email = "", password = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_details);
        email = getIntent().getStringExtra("email");
        textFieldFirstName = findViewById(R.id.textFieldFirstName);
        textFieldLastName = findViewById(R.id.textFieldLastName);
        textFieldEmail = findViewById(R.id.textFieldEmail);
        textFieldPassword = findViewById(R.id.textFieldPassword);
        textFieldConfirmPassword = findViewById(R.id.textFieldConfirmPassword);

        textFieldFirstName.setHintEnabled(false);
        textFieldLastName.setHintEnabled(false);
        textFieldEmail.setHintEnabled(false);
        textFieldPassword.setHintEnabled(false);
        textFieldConfirmPassword.setHintEnabled(false);

        editTextFirstName = findViewById(R.id.editTextFirstName);
        editTextLastName = findViewById(R.id.editTextLastName);
        editTextUsername = findViewById(R.id.editTextUsername);
        editTextPassword = findViewById(R.id.editTextPassword);
        editTextConfirmPassword = findViewById(R.id.editTextConfirmPassword);
        termsCB = findViewById(R.id.termsCB);

        // The username box only displays the email; the value sent to the server is the email
        // field taken from the intent, never this box's text.
        editTextUsername.setText(email);

        addTextChangeListeners();

        findViewById(R.id.tv_continue).setOnClickListener(v -> {
            if (validateForm())
                completeYourProfile();
        });
        // An empty listener makes the progress view absorb taps while a request is in flight.
        findViewById(R.id.pb).setOnClickListener(v -> {
        });
        // Finishing after starting LoginActivity means Back from the login screen does not come
        // back to this form.
        findViewById(R.id.ll_login).setOnClickListener(v -> {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        });
    }

    /**
     * Runs every check and combines the results in isValid, so all failing fields are marked at
     * once. The terms checkbox reports through a toast, not through a field error.
     */
    private boolean validateForm() {
        boolean isValid = true;
        fName = editTextFirstName.getText().toString().trim();
        if (fName.equals("")) {
            textFieldFirstName.setError("Enter first name");
            isValid = false;
        } else textFieldFirstName.setError(null);

        lName = editTextLastName.getText().toString().trim();
        if (lName.equals("")) {
            textFieldLastName.setError("Enter last name");
            isValid = false;
        } else textFieldLastName.setError(null);

        if (password.equals("")) {
            textFieldPassword.setError("Please enter a password");
            isValid = false;
        } else textFieldPassword.setError(null);

        if (!password.equals(editTextConfirmPassword.getText().toString().trim())) {
            textFieldConfirmPassword.setError("Passwords do not match!!");
            isValid = false;
        } else {
            // Two empty entries count as equal, so the confirm error is cleared only when the
            // shared value is non-empty.
            if (!password.equals(""))
                textFieldConfirmPassword.setError(null);

        }
        password = editTextPassword.getText().toString().trim();
        if (!password.equals(editTextConfirmPassword.getText().toString().trim())) {
            textFieldPassword.setError("Passwords do not match!!");
            isValid = false;
        } else {
            if (!password.equals(""))
                textFieldPassword.setError(null);
        }

        // An unticked box fails the form even when every text field is valid.
        if (!termsCB.isChecked()) {
            Toast.makeText(this, "You must agree to our terms and conditions!", Toast.LENGTH_SHORT).show();
            isValid = false;
        }
        return isValid;
    }

    /**
     * One watcher per field; only onTextChanged does work. The two password watchers each compare
     * both boxes, so editing either side updates the mismatch message.
     */
    private void addTextChangeListeners() {
        editTextFirstName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                fName = editTextFirstName.getText().toString().trim();
                if (fName.equals("")) {
                    textFieldFirstName.setError("Enter first name");
                } else {
                    textFieldFirstName.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        editTextLastName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                lName = editTextLastName.getText().toString().trim();
                if (lName.equals("")) {
                    textFieldLastName.setError("Enter last name");
                } else {
                    textFieldLastName.setError(null);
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
                // The watcher keeps the password field current while the user types;
                // completeYourProfile later sends this value.
                password = editTextPassword.getText().toString().trim();
                if (password.equals("")) {
                    textFieldPassword.setError("Please enter a password");
                } else {
                    textFieldPassword.setError(null);
                }

                // The check against the confirm box runs on every password edit. For example, with
                // "abc" in confirm, typing "ab" marks the confirm field and typing "abc" clears
                // it.
                if (!password.equals(editTextConfirmPassword.getText().toString().trim())) {
                    textFieldConfirmPassword.setError("Passwords do not match!!");
                } else {
                    if (!password.equals(""))
                        textFieldConfirmPassword.setError(null);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        editTextConfirmPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The confirm watcher puts the mismatch error on the password layout. On a match
                // it always clears the confirm layout's error, but clears the password error only
                // when the value is non-empty.
                password = editTextPassword.getText().toString().trim();
                if (!password.equals(editTextConfirmPassword.getText().toString().trim())) {
                    textFieldPassword.setError("Passwords do not match!!");
                } else {
                    if (!password.equals(""))
                        textFieldPassword.setError(null);
                    textFieldConfirmPassword.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Sends the stored trimmed values; agree is fixed at "1" because validateForm already required
     * the checkbox to be ticked.
     */
    private void completeYourProfile() {
        findViewById(R.id.pb).setVisibility(View.VISIBLE);
        ApiService apiService = ApiService.getInstance();
        HashMap<String, String> header = Utilities.getHeaderMap();
        HashMap<String, String> params = new HashMap<>();
        params.put("password", password);
        params.put("email", email);
        params.put("fname", fName);
        params.put("lname", lName);
        params.put("agree", "1");
        apiService.createFactoryApi().completeYourProfile(header, params).enqueue(new Callback<RegisterResponseClass>() {
            @Override
            public void onResponse(Call<RegisterResponseClass> call, Response<RegisterResponseClass> response) {
                findViewById(R.id.pb).setVisibility(View.GONE);
                if (response.body() != null) {
                    Log.e("completeYourProfile", new Gson().toJson(response.body()));
                    // Only a status of "1" counts as success; the response's result value is then
                    // stored as the user id.
                    if (response.body().getStatus().equalsIgnoreCase("1")) {
                        startActivity(new Intent(FillDetailsActivity.this, HomeActivity.class).putExtra("type", "forgot"));
                        // These preference keys record a signed-in session. The mobile number is
                        // stored empty, and the saved password is cleared, so only the email is
                        // kept for the next login.
                        Utilities.setBoolValue(FillDetailsActivity.this, "divine_spark_is_logged_in", true);
                        Utilities.setStringValue(FillDetailsActivity.this, "divine_spark_is_email", email);
                        Utilities.setStringValue(FillDetailsActivity.this, "divine_spark_is_first_name", fName);
                        Utilities.setStringValue(FillDetailsActivity.this, "divine_spark_is_last_name", lName);
                        Utilities.setStringValue(FillDetailsActivity.this, "divine_spark_is_mobile", "");
                        Utilities.setStringValue(FillDetailsActivity.this, "divine_spark_is_user_id", response.body().getResult());
                        Toast.makeText(FillDetailsActivity.this, "Successfully registered", Toast.LENGTH_SHORT).show();
                        Utilities.setStringValue(getApplicationContext(), "divine_spark_saved_emailId", email);
                        Utilities.setStringValue(getApplicationContext(), "divine_spark_saved_password", "");
                        finish();
                    } else {
                        // An empty-string prefix makes a null message appear as the text "null"
                        // rather than failing.
                        Utilities.showAlert(FillDetailsActivity.this, "" + response.body().getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<RegisterResponseClass> call, Throwable t) {
                findViewById(R.id.pb).setVisibility(View.GONE);
                Log.e("completeYourProfile", "" + t.getMessage());
                // A transport failure does not show an error here; it calls completeYourProfileErr
                // with the same data instead.
                completeYourProfileErr();
            }
        });
    }

    /**
     * Posts the same parameters to a second endpoint that returns a SimpleResponseClass and only
     * shows its message; it stores nothing and never leaves the screen.
     */
    private void completeYourProfileErr() {
        findViewById(R.id.pb).setVisibility(View.VISIBLE);
        ApiService apiService = ApiService.getInstance();
        HashMap<String, String> header = Utilities.getHeaderMap();
        HashMap<String, String> params = new HashMap<>();
        params.put("password", password);
        params.put("email", email);
        params.put("fname", fName);
        params.put("lname", lName);
        params.put("agree", "1");
        apiService.createFactoryApi().completeYourProfileErr(header, params).enqueue(new Callback<SimpleResponseClass>() {
            @Override
            public void onResponse(Call<SimpleResponseClass> call, Response<SimpleResponseClass> response) {
                findViewById(R.id.pb).setVisibility(View.GONE);
                if (response.body() != null) {
                    Log.e("completeYourProfile", new Gson().toJson(response.body()));
                    Utilities.showAlert(FillDetailsActivity.this, "" + response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<SimpleResponseClass> call, Throwable t) {
                // If this call also fails, only a generic toast is shown and no further request is
                // made.
                findViewById(R.id.pb).setVisibility(View.GONE);
                Toast.makeText(FillDetailsActivity.this, "Some Error!", Toast.LENGTH_SHORT).show();
                Log.e("completeYourProfile", "" + t.getMessage());
            }
        });
    }
}
