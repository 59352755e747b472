/*
 * Collects an appointment request and posts it to the server. Name, email and mobile are prefilled
 * from stored values. The date comes from a date picker that starts at today, and the time comes
 * from a bottom sheet fed with slots fetched for the chosen date. Text watchers keep the string
 * fields in step with the inputs and show errors as the user types, and validateForm re-reads
 * every input before bookAppointment sends them. A date has to be picked first, because only
 * updateDate starts the slot request that fills timeSlots; until then the sheet gets an empty
 * list.
 */
package com.app.divinesparks.view.activities;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.app.divinesparks.R;
import com.app.divinesparks.model.responses.AppointmentTimeResponseClass;
import com.app.divinesparks.model.responses.Packages;
import com.app.divinesparks.model.responses.ResponseClass;
import com.app.divinesparks.model.responses.Sessions;
import com.app.divinesparks.model.responses.TimeSlotData;
import com.app.divinesparks.network.ApiService;
import com.app.divinesparks.utility.Utilities;
import com.app.divinesparks.view.fragments.BottomTimeSlotFragment;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookAppointmentActivity extends AppCompatActivity {

    TextInputEditText editTextName, editTextEmail, editTextMobile, editTextTime, editTextDate, editTextMessage;
    TextInputLayout textFieldName, textFieldEmail, textFieldMobile, textFieldTime, textFieldDate, textFieldMessage, textFieldAppointmentType, textFieldLocation;
    AutoCompleteTextView editTextAppointmentType, editTextLocation;
    /**
     * These mirror the current input values. The watchers and validateForm overwrite them, and
     * bookAppointment sends them as they stand. appointmentType starts as "Book Appointment",
     * which is also the text put into the hidden type field when a "type" extra is present.
     */
    String name = "", email = "", mobile = "", date = "", time = "", message = "", location = "", appointmentType = "Book Appointment";
    Packages packages;
    Sessions session;
    TextView tv_name, tv_price;
    ArrayList<String> appointmentTypeValues = new ArrayList<>();
    /**
     * Intent extra: "1" requires a session and "2" a package. A null value shows the
     * appointment-type dropdown instead; any other non-null value hides that dropdown and shows no
     * price.
     */
    String type;
    ArrayList<String> locationValues = new ArrayList<>();
    /**
     * Holds the slots from the last successful slot request for a date. Each response replaces it
     * with a new list, so the sheet receives whichever list is current when the time field gains
     * focus.
     */
    ArrayList<TimeSlotData> timeSlots = new ArrayList<>();
    ArrayList<String> timeValues = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_appointment);

        tv_price = findViewById(R.id.tv_price);
        tv_name = findViewById(R.id.tv_name);

        textFieldAppointmentType = findViewById(R.id.textFieldAppointmentType);
        textFieldLocation = findViewById(R.id.textFieldLocation);
        editTextLocation = findViewById(R.id.editTextLocation);
        editTextAppointmentType = findViewById(R.id.editTextAppointmentType);
        textFieldName = findViewById(R.id.textFieldName);
        textFieldEmail = findViewById(R.id.textFieldEmail);
        textFieldMobile = findViewById(R.id.textFieldMobile);
        textFieldDate = findViewById(R.id.textFieldDate);
        textFieldTime = findViewById(R.id.textFieldTime);
        textFieldMessage = findViewById(R.id.textFieldMessage);

        textFieldName.setHintEnabled(false);
        textFieldEmail.setHintEnabled(false);
        textFieldMobile.setHintEnabled(false);
        textFieldDate.setHintEnabled(false);
        textFieldTime.setHintEnabled(false);
        textFieldMessage.setHintEnabled(false);
        textFieldLocation.setHintEnabled(false);
        textFieldAppointmentType.setHintEnabled(false);

        editTextName = findViewById(R.id.editTextName);
        editTextEmail = findViewById(R.id.editTextEmail);
        editTextMobile = findViewById(R.id.editTextMobile);
        editTextTime = findViewById(R.id.editTextTime);
        editTextDate = findViewById(R.id.editTextDate);
        editTextMessage = findViewById(R.id.editTextMessage);

        session = getIntent().getParcelableExtra("session");
        packages = getIntent().getParcelableExtra("package");
        type = getIntent().getStringExtra("type");

        // A click listener makes the progress overlay clickable, so while it is visible it takes
        // taps instead of letting them reach the form beneath it.
        findViewById(R.id.pb).setOnClickListener(view -> {
            //do nothing
        });

        findViewById(R.id.back_icon).setOnClickListener(view -> finish());

        // Finishes early when the object that type promises is missing, because the price and name
        // lines below would dereference it. The return also skips all listener setup.
        if (type != null && type.equalsIgnoreCase("1")) {
            if (session == null) {
                Toast.makeText(this, "Cannot Load Data!", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
        } else if (type != null && type.equalsIgnoreCase("2")) {
            if (packages == null) {
                Toast.makeText(this, "Cannot Load Data!", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
        }

        if (type != null && type.equalsIgnoreCase("1")) {
            // The price is shown between the rupee sign and "/-", e.g. a price of 500 gives
            // "₹500/-".
            tv_price.setText("₹" + session.getPrice() + "/-");
            tv_name.setText(session.getName());
        }

        if (type != null && type.equalsIgnoreCase("2")) {
            tv_price.setText("₹" + packages.getPrice() + "/-");
            tv_name.setText(packages.getName());
        }

        // The name is the stored first and last names joined by a single space.
        name = Utilities.getStringValue(this, "divine_spark_is_first_name") + " " + Utilities.getStringValue(BookAppointmentActivity.this, "divine_spark_is_last_name");
        email = Utilities.getStringValue(this, "divine_spark_is_email");
        mobile = Utilities.getStringValue(this, "divine_spark_is_mobile");

        editTextName.setText(name);
        editTextEmail.setText(email);
        // No mobile may be stored yet, hence the null guard; the submit handler stores the entered
        // one in that case.
        editTextMobile.setText(mobile == null ? "" : mobile);

        // The date listener writes into this calendar and the dialog opens from it, so the picker
        // reopens on the last chosen day, or on today the first time.
        final Calendar calendar = Calendar.getInstance();

        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months are zero-based like Calendar's, so monthOfYear is stored
                // unchanged.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                updateDate(calendar);
            }
        };

        editTextDate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    DatePickerDialog dialog = new DatePickerDialog(BookAppointmentActivity.this, R.style.DateDialogTheme, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                    // Days before now cannot be picked.
                    dialog.getDatePicker().setMinDate(new Date().getTime());
                    dialog.show();
                    // Clearing focus lets the next tap gain focus again and reopen the dialog; a
                    // field that kept focus would not fire this listener a second time.
                    editTextDate.clearFocus();
                }
            }
        });

        editTextTime.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    // The sheet is built with the current timeSlots reference; slots that arrive
                    // after it opens are not in it.
                    BottomTimeSlotFragment fragment = new BottomTimeSlotFragment(BookAppointmentActivity.this, timeSlots);
                    fragment.show(getSupportFragmentManager(), fragment.getTag());
                    editTextTime.clearFocus();
                }
            }
        });

        // The watchers must be in place before the setText calls below, because those calls fire
        // them to set appointmentType and location and to show or hide the time field.
        addTextChangeListeners();

        findViewById(R.id.tv_proceed).setOnClickListener(view -> {
            if (validateForm()) {
                // Stores the entered mobile only if none was stored before, so later visits
                // prefill it.
                String mob = Utilities.getStringValue(this, "divine_spark_is_mobile");
                if (mob == null || mob.isEmpty()) {
                    Utilities.setStringValue(this, "divine_spark_is_mobile", mobile);
                }

                bookAppointment();
            }
        });

        // This is the same check as type == null.
        if (getIntent().getStringExtra("type") == null) {
            appointmentTypeValues.clear();
            appointmentTypeValues.add("Book Appointment");
            appointmentTypeValues.add("Candle Healing Session");
            // This setText fires the type watcher, which sets appointmentType and keeps the time
            // field visible.
            editTextAppointmentType.setText(appointmentTypeValues.get(0));
            ArrayAdapter arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, appointmentTypeValues);
            editTextAppointmentType.setAdapter(arrayAdapter);
            tv_name.setVisibility(View.GONE);
        } else {
            textFieldAppointmentType.setVisibility(View.GONE);
            // Fires the type watcher with "Book Appointment", so the time field stays visible and
            // empty.
            editTextAppointmentType.setText(appointmentType);
        }

        locationValues.add("Center");
        locationValues.add("Online");

        // Set directly as well as through the location watcher fired by the setText below, so
        // "Center" is the default.
        location = locationValues.get(0);
        editTextLocation.setText(locationValues.get(0));
        ArrayAdapter arrayAdapter = new ArrayAdapter(BookAppointmentActivity.this, android.R.layout.simple_spinner_dropdown_item, locationValues);
        editTextLocation.setAdapter(arrayAdapter);
    }

    /**
     * Adds one watcher to each input. Each acts in onTextChanged, after the new text is in place;
     * the before and after hooks are empty.
     */
    private void addTextChangeListeners() {
        editTextLocation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Takes the text as it is, without trimming.
                location = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editTextAppointmentType.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                appointmentType = s.toString();
                // A candle session has no slot choice. The time is set to "Open Time" and the
                // field is hidden, which is what lets validateForm's time check pass.
                if (appointmentType.equalsIgnoreCase("Candle Healing Session")) {
                    ArrayList<String> timeArray = new ArrayList<>();
                    timeArray.add("Open Time");
                    editTextTime.setText(timeArray.get(0));
                    textFieldTime.setVisibility(View.GONE);
                } else {
                    // Any other type clears the time, so a real slot has to be picked. This also
                    // runs for the setText calls in onCreate.
                    editTextTime.setText("");
                    textFieldTime.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editTextName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the trimmed field, so input of only spaces counts as empty.
                name = editTextName.getText().toString().trim();
                if (name.equals("")) {
                    textFieldName.setError("Enter your name");
                } else {
                    textFieldName.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editTextEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                email = editTextEmail.getText().toString().trim();
                if (email.equals("")) {
                    textFieldEmail.setError("Enter your email id");
                } else {
                    // A non-empty email gets a second error if Utilities.validateEmail rejects its
                    // format.
                    if (!Utilities.validateEmail(email)) {
                        textFieldEmail.setError("Email id is not valid!");
                    } else {
                        textFieldEmail.setError(null);
                    }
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
                // Empty input shows one message and a rejected number another; the check below
                // uses the inverted result noted above.
                mobile = editTextMobile.getText().toString().trim();
                if (mobile.equals("")) {
                    textFieldMobile.setError("Enter your mobile no");
                } else {
                    // validateMobileNo returns true for an invalid number
                    if (Utilities.validateMobileNo(mobile)) {
                        textFieldMobile.setError("Mobile no is not valid!");
                    } else {
                        textFieldMobile.setError(null);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editTextMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A message is required; an empty one shows an error right away.
                message = editTextMessage.getText().toString().trim();
                if (message.equals("")) {
                    textFieldMessage.setError("Write your message");
                } else {
                    textFieldMessage.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editTextTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This watcher only clears the error. The "Select a time" error appears only from
                // validateForm, so clearing the time after a type or date change shows no error.
                time = s.toString().trim();
                if (!(time.equals(""))) {
                    textFieldTime.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editTextDate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires both for picker selections and for any other text change.
                date = s.toString().trim();
                if (date.equals("")) {
                    textFieldDate.setError("Select a date");
                } else {
                    textFieldDate.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Checks every field without stopping at the first failure, so all errors show at once, and
     * refreshes the string fields that bookAppointment sends. It returns true only if all six
     * checks pass.
     */
    private boolean validateForm() {
        boolean isValid = true;

        name = editTextName.getText().toString().trim();
        if (name.equals("")) {
            isValid = false;
            textFieldName.setError("Enter your name");
        } else {
            textFieldName.setError(null);
        }

        email = editTextEmail.getText().toString().trim();
        if (email.equals("")) {
            isValid = false;
            textFieldEmail.setError("Enter your email id");
        } else {
            if (!Utilities.validateEmail(email)) {
                isValid = false;
                textFieldEmail.setError("Email id is not valid!");
            } else {
                textFieldEmail.setError(null);
            }
        }

        mobile = editTextMobile.getText().toString().trim();
        if (mobile.equals("")) {
            isValid = false;
            textFieldMobile.setError("Enter your mobile no");
        } else {
            // As in the mobile watcher, true here means the number was rejected.
            if (Utilities.validateMobileNo(mobile)) {
                isValid = false;
                textFieldMobile.setError("Mobile no is not valid!");
            } else {
                textFieldMobile.setError(null);
            }
        }

        message = editTextMessage.getText().toString().trim();
        if (message.equals("")) {
            isValid = false;
            textFieldMessage.setError("Write your message");
        } else {
            textFieldMessage.setError(null);
        }

        // Unlike the fields above, date and time are not trimmed. Both are filled in code, from
        // the picker or the slot sheet.
        date = editTextDate.getText().toString();
        if (date.equals("")) {
            isValid = false;
            textFieldDate.setError("Select a date");
        } else {
            textFieldDate.setError(null);
        }

        // For a candle session this holds "Open Time", so the check passes even though the field
        // is hidden.
        time = editTextTime.getText().toString();
        if (time.equals("")) {
            isValid = false;
            textFieldTime.setError("Select a time");
        } else {
            textFieldTime.setError(null);
        }

        return isValid;
    }

    /**
     * Formats the picked day twice. The 7th of March shows and is booked as "07-03-YYYY", while
     * the slot query gets "YYYY-03-07".
     */
    private void updateDate(Calendar calendar) {
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        SimpleDateFormat queryFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        editTextDate.setText(format.format(calendar.getTime()));
        // The date watcher has already set this from setText; assigning it again gives the same
        // value.
        date = format.format(calendar.getTime());
        // Each new date starts a fresh slot request, and that request's response replaces
        // timeSlots.
        getAppointmentTimeSlot(queryFormat.format(calendar.getTime()));
    }

    /**
     * Shows the progress overlay, posts the fields from validateForm as a string map, and hides
     * the overlay again in both callbacks.
     */
    private void bookAppointment() {
        findViewById(R.id.pb).setVisibility(View.VISIBLE);

        ApiService apiService = ApiService.getInstance();

        HashMap<String, String> headerMap = Utilities.getHeaderMap();

        HashMap<String, String> params = new HashMap<>();

        // "type" carries the dropdown text, e.g. "Candle Healing Session", not the intent's "1" or
        // "2" code.
        params.put("type", appointmentType);
        params.put("name", name);
        params.put("email", email);
        params.put("mobile", mobile);
        params.put("date", date);
        params.put("time", time);
        params.put("location", location);
        params.put("message", message);

        Log.e("bookAppointment params", params.toString());

        apiService.createFactoryApi().bookAppointment2(headerMap, params).enqueue(new Callback<ResponseClass>() {
            @Override
            public void onResponse(Call<ResponseClass> call, Response<ResponseClass> response) {
                findViewById(R.id.pb).setVisibility(View.GONE);
                // Retrofit gives a null body for unsuccessful HTTP codes. In that case only the
                // overlay is hidden and no message is shown.
                if (response.body() != null) {
                    Log.e("bookAppointment", new Gson().toJson(response.body()));
                    // A status of "1" means success; any other status shows the server's message.
                    if (response.body().getStatus().equalsIgnoreCase("1")) {
                        try {
                            AlertDialog.Builder builder = new AlertDialog.Builder(BookAppointmentActivity.this);
                            builder.setMessage("Appointment booked successfully!");
                            // Ok closes the dialog and the screen. The dialog is built with the
                            // default AlertDialog.Builder settings.
                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                    finish();
                                }
                            });
                            builder.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Joining with "" turns a null message into the text "null" instead of
                        // failing.
                        Utilities.showAlert(BookAppointmentActivity.this, "" + response.body().getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseClass> call, Throwable t) {
                // Network or parsing failures hide the overlay and show a short generic toast. The
                // form keeps its values, so it can be sent again.
                findViewById(R.id.pb).setVisibility(View.GONE);
                Log.e("bookAppointment", "" + t.getMessage());
                Toast.makeText(BookAppointmentActivity.this, "Some Error!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Public so that code outside the class can fill the time. The setText fires the time watcher,
     * which updates the time field value and clears its error.
     */
    public void setTime(String time) {
        editTextTime.setText(time);
    }

    /**
     * Fetches the slots for one day in yyyy-MM-dd form. Only a status of "1" replaces timeSlots;
     * other statuses and failures keep the previous date's slots.
     */
    private void getAppointmentTimeSlot(String date) {

        ApiService apiService = ApiService.getInstance();

        HashMap<String, String> headerMap = Utilities.getHeaderMap();

        HashMap<String, String> params = new HashMap<>();

        params.put("date", date);
        Log.e("TimeSlotParams", params.toString());
        apiService.createFactoryApi().getAppointmentTimeSlot(headerMap, params).enqueue(new Callback<AppointmentTimeResponseClass>() {
            @Override
            public void onResponse(Call<AppointmentTimeResponseClass> call, Response<AppointmentTimeResponseClass> response) {
                findViewById(R.id.pb).setVisibility(View.GONE);
                if (response.body() != null) {
                    Log.e("TimeSlots", new Gson().toJson(response.body()));
                    if (response.body().getStatus().equalsIgnoreCase("1")) {
                        // A null result becomes an empty list, so the sheet is never given null.
                        timeSlots = response.body().getResult();
                        if (timeSlots == null)
                            timeSlots = new ArrayList<>();
                        timeValues = getTimeSlots(timeSlots);
                        // A time chosen for the previous date no longer applies once the new
                        // date's slots arrive; a candle session keeps its open time.
                        if (!appointmentType.equalsIgnoreCase("Candle Healing Session"))
                            editTextTime.setText("");
                    }
                }
            }

            @Override
            public void onFailure(Call<AppointmentTimeResponseClass> call, Throwable t) {
                findViewById(R.id.pb).setVisibility(View.GONE);
                Log.e("TimeSlot", "" + t.getMessage());
                Toast.makeText(BookAppointmentActivity.this, "Some Error!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Maps each slot to its time string and keeps the server's order; an empty list gives an empty
     * list.
     */
    public ArrayList<String> getTimeSlots(ArrayList<TimeSlotData> timeSlots) {
        ArrayList<String> timeValues = new ArrayList<>();
        for (TimeSlotData timeSlot : timeSlots) {
            timeValues.add(timeSlot.getTime());
        }
        return timeValues;
    }
}
