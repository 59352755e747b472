/*
 * Collects a name, email, mobile number and message in a contact form, checks them as the user
 * types and again on submit, and posts them to the backend through the shared Retrofit service.
 * onCreate binds the views and installs one TextWatcher per field. The submit button then runs
 * validateForm, which leaves the trimmed values in the string fields, and contactUs sends whatever
 * those fields hold. While the request runs a progress view covers the form. A non-null reply
 * shows a mask and an indefinite Snackbar whose OK action closes the screen, while a network
 * failure only shows a toast.
 */
package com.app.divinesparks.view.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.divinesparks.R;
import com.app.divinesparks.model.responses.SimpleResponseClass;
import com.app.divinesparks.network.ApiService;
import com.app.divinesparks.utility.Utilities;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactUsActivity extends AppCompatActivity {

    TextInputLayout textFieldFirstName, textFieldEmail, textFieldMobile, textFieldMessage;
    TextInputEditText editTextFirstName, editTextEmail, editTextMobile, editTextMessage;
    /**
     * Trimmed field values, written both by validateForm and by the watchers; contactUs reads
     * them, so it must only be called after validateForm has filled all four.
     */
    String name, email, mobile, message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        textFieldFirstName = findViewById(R.id.textFieldFirstName);
        textFieldEmail = findViewById(R.id.textFieldEmail);
        textFieldMobile = findViewById(R.id.textFieldMobile);
        textFieldMessage = findViewById(R.id.textFieldMessage);

        editTextFirstName = findViewById(R.id.editTextFirstName);
        editTextEmail = findViewById(R.id.editTextEmail);
        editTextMobile = findViewById(R.id.editTextMobile);
        editTextMessage = findViewById(R.id.editTextMessage);

        // Turns off each layout's built-in hint; the layouts are still used to display the error
        // messages set during validation.
        textFieldFirstName.setHintEnabled(false);
        textFieldEmail.setHintEnabled(false);
        textFieldMobile.setHintEnabled(false);
        textFieldMessage.setHintEnabled(false);

        addTextChangeListeners();

        // The request is only sent when every field passes; validateForm runs all checks before
        // returning, so each failing field shows its error at the same time.
        findViewById(R.id.bt_save).setOnClickListener(v -> {
            if (validateForm())
                contactUs();
        });

        findViewById(R.id.map_icon).setOnClickListener(v -> {
            // A geo URI with 0,0 coordinates and a q query asks a map app to search for the
            // address text; if no app handles ACTION_VIEW, startActivity throws
            // ActivityNotFoundException.
            Uri gmmIntentUri = Uri.parse("geo:0,0?q=Example Center, No 1 A, Sample Street, Example Town, Example City 000000");
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            startActivity(mapIntent);
        });

        // An empty click listener makes the progress view consume taps, so the controls under it
        // can't be pressed while a request is running.
        findViewById(R.id.pb).setOnClickListener(v -> {
        });
        findViewById(R.id.back_icon).setOnClickListener(v -> {
            finish();
        });
    }

    /**
     * Checks all four fields without stopping at the first failure, sets or clears each layout's
     * error, and stores the trimmed text in the fields. For example, a blank name with a valid
     * email returns false but still clears the email error.
     */
    private boolean validateForm() {
        boolean isValid = true;
        name = editTextFirstName.getText().toString().trim();
        if (name.equals("")) {
            textFieldFirstName.setError("Enter your name");
            isValid = false;
        } else textFieldFirstName.setError(null);

        // A non-empty email goes to Utilities.validateEmail, and only a true result clears the
        // error; whitespace-only input trims to "" and gets the "enter" message instead.
        email = editTextEmail.getText().toString().trim();
        if (email.equals("")) {
            textFieldEmail.setError("Enter your email id");
            isValid = false;
        } else {
            if (Utilities.validateEmail(email))
                textFieldEmail.setError(null);
            else {
                textFieldEmail.setError("Email id is not valid!");
                isValid = false;
            }
        }

        mobile = editTextMobile.getText().toString().trim();
        if (mobile.equals("")) {
            textFieldMobile.setError("Enter your mobile no");
            isValid = false;
        } else {
            if (!Utilities.validateMobileNo(mobile))
                textFieldMobile.setError(null);
            else {
                textFieldMobile.setError("Mobile no is not valid!");
                isValid = false;
            }
        }

        message = editTextMessage.getText().toString().trim();
        if (message.equals("")) {
            textFieldMessage.setError("Write your message");
            isValid = false;
        } else textFieldMessage.setError(null);
        return isValid;
    }

    /**
     * Repeats the submit-time checks field by field on every change, so errors appear and
     * disappear while typing. Only onTextChanged does work, and it rereads the whole trimmed text
     * rather than using the change offsets it receives.
     */
    private void addTextChangeListeners() {
        editTextFirstName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                name = editTextFirstName.getText().toString().trim();
                if (name.equals("")) {
                    textFieldFirstName.setError("Enter your name");
                } else {
                    textFieldFirstName.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        editTextEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Same two-step rule as on submit: empty text gets the "enter" message, and
                // non-empty text that fails validateEmail gets the "not valid" message.
                email = editTextEmail.getText().toString().trim();
                if (email.equals("")) {
                    textFieldEmail.setError("Enter your email id");
                } else {
                    if (!Utilities.validateEmail(email)) {
                        textFieldEmail.setError("Email id is not valid!");
                    } else {
                        textFieldEmail.setError(null);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        editTextMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                mobile = editTextMobile.getText().toString().trim();
                if (mobile.equals("")) {
                    textFieldMobile.setError("Enter your mobile no");
                } else {
                    if (Utilities.validateMobileNo(mobile))
                        textFieldMobile.setError("Mobile no is not valid!");
                    else textFieldMobile.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        editTextMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                message = editTextMessage.getText().toString().trim();
                if (message.equals("")) {
                    textFieldMessage.setError("Write your message");
                } else {
                    textFieldMessage.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }


    /**
     * Sends the four values stored by validateForm as a form map along with the shared header map.
     * enqueue runs the call in the background, and Retrofit on Android delivers the callbacks on
     * the main thread, which is why they can change views directly.
     */
    private void contactUs() {
        findViewById(R.id.pb).setVisibility(View.VISIBLE);
        ApiService apiService = ApiService.getInstance();
        HashMap<String, String> header = Utilities.getHeaderMap();
        HashMap<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("email", email);
        params.put("mobile", mobile);
        params.put("message", message);
        Log.e("contactUs", params.toString());
        apiService.createFactoryApi().contactUs(header, params).enqueue(new Callback<SimpleResponseClass>() {
            @Override
            public void onResponse(Call<SimpleResponseClass> call, Response<SimpleResponseClass> response) {
                findViewById(R.id.pb).setVisibility(View.GONE);
                // A null body, as with a non-2xx status, hides the progress view but shows nothing
                // else, so the user stays on the form and can resubmit.
                if (response.body() != null) {
                    Log.e("contactUs", new Gson().toJson(response.body()));
                    // The mask's empty click listener swallows taps so the form can't be sent
                    // again. The indefinite Snackbar stays until OK is pressed, and OK finishes
                    // the activity.
                    findViewById(R.id.maskView).setVisibility(View.VISIBLE);
                    findViewById(R.id.maskView).setOnClickListener(v -> {
                    });
                    Snackbar.make(findViewById(R.id.wrapper), response.body().getMessage(), Snackbar.LENGTH_INDEFINITE)
                            .setActionTextColor(getResources().getColor(R.color.color_primary))
                            .setTextColor(getResources().getColor(R.color.color_61))
                            .setBackgroundTint(getResources().getColor(R.color.color_ee))
                            .setAction("OK", v -> finish()).show();
                }
            }

            @Override
            public void onFailure(Call<SimpleResponseClass> call, Throwable t) {
                // The progress view is hidden before the toast so the form becomes usable again
                // after a network error.
                findViewById(R.id.pb).setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Some Error!", Toast.LENGTH_SHORT).show();
                Log.e("contactUs", "" + t.getMessage());
            }
        });
    }
}
