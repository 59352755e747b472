/*
 * Runs the forgot-password sheet opened from LoginActivity. The submit button checks the email
 * field for empty or malformed input, shows the first error it finds, and calls forgotPassword
 * only for a well-formed address. forgotPassword shows the progress overlay and sends the email
 * with the shared Accept header. On a reply it shows the backend's message in an alert over the
 * login activity and closes the sheet only when the status is "1". A network failure hides the
 * overlay and shows a toast.
 */
package com.app.divinesparks.view.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.app.divinesparks.R;
import com.app.divinesparks.model.responses.SimpleResponseClass;
import com.app.divinesparks.network.ApiService;
import com.app.divinesparks.utility.Utilities;
import com.app.divinesparks.view.activities.LoginActivity;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Bottom sheet that asks for the account's email and requests a password reset for it. It closes
 * once the backend accepts the address.
 */
public class BottomForgotPasswordFragment extends BottomSheetDialogFragment {

    /**
     * Context for the alert and the toast; the callbacks use it rather than the fragment's own
     * context.
     */
    LoginActivity activity;
    View rootView;
    TextInputLayout textFieldUsername;
    TextInputEditText editTextUsername;

    public BottomForgotPasswordFragment(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_bottom_forgot_password, container, false);
        textFieldUsername = rootView.findViewById(R.id.textFieldUsername);
        textFieldUsername.setHintEnabled(false);
        editTextUsername = rootView.findViewById(R.id.editTextUsername);

        // The email is checked as the login screen checks it.
        rootView.findViewById(R.id.tv_submit).setOnClickListener(v -> {
            String email = editTextUsername.getText().toString();
            // Empty input is caught before the pattern check, so it gets its own message;
            // "someone@" passes this first check and then fails validateEmail.
            if (email.isEmpty()) {
                textFieldUsername.setError("Please enter email id");
            } else if (!Utilities.validateEmail(email)) {
                textFieldUsername.setError("Email id is not valid");
            } else {
                // Clearing the error first removes any message left from an earlier attempt.
                textFieldUsername.setError(null);
                forgotPassword(email);
            }
        });

        // The empty listener lets the overlay absorb taps while a request is in flight.
        rootView.findViewById(R.id.pb).setOnClickListener(v -> {
        });
        return rootView;
    }

    private void forgotPassword(String email) {
        rootView.findViewById(R.id.pb).setVisibility(View.VISIBLE);
        ApiService apiService = ApiService.getInstance();
        HashMap<String, String> header = Utilities.getHeaderMap();
        HashMap<String, String> params = new HashMap<>();
        params.put("email", email);
        Log.e("forgotPassword params", params.toString());
        apiService.createFactoryApi().forgotPassword(header, params).enqueue(new Callback<SimpleResponseClass>() {
            @Override
            public void onResponse(Call<SimpleResponseClass> call, Response<SimpleResponseClass> response) {
                // The overlay hides whether or not the body parsed, so a reply with no body leaves
                // the sheet usable but shows nothing.
                rootView.findViewById(R.id.pb).setVisibility(View.GONE);
                if (response.body() != null) {
                    Log.e("forgotPassword", new Gson().toJson(response.body()));
                    Utilities.showAlert(activity, "" + response.body().getMessage());
                    // Any status other than "1", as for an unknown address, keeps the sheet open
                    // so the user can correct the email.
                    if (response.body().getStatus().equalsIgnoreCase("1")) {
                        dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<SimpleResponseClass> call, Throwable t) {
                rootView.findViewById(R.id.pb).setVisibility(View.GONE);
                Toast.makeText(activity, "Some Error!", Toast.LENGTH_SHORT).show();
                Log.e("forgotPassword", "" + t.getMessage());
            }
        });
    }
}
