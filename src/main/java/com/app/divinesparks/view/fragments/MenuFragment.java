/*
 * Shows the menu screen and wires six rows so that each one starts another screen. The about and
 * modalities screens receive a "Heading" extra and the others get none. No data is loaded, and
 * nothing is kept between clicks.
 */
package com.app.divinesparks.view.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.app.divinesparks.R;
import com.app.divinesparks.view.activities.AboutUsActivity;
import com.app.divinesparks.view.activities.BookAppointmentActivity;
import com.app.divinesparks.view.activities.ContactUsActivity;
import com.app.divinesparks.view.activities.ModalitiesActivity;
import com.app.divinesparks.view.activities.PackagesActivity;
import com.app.divinesparks.view.activities.TestimonialActivity;

import java.util.ArrayList;
import java.util.List;

public class MenuFragment extends Fragment {
    View rootView;
    List<Integer> images = new ArrayList<>();
    ArrayList<Integer> brand_images = new ArrayList<>();

    /**
     * The loader helpers look up the progress view inside rootView, so they can run only after
     * onCreateView has inflated the layout.
     */
    private void showLoader() {
        rootView.findViewById(R.id.pb).setVisibility(View.VISIBLE);
    }

    private void hideLoader() {
        rootView.findViewById(R.id.pb).setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_more, container, false);
        // Each click builds a new intent; the about row passes its heading text under the
        // "Heading" key.
        rootView.findViewById(R.id.ll_about).setOnClickListener(v -> startActivity(new Intent(getContext(), AboutUsActivity.class)
                .putExtra("Heading", "About The Lumen Studio")));
        // Unlike the review header on the home screen, this row opens the testimonials screen
        // without passing a list extra.
        rootView.findViewById(R.id.ll_testimonials).setOnClickListener(v -> startActivity(new Intent(getContext(), TestimonialActivity.class)));
        rootView.findViewById(R.id.ll_book_appointment).setOnClickListener(v -> startActivity(new Intent(getContext(), BookAppointmentActivity.class)));
        rootView.findViewById(R.id.ll_modalities).setOnClickListener(v -> startActivity(new Intent(getContext(), ModalitiesActivity.class)
                .putExtra("Heading", "Modalities")));
        rootView.findViewById(R.id.ll_contact_us).setOnClickListener(v -> startActivity(new Intent(getContext(), ContactUsActivity.class)));

        rootView.findViewById(R.id.ll_packages).setOnClickListener(v -> startActivity(new Intent(getContext(), PackagesActivity.class)));
        return rootView;
    }
}
