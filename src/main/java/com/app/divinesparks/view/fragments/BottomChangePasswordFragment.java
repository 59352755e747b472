/*
 * Runs the change-password sheet. onCreateView inflates the form, turns off the floating hints and
 * wires the save button; changePassword runs only if validateForm passes every field.
 * changePassword shows the progress overlay and sends email, old_password and new_password through
 * the shared ApiService with the Accept header from Utilities. On a reply it shows the backend's
 * message in an alert. A status of "1" dismisses the sheet, any other status leaves it open for
 * another try, and a network failure shows a toast.
 */
package com.app.divinesparks.view.fragments;

import android.content.Context;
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
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Bottom sheet that changes the password of the account with the given email. It closes once the
 * backend accepts the change.
 */
public class BottomChangePasswordFragment extends BottomSheetDialogFragment {

    /**
     * The account whose password changes; it is set only through the constructor and sent as the
     * email parameter.
     */
    String email;
    /**
     * Kept in a field so the asynchronous callbacks can still reach the progress overlay after
     * onCreateView returns.
     */
    View rootView;
    TextInputLayout textFieldOldPassword, textFieldNewPassword, textFieldConfirmPassword;
    TextInputEditText editTextOldPassword, editTextNewPassword, editTextConfirmPassword;

    public BottomChangePasswordFragment(String email) {
        this.email = email;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_bottom_change_password, container, false);
        textFieldOldPassword = rootView.findViewById(R.id.textFieldOldPassword);
        textFieldNewPassword = rootView.findViewById(R.id.textFieldNewPassword);
        textFieldConfirmPassword = rootView.findViewById(R.id.textFieldConfirmPassword);
        textFieldOldPassword.setHintEnabled(false);
        textFieldNewPassword.setHintEnabled(false);
        textFieldConfirmPassword.setHintEnabled(false);
        editTextOldPassword = rootView.findViewById(R.id.editTextOldPassword);
        editTextNewPassword = rootView.findViewById(R.id.editTextNewPassword);
        editTextConfirmPassword = rootView.findViewById(R.id.editTextConfirmPassword);

        rootView.findViewById(R.id.bt_save).setOnClickListener(v -> {
            if (validateForm()) {
                changePassword(editTextOldPassword.getText().toString(), editTextNewPassword.getText().toString());
            }
        });
        // The empty click listener makes the progress overlay consume taps, so the form under it
        // cannot be submitted again while a request runs.
        rootView.findViewById(R.id.pb).setOnClickListener(v -> {
        });
        return rootView;
    }

    /**
     * Checks every field without stopping early, so all errors show at once.
     */
    private boolean validateForm() {
        boolean isValid = true;
        String oldPassword = editTextOldPassword.getText().toString();
        String newPassword = editTextNewPassword.getText().toString();
        String confirmPassword = editTextConfirmPassword.getText().toString();
        if (oldPassword.isEmpty()) {
            textFieldOldPassword.setError("Please enter current password");
            isValid = false;
        } else {
            textFieldOldPassword.setError(null);
        }
        if (newPassword.isEmpty()) {
            textFieldNewPassword.setError("Please enter new password");
            isValid = false;
        } else {
            textFieldNewPassword.setError(null);
        }
        if (confirmPassword.isEmpty()) {
            textFieldConfirmPassword.setError("Please confirm new password");
            isValid = false;
        } else if (!confirmPassword.equals(newPassword)) {
            textFieldConfirmPassword.setError("Passwords do not match!!");
            isValid = false;
        } else {
            textFieldConfirmPassword.setError(null);
        }
        return isValid;
    }

    private void changePassword(String oldPassword, String newPassword) {
        rootView.findViewById(R.id.pb).setVisibility(View.VISIBLE);
        // The activity is captured before the call is queued, so the callbacks can use it even
        // after the sheet is dismissed; requireActivity throws if the sheet is not attached.
        Context context = requireActivity();
        ApiService apiService = ApiService.getInstance();
        HashMap<String, String> header = Utilities.getHeaderMap();
        HashMap<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("old_password", oldPassword);
        params.put("new_password", newPassword);
        Log.e("changePassword params", email);
        // enqueue runs the call off the main thread, and the callback executor in ApiService posts
        // onResponse and onFailure back to the main thread, where views may be touched.
        apiService.createFactoryApi().changePassword(header, params).enqueue(new Callback<SimpleResponseClass>() {
            @Override
            public void onResponse(Call<SimpleResponseClass> call, Response<SimpleResponseClass> response) {
                rootView.findViewById(R.id.pb).setVisibility(View.GONE);
                if (response.body() != null) {
                    Log.e("changePassword", new Gson().toJson(response.body()));
                    Utilities.showAlert(context, "" + response.body().getMessage());
                    // status is the backend's "success" value as a String, compared ignoring case;
                    // the sheet closes only on "1".
                    if (response.body().getStatus().equalsIgnoreCase("1")) {
                        dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<SimpleResponseClass> call, Throwable t) {
                rootView.findViewById(R.id.pb).setVisibility(View.GONE);
                Toast.makeText(context, "Some Error!", Toast.LENGTH_SHORT).show();
                Log.e("changePassword", "" + t.getMessage());
            }
        });
    }
}
