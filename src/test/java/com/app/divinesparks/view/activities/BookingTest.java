/*
 * Robolectric tests of the appointment booking screen against the shared in-process backend. A
 * test opens BookAppointmentActivity without extras and picks a date through the real
 * DatePickerDialog, which loads that day's slots. It then chooses a time from the
 * BottomTimeSlotFragment sheet, or sets one directly, and presses proceed. The backend is started
 * once per JVM and keeps bookings between tests, so each test that books takes its own day from
 * the static `day` counter. `freeTimes` queries slots directly to check what the server recorded.
 */
package com.app.divinesparks.view.activities;

import static com.app.divinesparks.Screens.error;
import static com.app.divinesparks.Screens.type;
import static com.app.divinesparks.Screens.waitFor;
import static com.app.divinesparks.Screens.waitForLoader;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.divinesparks.R;
import com.app.divinesparks.Screens;
import com.app.divinesparks.model.responses.TimeSlotData;
import com.app.divinesparks.network.ApiService;
import com.app.divinesparks.utility.Utilities;
import com.app.divinesparks.view.fragments.BottomTimeSlotFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BookingTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /** Each test books on a day of its own, so earlier bookings don't take its slots. */
    private static int day = 1;

    @Before
    public void setUp() throws Exception {
        Screens.startBackend();
        Screens.logIn(Screens.newEmail());
        // A stored mobile fills the mobile field (checked as "9876543210") and passes its
        // validation.
        Utilities.setStringValue(context, "divine_spark_is_mobile", "9876543210");
    }

    /**
     * Without extras the screen leaves the appointment type open, so a test can set it.
     */
    private static BookAppointmentActivity booking() {
        // Opened as the More menu and the home banner open it: no type, so the type can be chosen.
        return Robolectric.buildActivity(BookAppointmentActivity.class).setup().get();
    }

    /** Picks a date in the picker the date field opens, then waits for that day's slots. */
    private static void pickDate(BookAppointmentActivity book, int year, int month, int dayOfMonth) {
        // Focusing the date field opens the picker, which the next line expects to be the latest
        // dialog.
        book.findViewById(R.id.editTextDate).requestFocus();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based: 4 is May, so the field then shows "dd-05-2031".
        picker.updateDate(year, month, dayOfMonth);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Slots arrive on the main looper; waitFor runs it until the screen's list is filled.
        waitFor(() -> !book.timeSlots.isEmpty());
    }

    private static BottomTimeSlotFragment openTimes(BookAppointmentActivity book) {
        book.findViewById(R.id.editTextTime).requestFocus();
        // Idling lets the fragment transaction that shows the sheet commit, so getFragments can
        // find it.
        Screens.idle();
        for (Fragment fragment : book.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BottomTimeSlotFragment) return (BottomTimeSlotFragment) fragment;
        }
        throw new AssertionError("no time sheet");
    }

    /**
     * The slot query takes yyyy-MM-dd, while the screen displays dd-MM-yyyy.
     */
    private static List<String> freeTimes(String date) throws Exception {
        List<String> times = new ArrayList<>();
        for (TimeSlotData slot : ApiService.getInstance().createFactoryApi()
                .getAppointmentTimeSlot(Utilities.getHeaderMap(), Screens.form("date", date)).execute().body().getResult()) {
            times.add(slot.getTime());
        }
        return times;
    }

    private static void proceed(BookAppointmentActivity book, String message) {
        type(book.getWindow().getDecorView(), R.id.editTextMessage, message);
        // Proceed validates the form and sends only when every field passes.
        book.findViewById(R.id.tv_proceed).performClick();
    }

    @Test
    public void aPickedSlotIsBookedAndLeavesThatDaysList() throws Exception {
        int dayOfMonth = day++;
        BookAppointmentActivity book = booking();
        assertEquals("Anu Das", ((TextView) book.findViewById(R.id.editTextName)).getText().toString());
        assertEquals("9876543210", ((TextView) book.findViewById(R.id.editTextMobile)).getText().toString());
        pickDate(book, 2031, 4, dayOfMonth);
        String date = String.format("%02d-05-2031", dayOfMonth);
        assertEquals(date, ((TextView) book.findViewById(R.id.editTextDate)).getText().toString());

        BottomTimeSlotFragment sheet = openTimes(book);
        ListView times = sheet.getView().findViewById(R.id.listView);
        // A day with no bookings offers all five times.
        assertEquals(5, times.getAdapter().getCount());
        // Position 1 is the second time, which is "11:00 AM".
        times.performItemClick(null, 1, 1);
        Screens.idle();
        assertEquals("11:00 AM", ((TextView) book.findViewById(R.id.editTextTime)).getText().toString());
        // Choosing a time dismisses the sheet.
        assertFalse(sheet.isAdded());

        proceed(book, "First visit");
        waitForLoader(book.getWindow().getDecorView());
        assertEquals("Appointment booked successfully!", Screens.dialogMessage());
        Screens.pressOk();
        assertTrue(book.isFinishing());

        List<String> left = freeTimes(String.format("2031-05-%02d", dayOfMonth));
        // The booked time is gone from the day's list and the other four stay free.
        assertEquals(4, left.size());
        assertFalse(left.contains("11:00 AM"));
    }

    @Test
    public void aSlotBookedMeanwhileIsRefusedByTheBackend() {
        int dayOfMonth = day++;
        BookAppointmentActivity first = booking();
        BookAppointmentActivity second = booking();
        pickDate(first, 2031, 5, dayOfMonth);
        pickDate(second, 2031, 5, dayOfMonth);
        // setTime skips the sheet so both screens submit the same slot.
        first.setTime("10:00 AM");
        second.setTime("10:00 AM");
        proceed(first, "Me first");
        waitForLoader(first.getWindow().getDecorView());
        // The second screen submits only after the first booking's reply, so the backend already
        // holds that slot.
        proceed(second, "Me too");
        waitForLoader(second.getWindow().getDecorView());

        // Month 5 is June, hence "dd-06-2031" in the refusal.
        assertEquals(String.format("10:00 AM on %02d-06-2031 is already booked. Please choose another time.", dayOfMonth),
                Screens.dialogMessage());
        // A refused booking keeps the screen open so another time can be chosen.
        assertFalse(second.isFinishing());
    }

    @Test
    public void aCandleHealingSessionBooksAnOpenTime() throws Exception {
        int dayOfMonth = day++;
        BookAppointmentActivity book = booking();
        ((AutoCompleteTextView) book.findViewById(R.id.editTextAppointmentType)).setText("Candle Healing Session", false);
        assertEquals(View.GONE, book.findViewById(R.id.textFieldTime).getVisibility());
        assertEquals("Open Time", ((TextView) book.findViewById(R.id.editTextTime)).getText().toString());
        pickDate(book, 2031, 6, dayOfMonth);
        // Picking a date keeps the fixed "Open Time" for this type.
        assertEquals("Open Time", ((TextView) book.findViewById(R.id.editTextTime)).getText().toString());

        proceed(book, "For my mother");
        waitForLoader(book.getWindow().getDecorView());
        assertEquals("Appointment booked successfully!", Screens.dialogMessage());
        // All five times stay free because an open-time booking takes no slot.
        assertEquals(5, freeTimes(String.format("2031-07-%02d", dayOfMonth)).size());
    }

    @Test
    public void theFormRefusesAMissingDateOrTimeAnEmptyMessageAndAnInvalidMobile() {
        BookAppointmentActivity book = booking();
        View root = book.getWindow().getDecorView();
        // An invalid mobile on purpose, so that all four field errors appear at once.
        type(root, R.id.editTextMobile, "12345");
        proceed(book, "");
        assertEquals("Select a date", error(root, R.id.textFieldDate));
        assertEquals("Select a time", error(root, R.id.textFieldTime));
        assertEquals("Write your message", error(root, R.id.textFieldMessage));
        assertEquals("Mobile no is not valid!", error(root, R.id.textFieldMobile));
        // The loader never shows and no alert appears, so nothing was sent.
        assertEquals(View.GONE, book.findViewById(R.id.pb).getVisibility());
        assertNull(Screens.dialogMessage());
    }

    @Test
    public void theTimeSheetAsksForADateFirst() {
        BookAppointmentActivity book = booking();
        BottomTimeSlotFragment sheet = openTimes(book);
        // Without a date the sheet shows its empty text and hides the list.
        assertEquals(View.VISIBLE, sheet.getView().findViewById(R.id.tv_empty).getVisibility());
        assertEquals(View.GONE, sheet.getView().findViewById(R.id.listView).getVisibility());
    }
}
