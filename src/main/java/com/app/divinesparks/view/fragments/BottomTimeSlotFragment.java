package com.app.divinesparks.view.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.app.divinesparks.R;
import com.app.divinesparks.model.responses.TimeSlotData;
import com.app.divinesparks.view.activities.BookAppointmentActivity;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

/**
 * Bottom sheet listing the free times of the chosen date. A tap hands the time to the booking
 * screen and closes the sheet.
 */
public class BottomTimeSlotFragment extends BottomSheetDialogFragment {

    BookAppointmentActivity activity;
    ArrayList<TimeSlotData> timeSlots;

    public BottomTimeSlotFragment(BookAppointmentActivity activity, ArrayList<TimeSlotData> timeSlots) {
        this.activity = activity;
        this.timeSlots = timeSlots;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_bottom_time_slot, container, false);
        ListView listView = rootView.findViewById(R.id.listView);
        // With no slots, as before a date is picked, the sheet asks for a date instead.
        if (timeSlots.isEmpty()) {
            rootView.findViewById(R.id.tv_empty).setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
        ArrayList<String> times = activity.getTimeSlots(timeSlots);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, times));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            activity.setTime(times.get(position));
            dismiss();
        });
        return rootView;
    }
}
