/*
 * Drives the home screen and the screens reached from it under Robolectric, against the backend
 * that setUp starts before each test, and checks what each screen shows and which intent each tap
 * starts. The helpers chain: home waits for the feed, listing taps a section header, tapRow taps a
 * list row and returns the started intent, and videos opens that intent and waits for its rows. A
 * tap only records an intent on the shadow, so the tests read that intent and open it themselves,
 * and each step of the navigation can be asserted.
 */
package com.app.divinesparks;

import static com.app.divinesparks.Screens.count;
import static com.app.divinesparks.Screens.open;
import static com.app.divinesparks.Screens.row;
import static com.app.divinesparks.Screens.text;
import static com.app.divinesparks.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.divinesparks.model.responses.Meditations;
import com.app.divinesparks.model.responses.Sessions;
import com.app.divinesparks.network.ApiService;
import com.app.divinesparks.view.activities.AboutUsActivity;
import com.app.divinesparks.view.activities.BookAppointmentActivity;
import com.app.divinesparks.view.activities.HomeActivity;
import com.app.divinesparks.view.activities.ListingActivity;
import com.app.divinesparks.view.activities.ModalitiesActivity;
import com.app.divinesparks.view.activities.PaymentActivity;
import com.app.divinesparks.view.activities.SessionDetailsActivity;
import com.app.divinesparks.view.activities.WebViewActivity;
import com.app.divinesparks.view.fragments.HomeFragment;
import com.app.divinesparks.view.fragments.MenuFragment;
import com.app.divinesparks.view.fragments.ProfileFragment;
import com.app.divinesparks.view.fragments.PurchasedFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    @Before
    public void setUp() throws Exception {
        // This runs before every test so each test finds the backend up. The unreachable-backend
        // test points ApiService elsewhere and puts it back itself.
        Screens.startBackend();
    }

    /**
     * Builds HomeActivity through its whole start. It returns only once the top-sessions list has
     * at least one row, so callers can read the rest of the feed without waiting again.
     */
    private static HomeActivity home() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> count(home.findViewById(R.id.recyclerView_top_sessions)) > 0);
        return home;
    }

    /**
     * section is the id of a home section header. Clicking it records a start of ListingActivity
     * on the shadow, and open launches that intent. If the click started nothing, the intent is
     * null.
     */
    private static ListingActivity listing(HomeActivity home, int section) {
        home.findViewById(section).performClick();
        return open(shadowOf(home).getNextStartedActivity());
    }

    /**
     * Clicks the row's clickable_ll child, not the row view itself. Returns the intent that the
     * click started, or null if it started none.
     */
    private static Intent tapRow(android.app.Activity screen, RecyclerView list, int position) {
        row(list, position).findViewById(R.id.clickable_ll).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Taps a row of a listing and waits for the videos of the course or spark it opens. */
    private static ListingActivity videos(ListingActivity listing, int position) {
        ListingActivity videos = open(tapRow(listing, listing.findViewById(R.id.recyclerView), position));
        // Waits on the new screen's own list, not on the listing it came from, because the video
        // rows appear only after they are fetched.
        waitFor(() -> count(videos.findViewById(R.id.recyclerView)) > 0);
        return videos;
    }

    @Test
    public void homeFillsTheFeedAndTheTabsSwitch() {
        HomeActivity home = home();
        ViewPager carousel = home.findViewById(R.id.carouselView);
        assertEquals(View.VISIBLE, carousel.getVisibility());
        assertEquals(2, carousel.getAdapter().getCount());
        // A banner opens its own link, and one without a link opens the website.
        ((View) carousel.getAdapter().instantiateItem(carousel, 1)).performClick();
        // instantiateItem builds a page view without a layout pass, so its click listener can be
        // fired directly. The started intent's data string is the link that was opened.
        assertEquals("https://www.brighthaven.example/retreat", shadowOf(home).getNextStartedActivity().getDataString());
        ((View) carousel.getAdapter().instantiateItem(carousel, 0)).performClick();
        assertEquals("https://www.banner-host.example/", shadowOf(home).getNextStartedActivity().getDataString());
        // The booking banner stays hidden here. The three top sessions are the same three that the
        // session listing shows in aSessionOpensItsDetailsAndItsBooking.
        assertEquals(View.GONE, home.findViewById(R.id.banner_book_session).getVisibility());
        assertEquals(3, count(home.findViewById(R.id.recyclerView_top_sessions)));
        // Active courses only: the inactive one and the inactive spark are left out.
        RecyclerView courses = home.findViewById(R.id.recyclerView_meditation_zones);
        assertEquals(2, count(courses));
        // Rows keep the backend's order. Row 0 is the free course opened in
        // aFreeCourseListsItsVideos, and row 1 is the paid course at ₹999 used in
        // aPaidCourseWithoutAnOrderAsksToSubscribe.
        assertEquals("Free", text(row(courses, 0), R.id.tv_price));
        assertEquals("₹999", text(row(courses, 1), R.id.tv_price));
        assertEquals(2, count(home.findViewById(R.id.recyclerView_evolving_sparks)));
        // This checks at least two rather than an exact count, because the review test in
        // MoreMenuTest posts reviews that the backend keeps.
        assertTrue(count(home.findViewById(R.id.recyclerView_reviews)) >= 2);

        TabLayout tabs = home.findViewById(R.id.tablayout);
        Class<?>[] screens = {PurchasedFragment.class, ProfileFragment.class, MenuFragment.class, HomeFragment.class};
        // screens[i] is the fragment expected after selecting tab order[i]: tab 1 gives
        // PurchasedFragment, tab 2 ProfileFragment and tab 3 MenuFragment. Tab 0 comes last
        // because a TabLayout starts with its first tab selected, so selecting it first would
        // prove nothing; selecting it last shows HomeFragment comes back after switching away.
        int[] order = {1, 2, 3, 0};
        for (int i = 0; i < order.length; i++) {
            tabs.getTabAt(order[i]).select();
            // idle lets the fragment swap from the tab change run before R.id.content is looked
            // up.
            Screens.idle();
            Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.content);
            assertEquals(screens[i], shown.getClass());
        }
    }

    @Test
    public void aSessionOpensItsDetailsAndItsBooking() {
        ListingActivity sessions = listing(home(), R.id.top_sessions_ll);
        // The top-sessions header opens the listing with the booking title, and its three rows
        // match the three rows on home.
        assertEquals("Book A Healing Session", text(sessions.getWindow().getDecorView(), R.id.tv_title));
        RecyclerView list = sessions.findViewById(R.id.recyclerView);
        assertEquals(3, count(list));

        SessionDetailsActivity details = open(tapRow(sessions, list, 0));
        // Row 0 is the first session. Its details screen formats the price as "Price: ₹1500/-".
        assertEquals("Reiki Healing", text(details.getWindow().getDecorView(), R.id.tv_name));
        assertEquals("A one-hour Reiki session to restore calm and balance.", text(details.getWindow().getDecorView(), R.id.tv_desc));
        assertEquals("Price: ₹1500/-", text(details.getWindow().getDecorView(), R.id.tv_price));

        details.findViewById(R.id.bt_book_appointment).performClick();
        // The booking intent carries type "1" and the whole Sessions parcel, which is read back
        // here by its id.
        Intent booking = shadowOf(details).getNextStartedActivity();
        assertEquals(BookAppointmentActivity.class, Screens.classOf(booking));
        assertEquals("1", booking.getStringExtra("type"));
        assertEquals("1", booking.<Sessions>getParcelableExtra("session").getId());
    }

    @Test
    public void aFreeCourseListsItsVideos() {
        ListingActivity courses = listing(home(), R.id.meditation_ll);
        RecyclerView list = courses.findViewById(R.id.recyclerView);
        assertEquals(2, count(list));

        // The row at position 0 is the free course, so its videos list without any login.
        ListingActivity videos = videos(courses, 0);
        assertEquals("Morning Calm", text(videos.getWindow().getDecorView(), R.id.tv_title));
        RecyclerView videoList = videos.findViewById(R.id.recyclerView);
        assertEquals(2, count(videoList));
        assertEquals("Breath Awareness", text(row(videoList, 0), R.id.tv_name));
    }

    @Test
    public void aPaidCourseWithoutAnOrderAsksToSubscribe() throws Exception {
        // A new address logs in a user with no orders, so the paid course at row 1 cannot be
        // viewed.
        Screens.logIn(Screens.newEmail());
        ListingActivity courses = listing(home(), R.id.meditation_ll);
        ListingActivity videos = open(tapRow(courses, courses.findViewById(R.id.recyclerView), 1));
        // Instead of filling rows, the videos screen shows a dialog, and its list stays at zero
        // rows.
        waitFor(() -> ShadowAlertDialog.getShownDialogs().size() > 0);
        assertEquals("Please subscribe to view content!", Screens.dialogMessage());
        assertEquals(0, count(videos.findViewById(R.id.recyclerView)));

        // Pressing OK on the dialog starts PaymentActivity from the videos screen, with type "3"
        // and the course in "data". Id "2" is the paid course from row 1.
        Screens.pressOk();
        Intent payment = shadowOf(videos).getNextStartedActivity();
        assertEquals(PaymentActivity.class, Screens.classOf(payment));
        assertEquals("3", payment.getStringExtra("type"));
        assertEquals("2", payment.<Meditations>getParcelableExtra("data").getId());
    }

    @Test
    public void aSparkListsItsVideos() {
        ListingActivity sparks = listing(home(), R.id.evolving_sparks_ll);
        RecyclerView list = sparks.findViewById(R.id.recyclerView);
        assertEquals(2, count(list));

        ListingActivity videos = videos(sparks, 0);
        assertEquals("Gratitude", text(videos.getWindow().getDecorView(), R.id.tv_title));
        assertEquals(2, count(videos.findViewById(R.id.recyclerView)));
    }

    @Test
    public void sparksOpenedBeforeTheFeedArrivesShowAnEmptyList() {
        // The screen is built straight from an intent that has only a title, so no list is handed
        // over and nothing waits for a fetch. The list must come up with zero rows rather than
        // fail.
        ListingActivity sparks = Robolectric.buildActivity(ListingActivity.class,
                new Intent().putExtra("title", "Evolving Sparks")).setup().get();
        assertEquals(0, count(sparks.findViewById(R.id.recyclerView)));
    }

    @Test
    public void aVideoGoesToAPlayerOrTheWebView() {
        ListingActivity videos = videos(listing(home(), R.id.meditation_ll), 0);
        RecyclerView list = videos.findViewById(R.id.recyclerView);

        // Row 0's link ends in .mp4, so the tap hands it to an outside player with ACTION_VIEW and
        // type video/mp4 instead of opening a screen of the app.
        Intent player = tapRow(videos, list, 0);
        assertEquals(Intent.ACTION_VIEW, player.getAction());
        assertEquals("video/mp4", player.getType());
        assertTrue(player.getData().toString().endsWith("/breath.mp4"));

        // Row 1's link is not an mp4 file, so it opens WebViewActivity, titled with the video's
        // name. The shadow WebView records the URL that was loaded.
        WebViewActivity web = open(tapRow(videos, list, 1));
        assertEquals("Body Scan", text(web.getWindow().getDecorView(), R.id.main_heading));
        assertEquals("https://vimeo.com/100000102", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void anUnreachableBackendShowsTheToastInsteadOfCrashing() throws Exception {
        // BASE_URL and instance are private statics, so they are swapped by reflection. The
        // address becomes port 1 on the loopback, where nothing is expected to listen. instance is
        // set to null at the same time.
        Field url = ApiService.class.getDeclaredField("BASE_URL");
        Field instance = ApiService.class.getDeclaredField("instance");
        url.setAccessible(true);
        instance.setAccessible(true);
        Object backend = url.get(null);
        url.set(null, "http://127.0.0.1:1/api/");
        instance.set(null, null);
        // The same failure is checked on three screens. Each one must show the "Cannot Fetch Data"
        // toast and hide its progress bar pb.
        try {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            waitFor(() -> "Cannot Fetch Data".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(View.GONE, home.findViewById(R.id.pb).getVisibility());

            // reset clears the last toast, so the next wait cannot pass on the message left by the
            // previous screen.
            ShadowToast.reset();
            ModalitiesActivity modalities = Robolectric.buildActivity(ModalitiesActivity.class).setup().get();
            waitFor(() -> "Cannot Fetch Data".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(View.GONE, modalities.findViewById(R.id.pb).getVisibility());

            ShadowToast.reset();
            AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
            waitFor(() -> "Cannot Fetch Data".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(View.GONE, about.findViewById(R.id.pb).getVisibility());
        } finally {
            // This runs even when an assertion fails, and instance is set to null again, so later
            // tests in the same run reach the started backend.
            url.set(null, backend);
            instance.set(null, null);
        }
    }
}
