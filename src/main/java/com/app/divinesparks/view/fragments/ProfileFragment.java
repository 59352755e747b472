/*
 * Shows and edits the signed-in user's profile. Values stored in preferences fill the four inputs,
 * and text watchers recheck the name and mobile inputs as the user types. The save button runs
 * validateForm and, if it passes, editProfile, which posts the names and mobile number and writes
 * them back to preferences on success. The fields fName, lName and mobile are shared: validateForm
 * and the watchers overwrite them from the inputs, and editProfile sends and stores whatever they
 * hold. The screen also offers logout and a change-password sheet opened with the stored email.
 */
package com.app.divinesparks.view.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.app.divinesparks.R;
import com.app.divinesparks.model.responses.ResponseClass;
import com.app.divinesparks.network.ApiService;
import com.app.divinesparks.utility.Utilities;
import com.app.divinesparks.view.activities.LoginActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileFragment extends Fragment {
    View rootView;
    /**
     * These start empty and are first filled from preferences in onCreateView. email is never read
     * back from its input, so it keeps the stored value.
     */
    String fName = "", lName = "", email = "", mobile = "";
    TextInputLayout textFieldUsername, textFieldLastname, textFieldEmail, textFieldMobile;
    TextInputEditText editTextUsername, editTextLastname, editTextEmail, editTextMobile;

    private void showLoader() {
        rootView.findViewById(R.id.pb).setVisibility(View.VISIBLE);
    }

    private void hideLoader() {
        rootView.findViewById(R.id.pb).setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_profile, container, false);
        textFieldUsername = rootView.findViewById(R.id.textFieldUsername);
        textFieldLastname = rootView.findViewById(R.id.textFieldLastname);
        textFieldEmail = rootView.findViewById(R.id.textFieldEmail);
        textFieldMobile = rootView.findViewById(R.id.textFieldMobile);
        editTextUsername = rootView.findViewById(R.id.editTextUsername);
        editTextLastname = rootView.findViewById(R.id.editTextLastname);
        editTextEmail = rootView.findViewById(R.id.editTextEmail);
        editTextMobile = rootView.findViewById(R.id.editTextMobile);
        textFieldUsername.setHintEnabled(false);
        textFieldLastname.setHintEnabled(false);
        textFieldEmail.setHintEnabled(false);
        textFieldMobile.setHintEnabled(false);
        // The watchers are attached before the setText calls below, so filling the inputs fires
        // them. An empty stored first name, for example, shows "Please enter your first name" as
        // soon as the screen opens.
        addTextChangeListeners();
        // These preference keys are the same ones editProfile writes the names and mobile number
        // back to after a successful save.
        mobile = Utilities.getStringValue(getContext(), "divine_spark_is_mobile");
        email = Utilities.getStringValue(getContext(), "divine_spark_is_email");
        fName = Utilities.getStringValue(getContext(), "divine_spark_is_first_name");
        lName = Utilities.getStringValue(getContext(), "divine_spark_is_last_name");
        editTextMobile.setText(mobile);
        editTextUsername.setText(fName);
        editTextLastname.setText(lName);
        editTextEmail.setText(email);
        // Swallow clicks while the loader is shown
        rootView.findViewById(R.id.pb).setOnClickListener(v -> {
        });
        // On "yes", the dialog starts LoginActivity with CLEAR_TOP and NEW_TASK, clears the
        // logged-in flag and finishes the hosting activity. "No" only closes the dialog.
        rootView.findViewById(R.id.image_logout).setOnClickListener(v -> new AlertDialog.Builder(getContext())
                .setMessage("Are you sure you want to log out of your account?")
                .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(requireActivity(), LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
                        Utilities.setBoolValue(requireActivity(), "divine_spark_is_logged_in", false);
                        requireActivity().finish();
                    }
                })
                .setNegativeButton("No", null)
                .show());
        // Only a form that passes validateForm reaches editProfile, and validateForm has just
        // copied the inputs into the fields that editProfile sends.
        rootView.findViewById(R.id.bt_save).setOnClickListener(v -> {
            if (validateForm()) {
                editProfile();
            }
        });
        rootView.findViewById(R.id.ll_change_password).setOnClickListener(v -> {
            // The sheet receives the email loaded from preferences in onCreateView, not the text
            // currently in the email input.
            BottomChangePasswordFragment bottomChangePasswordFragment = new BottomChangePasswordFragment(email);
            bottomChangePasswordFragment.show(getChildFragmentManager(), bottomChangePasswordFragment.getTag());
        });
        return rootView;
    }

    /**
     * Checks every input instead of stopping at the first failure, so all errors appear at once,
     * and clears the error on each input that passes. Email is not checked. For example, an empty
     * first name with an empty mobile number sets two errors and returns false.
     */
    private boolean validateForm() {
        boolean isValid = true;
        fName = editTextUsername.getText().toString();
        if (fName.equals("")) {
            textFieldUsername.setError("Please enter your first name");
            isValid = false;
        } else {
            textFieldUsername.setError(null);
        }
        lName = editTextLastname.getText().toString();
        if (lName.equals("")) {
            textFieldLastname.setError("Please enter your last name");
            isValid = false;
        } else {
            textFieldLastname.setError(null);
        }
        mobile = editTextMobile.getText().toString();
        if (mobile.equals("")) {
            textFieldMobile.setError("Please enter your mobile no");
            isValid = false;
        } else if (Utilities.validateMobileNo(mobile)) {
            textFieldMobile.setError("Mobile no is not valid!");
            isValid = false;
        } else {
            textFieldMobile.setError(null);
        }
        return isValid;
    }

    /**
     * Each watcher re-reads its input on every change, updates the matching field, and sets or
     * clears the same error texts as validateForm. The watchers return nothing, so saving still
     * goes through validateForm. The email input has no watcher.
     */
    private void addTextChangeListeners() {
        editTextUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                fName = editTextUsername.getText().toString();
                if (fName.equals("")) {
                    textFieldUsername.setError("Please enter your first name");
                } else {
                    textFieldUsername.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        editTextLastname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                lName = editTextLastname.getText().toString();
                if (lName.equals("")) {
                    textFieldLastname.setError("Please enter your last name");
                } else {
                    textFieldLastname.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        editTextMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mobile = editTextMobile.getText().toString();
                if (mobile.equals("")) {
                    textFieldMobile.setError("Please enter your mobile no");
                } else if (Utilities.validateMobileNo(mobile)) {
                    textFieldMobile.setError("Mobile no is not valid!");
                } else {
                    textFieldMobile.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * user_id comes from stored preferences, not the form. The stored profile changes only when
     * status equals "1", ignoring case, and the server message is shown for any non-null body while
     * the fragment is still attached. A null body only hides the loader; a failed call also shows an
     * error toast. The application context keeps the stored profile in step after the user leaves.
     */
    private void editProfile() {
        showLoader();
        Context context = requireContext().getApplicationContext();
        ApiService api = ApiService.getInstance();
        HashMap<String, String> headerMap = Utilities.getHeaderMap();
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", Utilities.getStringValue(getContext(), "divine_spark_is_user_id"));
        params.put("first_name", fName);
        params.put("last_name", lName);
        params.put("mobile", mobile);
        Log.e("editProfile params", params.toString());
        // The request runs asynchronously, and Retrofit on Android delivers both callbacks on the
        // main thread, which the view updates inside them rely on.
        api.createFactoryApi().editProfile(headerMap, params).enqueue(new Callback<ResponseClass>() {
            @Override
            public void onResponse(Call<ResponseClass> call, Response<ResponseClass> response) {
                hideLoader();
                if (response.body() != null) {
                    Log.e("editProfile", new Gson().toJson(response.body()));
                    if (response.body().getStatus().equalsIgnoreCase("1")) {
                        // The fields are read when the response arrives, so any edits the watchers
                        // copied in while the request was pending are the values that get stored.
                        Utilities.setStringValue(context, "divine_spark_is_first_name", fName);
                        Utilities.setStringValue(context, "divine_spark_is_last_name", lName);
                        Utilities.setStringValue(context, "divine_spark_is_mobile", mobile);
                    }
                    if (getContext() != null)
                        Utilities.showAlert(getContext(), "" + response.body().getMessage());
                    // Focus is cleared from all four inputs after any non-null response, whatever
                    // its status.
                    editTextEmail.clearFocus();
                    editTextLastname.clearFocus();
                    editTextMobile.clearFocus();
                    editTextUsername.clearFocus();
                }
            }

            @Override
            public void onFailure(Call<ResponseClass> call, Throwable t) {
                hideLoader();
                Log.e("editProfile", "" + t.getMessage());
                // The toast uses the application context captured before the call, so it can still
                // be shown after the fragment has been detached.
                Toast.makeText(context, "Some Error!", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
