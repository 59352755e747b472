package com.app.divinesparks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.app.divinesparks.model.responses.RegisterResponseClass;
import com.app.divinesparks.model.responses.ResponseClass;
import com.app.divinesparks.network.ApiService;
import com.app.divinesparks.utility.Utilities;
import com.google.android.material.textfield.TextInputLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Test helpers: one backend replacement for the test JVM, waiting on the main looper for
 * replies, and reading what a screen shows.
 */
public class Screens {

    private static BackendServer backend;
    private static final AtomicInteger accounts = new AtomicInteger();

    /** Starts the backend replacement once and points the app at it. */
    public static void startBackend() throws IOException {
        if (backend == null) {
            backend = BackendServer.start(0);
            System.setProperty("divinesparks.base_url", backend.baseUrl());
        }
    }

    /** Runs the step with the backend down, as a lost connection, then starts a fresh one on its port. */
    public static void withBackendDown(Runnable step) throws IOException {
        backend.stop();
        try {
            step.run();
        } finally {
            backend = BackendServer.start(java.net.URI.create(backend.baseUrl()).getPort());
        }
    }

    /** Runs the main looper until done holds, as Retrofit hands its callbacks to it. */
    public static void waitFor(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out waiting");
            idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }

    /** Waits until the screen's loader has been hidden again. */
    public static void waitForLoader(View root) {
        waitFor(() -> root.findViewById(R.id.pb).getVisibility() == View.GONE);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses Ok on the latest alert. */
    public static void pressOk() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The message of the latest alert shown, or null when none was. */
    public static String dialogMessage() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            TextView message = dialogs.get(i).findViewById(android.R.id.message);
            if (message != null) return message.getText().toString();
        }
        return null;
    }

    /** Opens the screen an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        return Robolectric.buildActivity((Class<T>) classOf(intent), intent).setup().get();
    }

    /** The view of a list's row, after laying the list out. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    public static CharSequence error(View root, int id) {
        return ((TextInputLayout) root.findViewById(id)).getError();
    }

    public static Class<?> nextScreen(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : classOf(next);
    }

    public static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static String newEmail() {
        return "user" + accounts.incrementAndGet() + "." + System.nanoTime() + "@example.com";
    }

    /** A request's form fields, from key and value pairs. */
    public static Map<String, String> form(String... pairs) {
        Map<String, String> form = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) form.put(pairs[i], pairs[i + 1]);
        return form;
    }

    /** Registers an account through the app's own API and returns its user id. */
    public static String signUp(String email, String password) throws IOException {
        ApiService api = ApiService.getInstance();
        assertEquals("1", api.createFactoryApi().createUser(Utilities.getHeaderMap(), form("email", email))
                .execute().body().getStatus());
        RegisterResponseClass done = api.createFactoryApi().completeYourProfile(Utilities.getHeaderMap(),
                form("email", email, "password", password, "fname", "Anu", "lname", "Das", "agree", "1")).execute().body();
        assertEquals("1", done.getStatus());
        return done.getResult();
    }

    /** Signs up and stores the user as a login does. */
    public static String logIn(String email) throws IOException {
        String id = signUp(email, "secret1");
        Context context = RuntimeEnvironment.getApplication();
        Utilities.setBoolValue(context, "divine_spark_is_logged_in", true);
        Utilities.setStringValue(context, "divine_spark_is_user_id", id);
        Utilities.setStringValue(context, "divine_spark_is_email", email);
        Utilities.setStringValue(context, "divine_spark_is_first_name", "Anu");
        Utilities.setStringValue(context, "divine_spark_is_last_name", "Das");
        return id;
    }

    /** Logs in through the app's own API: the reply's status and the user it returns. */
    public static ResponseClass signIn(String email, String password) throws IOException {
        return ApiService.getInstance().createFactoryApi().userSignin(Utilities.getHeaderMap(),
                form("email", email, "password", password, "device_id", "")).execute().body();
    }
}
