/*
 * Covers the screens reached from the More tab of home: testimonials, packages, about, modalities
 * and contact us, plus the cart, against the backend started before each test. Tests that go
 * through fromMore also check that each menu row opens the right screen. Tests of validation or of
 * handed-in data build the screen directly. Screen content is read back through the Screens
 * helpers, and started intents through the Robolectric shadow.
 */
package com.app.divinesparks;

import static com.app.divinesparks.Screens.count;
import static com.app.divinesparks.Screens.error;
import static com.app.divinesparks.Screens.open;
import static com.app.divinesparks.Screens.row;
import static com.app.divinesparks.Screens.text;
import static com.app.divinesparks.Screens.type;
import static com.app.divinesparks.Screens.waitFor;
import static com.app.divinesparks.Screens.waitForLoader;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.divinesparks.model.responses.Packages;
import com.app.divinesparks.model.responses.Testimonials;
import com.app.divinesparks.view.activities.AboutUsActivity;
import com.app.divinesparks.view.activities.BookAppointmentActivity;
import com.app.divinesparks.view.activities.CartActivity;
import com.app.divinesparks.view.activities.ContactUsActivity;
import com.app.divinesparks.view.activities.HomeActivity;
import com.app.divinesparks.view.activities.ModalitiesActivity;
import com.app.divinesparks.view.activities.PackagesActivity;
import com.app.divinesparks.view.activities.TestimonialActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MoreMenuTest {

    @Before
    public void setUp() throws Exception {
        // This runs before each test. The review test depends on the backend keeping what it
        // posted, so that a second screen can fetch it within the same test.
        Screens.startBackend();
    }

    /** Opens the More tab and taps one of its rows. */
    private static <T extends Activity> T fromMore(int rowId) {
        // Tab 3 is the More tab, the one that shows MenuFragment in HomeFeedTest. idle lets its
        // rows exist before rowId is looked up and clicked.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((com.google.android.material.tabs.TabLayout) home.findViewById(R.id.tablayout)).getTabAt(3).select();
        Screens.idle();
        home.findViewById(rowId).performClick();
        // T is inferred from the caller's variable. A row that opens a different screen therefore
        // fails with a ClassCastException at the caller's assignment, not here.
        return open(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void testimonialsFromHomeShowTheListHandedOver() {
        // The handed-in list is read straight after setup without any wait, and one entry must
        // give exactly one row.
        ArrayList<Testimonials> handed = new ArrayList<>();
        handed.add(new Testimonials("Kiran", "Lovely place."));
        TestimonialActivity screen = Robolectric.buildActivity(TestimonialActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TestimonialActivity.class)
                        .putParcelableArrayListExtra("testimonials", handed)).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals(1, count(list));
        assertEquals("Lovely place.", text(row(list, 0), R.id.tv_review));
    }

    @Test
    public void aReviewAddedFromMoreShowsFirstAndIsKept() throws Exception {
        // Posting a review needs a logged-in user. A new address keeps the test from depending on
        // users made by other tests.
        Screens.logIn(Screens.newEmail());
        TestimonialActivity screen = fromMore(R.id.ll_testimonials);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        waitFor(() -> count(list) >= 2);

        screen.findViewById(R.id.add_icon).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.feedback_rl).getVisibility());
        // nanoTime makes the text unique, so the check on the fetched list finds this post and not
        // an earlier one with the same words.
        String review = "Felt lighter after one visit " + System.nanoTime();
        type(screen.getWindow().getDecorView(), R.id.editTextReview, review);
        screen.findViewById(R.id.buttonSubmit).performClick();
        // waitForLoader waits for the post to finish before the panel and the list are checked.
        waitForLoader(screen.getWindow().getDecorView());

        assertEquals(View.GONE, screen.findViewById(R.id.feedback_rl).getVisibility());
        // The new review appears at row 0 straight away. A fresh TestimonialActivity that fetches
        // the list also shows it first, which shows the backend kept it.
        assertEquals(review, text(row(list, 0), R.id.tv_review));
        assertEquals("Anu Das", text(row(list, 0), R.id.tv_name));
        TestimonialActivity again = Robolectric.buildActivity(TestimonialActivity.class).setup().get();
        RecyclerView fetched = again.findViewById(R.id.recyclerView);
        waitFor(() -> count(fetched) > 0);
        assertEquals(review, text(row(fetched, 0), R.id.tv_review));
    }

    @Test
    public void anEmptyReviewIsRefused() {
        // Nothing is typed, so the submit is refused with a toast and the feedback panel stays
        // open for another try.
        TestimonialActivity screen = Robolectric.buildActivity(TestimonialActivity.class).setup().get();
        screen.findViewById(R.id.add_icon).performClick();
        screen.findViewById(R.id.buttonSubmit).performClick();
        assertEquals("Please write some message!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.feedback_rl).getVisibility());
    }

    @Test
    public void buyingAPackageOpensItsBooking() {
        PackagesActivity packages = fromMore(R.id.ll_packages);
        RecyclerView list = packages.findViewById(R.id.recyclerView);
        waitFor(() -> count(list) > 0);
        assertEquals(2, count(list));
        assertEquals("Wellness Starter", text(row(list, 0), R.id.tv_name));

        // bt_buy on the first package starts booking with type "2" and the Packages parcel, where
        // the session booking in HomeFeedTest uses type "1". The booking screen shows the
        // package's name and its price as ₹4000/-.
        row(list, 0).findViewById(R.id.bt_buy).performClick();
        Intent booking = shadowOf(packages).getNextStartedActivity();
        assertEquals("2", booking.getStringExtra("type"));
        assertEquals("1", booking.<Packages>getParcelableExtra("package").getId());
        BookAppointmentActivity book = open(booking);
        assertEquals("Wellness Starter", text(book.getWindow().getDecorView(), R.id.tv_name));
        assertEquals("₹4000/-", text(book.getWindow().getDecorView(), R.id.tv_price));
    }

    @Test
    public void aboutShowsTheTextAndTheHealers() {
        AboutUsActivity about = fromMore(R.id.ll_about);
        RecyclerView healers = about.findViewById(R.id.recyclerView);
        waitFor(() -> count(healers) > 0);
        assertEquals("About The Lumen Studio", text(about.getWindow().getDecorView(), R.id.main_heading));
        assertTrue(text(about.getWindow().getDecorView(), R.id.tv_about).startsWith("We are a healing centre"));
        assertEquals(2, count(healers));
        assertEquals("Meera Iyer", text(row(healers, 0), R.id.tv_name));
    }

    @Test
    public void modalitiesShowTheSectionAndPlayTheVideo() {
        ModalitiesActivity modalities = fromMore(R.id.ll_modalities);
        RecyclerView headings = modalities.findViewById(R.id.recyclerView);
        waitFor(() -> count(headings) > 0);
        View root = modalities.getWindow().getDecorView();
        assertEquals("Healing Modalities", text(root, R.id.tv_image_title));
        assertEquals("An Introduction", text(root, R.id.tv_video_title));
        assertEquals(2, count(headings));
        assertEquals("Reiki", text(row(headings, 0), R.id.tv_name));

        // The play icon hands the intro video to an outside player with type video/mp4, the same
        // way video rows do in HomeFeedTest.
        modalities.findViewById(R.id.imageView_video_play).performClick();
        Intent player = shadowOf(modalities).getNextStartedActivity();
        assertEquals("video/mp4", player.getType());
        assertEquals("https://www.brighthaven.example/uploads/modalities/introduction.mp4", player.getData().toString());
    }

    @Test
    public void contactUsSendsTheMessageAndOkCloses() {
        ContactUsActivity contact = fromMore(R.id.ll_contact_us);
        View root = contact.getWindow().getDecorView();
        // All four fields are valid, so the save goes ahead. The snackbar's thanks uses the typed
        // first name.
        type(root, R.id.editTextFirstName, "Latha");
        type(root, R.id.editTextEmail, "latha@example.com");
        type(root, R.id.editTextMobile, "9876501234");
        type(root, R.id.editTextMessage, "Do you have weekend slots?");
        contact.findViewById(R.id.bt_save).performClick();
        // The snackbar view exists only once it is shown, so a null lookup means the reply has not
        // arrived yet.
        waitFor(() -> contact.findViewById(com.google.android.material.R.id.snackbar_text) != null);

        assertEquals("Thank you Latha, we will get back to you soon.",
                text(root, com.google.android.material.R.id.snackbar_text));
        // The snackbar's action button closes the screen.
        contact.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertTrue(contact.isFinishing());
    }

    @Test
    public void contactUsRefusesEmptyAndInvalidFields() {
        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        View root = contact.getWindow().getDecorView();
        // A partial email and a five-digit mobile fail their format checks, and the empty name and
        // message fail as required fields. Each error shows on its own text field.
        type(root, R.id.editTextEmail, "latha@");
        type(root, R.id.editTextMobile, "98765");
        contact.findViewById(R.id.bt_save).performClick();
        assertEquals("Enter your name", error(root, R.id.textFieldFirstName));
        assertEquals("Email id is not valid!", error(root, R.id.textFieldEmail));
        assertEquals("Mobile no is not valid!", error(root, R.id.textFieldMobile));
        assertEquals("Write your message", error(root, R.id.textFieldMessage));
        // pb stays GONE, which shows no save started once validation failed.
        assertEquals(View.GONE, contact.findViewById(R.id.pb).getVisibility());
    }

    @Test
    public void theMapIconHandsTheAddressToAMapsApp() {
        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        // The address is handed on as a geo: URI, for any maps app that handles ACTION_VIEW.
        contact.findViewById(R.id.map_icon).performClick();
        Intent map = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals("geo", map.getData().getScheme());
    }

    @Test
    public void theCartShowsItsLayout() {
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        // The cart only shows its layout: it starts no screen, and its content view is shown.
        assertNull(shadowOf(cart).getNextStartedActivity());
        assertTrue(cart.getWindow().getDecorView().findViewById(android.R.id.content).isShown());
    }
}
