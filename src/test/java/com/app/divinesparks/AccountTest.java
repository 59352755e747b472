/*
 * Exercises the account flows end to end under Robolectric, against a backend that Screens starts
 * before each test: registration, completing the profile, login, forgot and change password,
 * profile editing and logout. Each test builds the real activity, types into its fields with
 * Screens.type, clicks the real buttons and waits for the progress overlay to go. It then checks
 * the next started screen, the alert or field error shown, and the values in the shared
 * preferences. Some tests also sign in directly through Screens to confirm what the backend
 * stored. Helpers build the common screens and bottom sheets, so each test states only its inputs
 * and expectations.
 */
package com.app.divinesparks;

import static com.app.divinesparks.Screens.dialogMessage;
import static com.app.divinesparks.Screens.error;
import static com.app.divinesparks.Screens.nextScreen;
import static com.app.divinesparks.Screens.type;
import static com.app.divinesparks.Screens.waitForLoader;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.app.divinesparks.model.responses.ResponseClass;
import com.app.divinesparks.model.responses.UserData;
import com.app.divinesparks.utility.Utilities;
import com.app.divinesparks.view.activities.FillDetailsActivity;
import com.app.divinesparks.view.activities.HomeActivity;
import com.app.divinesparks.view.activities.LoginActivity;
import com.app.divinesparks.view.activities.RegisterActivity;
import com.app.divinesparks.view.activities.SplashActivity;
import com.app.divinesparks.view.fragments.BottomChangePasswordFragment;
import com.app.divinesparks.view.fragments.BottomForgotPasswordFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * This is the application context from Robolectric; through it, Utilities reads the same
     * preferences file that the activities write.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Each test starts from Screens.startBackend, and every account a test needs is made with
        // a fresh Screens.newEmail address.
        Screens.startBackend();
    }

    /**
     * Finds a shown bottom sheet of the given type after Screens.idle lets pending work run. It
     * searches the activity's fragments and one level of their child fragments, so a sheet added
     * through a fragment's child manager is found too. Returns null if nothing matches.
     */
    private static <T extends Fragment> T sheet(FragmentActivity activity, Class<T> type) {
        Screens.idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
            for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                if (type.isInstance(child)) return type.cast(child);
            }
        }
        return null;
    }

    /**
     * Opens HomeActivity with the "tab" extra "3" and waits until a bt_save view exists, which the
     * tests take as the sign that the profile tab has loaded. The controller is returned so a test
     * can drive the lifecycle.
     */
    private ActivityController<HomeActivity> profileScreen() {
        ActivityController<HomeActivity> screen = Robolectric.buildActivity(HomeActivity.class,
                new Intent(context, HomeActivity.class).putExtra("tab", "3")).setup();
        Screens.waitFor(() -> screen.get().findViewById(R.id.bt_save) != null);
        return screen;
    }

    private HomeActivity profileTab() {
        return profileScreen().get();
    }

    @Test
    public void registerOpensFillDetailsForANewEmail() {
        // A fresh address passes the backend check, so the register screen hands the same email to
        // FillDetailsActivity in the "email" extra.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        String email = Screens.newEmail();
        type(register.getWindow().getDecorView(), R.id.editTextUsername, email);
        register.findViewById(R.id.image_register).performClick();
        waitForLoader(register.getWindow().getDecorView());

        Intent next = shadowOf(register).getNextStartedActivity();
        assertEquals(FillDetailsActivity.class, Screens.classOf(next));
        assertEquals(email, next.getStringExtra("email"));
    }

    @Test
    public void registerShowsTheMessageForARegisteredEmail() throws Exception {
        String email = Screens.newEmail();
        // Registering the address first makes the register screen stay where it is and show the
        // backend's message.
        Screens.signUp(email, "secret1");
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register.getWindow().getDecorView(), R.id.editTextUsername, email);
        register.findViewById(R.id.image_register).performClick();
        waitForLoader(register.getWindow().getDecorView());

        assertNull(nextScreen(register));
        assertEquals("This email id is already registered. Please login.", dialogMessage());
    }

    @Test
    public void registerRefusesAMalformedEmail() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        View root = register.getWindow().getDecorView();
        // Clicking with nothing typed shows the empty error, and "someone@" then fails the
        // pattern. Neither case shows the overlay or starts a screen, which shows that validation
        // stops before any request.
        register.findViewById(R.id.image_register).performClick();
        assertEquals("Please enter email id", error(root, R.id.textFieldUsername));
        type(root, R.id.editTextUsername, "someone@");
        register.findViewById(R.id.image_register).performClick();
        assertEquals("Email id is not valid!", error(root, R.id.textFieldUsername));
        assertEquals(View.GONE, register.findViewById(R.id.pb).getVisibility());
        assertNull(nextScreen(register));
    }

    /**
     * Opens FillDetailsActivity for the email, fills fixed first and last names, both passwords
     * and the terms box, and presses continue without waiting. Validation failures can then be
     * checked at once, and callers that expect a request wait themselves.
     */
    private FillDetailsActivity fillDetails(String email, String password, String confirm, boolean agree) {
        FillDetailsActivity fill = Robolectric.buildActivity(FillDetailsActivity.class,
                new Intent(context, FillDetailsActivity.class).putExtra("email", email)).setup().get();
        View root = fill.getWindow().getDecorView();
        type(root, R.id.editTextFirstName, "Riya");
        type(root, R.id.editTextLastName, "Sen");
        type(root, R.id.editTextPassword, password);
        type(root, R.id.editTextConfirmPassword, confirm);
        ((android.widget.CheckBox) fill.findViewById(R.id.termsCB)).setChecked(agree);
        fill.findViewById(R.id.tv_continue).performClick();
        return fill;
    }

    @Test
    public void completingTheProfileStoresTheUserAndOpensHome() throws Exception {
        String email = Screens.newEmail();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register.getWindow().getDecorView(), R.id.editTextUsername, email);
        register.findViewById(R.id.image_register).performClick();
        waitForLoader(register.getWindow().getDecorView());

        FillDetailsActivity fill = fillDetails(email, "pass123", "pass123", true);
        waitForLoader(fill.getWindow().getDecorView());

        assertEquals(HomeActivity.class, nextScreen(fill));
        assertTrue(Utilities.getBoolValue(context, "divine_spark_is_logged_in"));
        assertEquals("Riya", Utilities.getStringValue(context, "divine_spark_is_first_name"));
        // Checks that the password is not stored: the saved-password key reads back as
        // getStringValue's default.
        assertEquals("", Utilities.getStringValue(context, "divine_spark_saved_password"));
        ResponseClass login = Screens.signIn(email, "pass123");
        assertEquals("1", login.getStatus());
        // Signing in directly confirms that the stored user id is the one the backend assigned.
        assertEquals(login.getResult().getUserData().getId(), Utilities.getStringValue(context, "divine_spark_is_user_id"));
    }

    @Test
    public void completingTheProfileRefusesMismatchedPasswords() {
        // pass123 against pass124 trips the confirm-field check, so no request starts.
        FillDetailsActivity fill = fillDetails(Screens.newEmail(), "pass123", "pass124", true);
        assertEquals("Passwords do not match!!", error(fill.getWindow().getDecorView(), R.id.textFieldConfirmPassword));
        assertEquals(View.GONE, fill.findViewById(R.id.pb).getVisibility());
        assertNull(nextScreen(fill));
    }

    @Test
    public void completingTheProfileRefusesUntickedTerms() {
        FillDetailsActivity fill = fillDetails(Screens.newEmail(), "pass123", "pass123", false);
        // Unticked terms are reported by a toast rather than a field error.
        assertEquals("You must agree to our terms and conditions!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, fill.findViewById(R.id.pb).getVisibility());
        assertNull(nextScreen(fill));
    }

    /**
     * Types both fields on a fresh LoginActivity, presses login and waits for the overlay to hide,
     * so the request's result is settled when this returns.
     */
    private LoginActivity login(String email, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login.getWindow().getDecorView(), R.id.editTextUsername, email);
        type(login.getWindow().getDecorView(), R.id.editTextPassword, password);
        login.findViewById(R.id.tv_login).performClick();
        waitForLoader(login.getWindow().getDecorView());
        return login;
    }

    @Test
    public void loginWithTheRightPasswordStoresTheUserAndOpensHome() throws Exception {
        String email = Screens.newEmail();
        // signUp returns the new user's id, which the login must then store; the expected last
        // name "Das" must match what Screens.signUp registers.
        String id = Screens.signUp(email, "secret1");
        LoginActivity login = login(email, "secret1");

        assertEquals(HomeActivity.class, nextScreen(login));
        assertTrue(login.isFinishing());
        assertTrue(Utilities.getBoolValue(context, "divine_spark_is_logged_in"));
        assertEquals(id, Utilities.getStringValue(context, "divine_spark_is_user_id"));
        assertEquals(email, Utilities.getStringValue(context, "divine_spark_is_email"));
        assertEquals("Das", Utilities.getStringValue(context, "divine_spark_is_last_name"));
        assertEquals("", Utilities.getStringValue(context, "divine_spark_saved_password"));
    }

    @Test
    public void loginWithAWrongPasswordShowsTheMessage() throws Exception {
        String email = Screens.newEmail();
        Screens.signUp(email, "secret1");
        LoginActivity login = login(email, "wrong");

        assertNull(nextScreen(login));
        // A wrong password leaves the logged-in flag false and only shows the backend's message.
        assertFalse(Utilities.getBoolValue(context, "divine_spark_is_logged_in"));
        assertEquals("Invalid email id or password.", dialogMessage());
    }

    /**
     * Opens the forgot-password sheet from a fresh login screen, submits the email and waits for
     * the sheet's own overlay.
     */
    private BottomForgotPasswordFragment forgotPassword(String email) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forgot_password).performClick();
        BottomForgotPasswordFragment sheet = sheet(login, BottomForgotPasswordFragment.class);
        type(sheet.getView(), R.id.editTextUsername, email);
        sheet.getView().findViewById(R.id.tv_submit).performClick();
        waitForLoader(sheet.getView());
        return sheet;
    }

    @Test
    public void forgotPasswordNamesTheAddressAndCloses() throws Exception {
        String email = Screens.newEmail();
        Screens.signUp(email, "secret1");
        BottomForgotPasswordFragment sheet = forgotPassword(email);

        assertEquals("Password reset instructions have been sent to " + email + ".", dialogMessage());
        // dismiss removes the fragment through a transaction that completes later, so the test
        // waits for the sheet to detach instead of asserting at once.
        Screens.waitFor(() -> !sheet.isAdded());
    }

    @Test
    public void forgotPasswordForAnUnknownAddressStaysOpen() {
        String email = Screens.newEmail();
        BottomForgotPasswordFragment sheet = forgotPassword(email);

        assertEquals("No account was found for " + email + ".", dialogMessage());
        // A status other than "1" keeps the sheet attached.
        assertTrue(sheet.isAdded());
    }

    /**
     * Opens the profile tab, taps change password, types the three fields into the sheet, saves
     * and waits for the sheet's overlay; it serves both valid and invalid input.
     */
    private BottomChangePasswordFragment changePassword(String current, String fresh, String confirm) {
        HomeActivity home = profileTab();
        home.findViewById(R.id.ll_change_password).performClick();
        BottomChangePasswordFragment sheet = sheet(home, BottomChangePasswordFragment.class);
        View root = sheet.getView();
        type(root, R.id.editTextOldPassword, current);
        type(root, R.id.editTextNewPassword, fresh);
        type(root, R.id.editTextConfirmPassword, confirm);
        root.findViewById(R.id.bt_save).performClick();
        waitForLoader(root);
        return sheet;
    }

    @Test
    public void changedPasswordLogsInAndTheOldOneDoesNot() throws Exception {
        String email = Screens.newEmail();
        // Screens.logIn signs this address in, and the tests then treat "secret1" as its current
        // password.
        Screens.logIn(email);
        BottomChangePasswordFragment sheet = changePassword("secret1", "newer22", "newer22");

        assertEquals("Your password has been changed.", dialogMessage());
        Screens.waitFor(() -> !sheet.isAdded());
        assertEquals("1", Screens.signIn(email, "newer22").getStatus());
        // After the change, the new password signs in with status "1" and the old one is refused
        // with "0".
        assertEquals("0", Screens.signIn(email, "secret1").getStatus());
    }

    @Test
    public void changePasswordWithAWrongCurrentPasswordIsRefusedByTheBackend() throws Exception {
        String email = Screens.newEmail();
        Screens.logIn(email);
        BottomChangePasswordFragment sheet = changePassword("wrong", "newer22", "newer22");

        assertEquals("The current password is incorrect.", dialogMessage());
        assertTrue(sheet.isAdded());
        // The refused change leaves the original password working.
        assertEquals("1", Screens.signIn(email, "secret1").getStatus());
    }

    @Test
    public void changePasswordRefusesEmptyFieldsAndAMismatchOnTheSheet() throws Exception {
        Screens.logIn(Screens.newEmail());
        // All three empty fields report at once because validateForm checks every field before
        // returning.
        View empty = changePassword("", "", "").getView();
        assertEquals("Please enter current password", error(empty, R.id.textFieldOldPassword));
        assertEquals("Please enter new password", error(empty, R.id.textFieldNewPassword));
        assertEquals("Please confirm new password", error(empty, R.id.textFieldConfirmPassword));

        View mismatch = changePassword("secret1", "newer22", "newer23").getView();
        assertEquals("Passwords do not match!!", error(mismatch, R.id.textFieldConfirmPassword));
        // With only sheet errors, no alert appears, so neither attempt reached the backend.
        assertNull(dialogMessage());
    }

    @Test
    public void editedProfileComesBackAtTheNextLogin() throws Exception {
        String email = Screens.newEmail();
        Screens.logIn(email);
        HomeActivity home = profileTab();
        View root = home.getWindow().getDecorView();
        type(root, R.id.editTextUsername, "Meena");
        type(root, R.id.editTextLastname, "Kapoor");
        type(root, R.id.editTextMobile, "9812345678");
        home.findViewById(R.id.bt_save).performClick();
        waitForLoader(root);

        assertEquals("Your profile has been updated.", dialogMessage());
        // The mobile number is stored locally as well as on the backend, where the next sign-in
        // reads all three edited fields.
        assertEquals("9812345678", Utilities.getStringValue(context, "divine_spark_is_mobile"));
        UserData user = Screens.signIn(email, "secret1").getResult().getUserData();
        assertEquals("Meena", user.getFirst_name());
        assertEquals("Kapoor", user.getLast_name());
        assertEquals("9812345678", user.getMobile());
    }

    @Test
    public void profileSavedWhileLeavingTheScreenIsStillStored() throws Exception {
        Screens.logIn(Screens.newEmail());
        ActivityController<HomeActivity> screen = profileScreen();
        type(screen.get().getWindow().getDecorView(), R.id.editTextMobile, "9812345678");
        screen.get().findViewById(R.id.bt_save).performClick();
        // The activity is destroyed right after the click, before the reply arrives. The test then
        // waits for the preference to change, showing that the save still completes and stores the
        // number without an alert.
        screen.pause().stop().destroy();

        Screens.waitFor(() -> Utilities.getStringValue(context, "divine_spark_is_mobile").equals("9812345678"));
        assertNull(dialogMessage());
    }

    @Test
    public void editProfileRefusesAnEmptyOrInvalidMobile() throws Exception {
        Screens.logIn(Screens.newEmail());
        HomeActivity home = profileTab();
        View root = home.getWindow().getDecorView();
        // Saves with an empty mobile field, then with "12345"; each attempt is answered only by a
        // field error, and no request is made.
        home.findViewById(R.id.bt_save).performClick();
        assertEquals("Please enter your mobile no", error(root, R.id.textFieldMobile));
        type(root, R.id.editTextMobile, "12345");
        home.findViewById(R.id.bt_save).performClick();
        assertEquals("Mobile no is not valid!", error(root, R.id.textFieldMobile));
        assertEquals(View.GONE, home.findViewById(R.id.pb).getVisibility());
        assertNull(dialogMessage());
    }

    @Test
    public void logoutOpensLoginAndTheLauncherFollowsTheFlag() throws Exception {
        String email = Screens.newEmail();
        Screens.logIn(email);
        HomeActivity home = profileTab();
        home.findViewById(R.id.image_logout).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Pressing the logout dialog's positive button is what performs the logout.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();

        assertEquals(LoginActivity.class, nextScreen(home));
        assertTrue(home.isFinishing());
        assertFalse(Utilities.getBoolValue(context, "divine_spark_is_logged_in"));
        // A new SplashActivity reads the cleared flag and routes to LoginActivity; after the login
        // helper signs in again, it routes to HomeActivity.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(LoginActivity.class, nextScreen(splash));

        login(email, "secret1");
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(HomeActivity.class, nextScreen(splash));
    }
}
