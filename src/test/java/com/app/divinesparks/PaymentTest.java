/*
 * Robolectric tests of the course payment screen, run against the in-process backend that Screens
 * starts once for the whole JVM. Each test signs up and logs in a fresh account, then `pay` opens
 * PaymentActivity for the paid course taken from the home feed, checks a payment option and
 * presses buy. The tests then drive the main looper until the reply shows. They check the alert,
 * the next screen's intent and the order and video state that the backend reports through direct
 * API calls.
 */
package com.app.divinesparks;

import static com.app.divinesparks.Screens.count;
import static com.app.divinesparks.Screens.row;
import static com.app.divinesparks.Screens.text;
import static com.app.divinesparks.Screens.waitFor;
import static com.app.divinesparks.Screens.waitForLoader;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.app.divinesparks.model.responses.Meditations;
import com.app.divinesparks.model.responses.OrderData;
import com.app.divinesparks.model.responses.ResponseClass;
import com.app.divinesparks.network.ApiService;
import com.app.divinesparks.utility.Utilities;
import com.app.divinesparks.view.activities.HomeActivity;
import com.app.divinesparks.view.activities.ListingActivity;
import com.app.divinesparks.view.activities.PaymentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    /**
     * Robolectric's application context, used to build the intents and to read and write the
     * stored login and mobile values.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Kept for each test because `orders()` asks the backend for the order list by email.
     */
    private String email;

    @Before
    public void setUp() throws Exception {
        Screens.startBackend();
        email = Screens.newEmail();
        Screens.logIn(email);
    }

    /** The paid course, as the home feed hands it to the subscribe dialog. */
    private Meditations paidCourse() throws Exception {
        // Asks the home feed directly, so the course passed to the screen has the same shape the
        // subscribe dialog would get from it.
        for (Meditations course : ApiService.getInstance().createFactoryApi()
                .getHomepageData(Utilities.getHeaderMap(), Screens.form("device_id", "", "user_id", "")).execute().body().getResult().getMeditations()) {
            if (course.getId().equals("2")) return course;
        }
        // Reached only when the feed has no course with id "2", which every test here needs.
        throw new AssertionError("no paid course");
    }

    private PaymentActivity pay(int mode) throws Exception {
        // Type "3" is the order type that the backend's orders/proceedtopay treats as a course
        // purchase, looking up course_id and setting an expiry date.
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class,
                new Intent(context, PaymentActivity.class).putExtra("type", "3").putExtra("data", paidCourse())).setup().get();
        ((RadioButton) payment.findViewById(mode)).setChecked(true);
        // Buying only sends the request; the replies are delivered on the main looper, so callers
        // must run it (waitFor or waitForLoader) to see any outcome.
        payment.findViewById(R.id.bt_buy).performClick();
        // Returns without idling the looper, so the lost-connection test can take the backend down
        // before the order's reply is processed.
        return payment;
    }

    /**
     * Fetches the course's videos as the given user, so a test can see whether the backend still
     * counts the course as locked.
     */
    private static ResponseClass courseVideos(String userId) throws Exception {
        return ApiService.getInstance().createFactoryApi().getMeditationsData(Utilities.getHeaderMap(),
                Screens.form("course_id", "2", "user_id", userId)).execute().body();
    }

    /**
     * The account's orders in the order they were placed, so index 0 is the first purchase a test
     * made.
     */
    private List<OrderData> orders() throws Exception {
        return ApiService.getInstance().createFactoryApi().getOrderListData(Utilities.getHeaderMap(),
                Screens.form("email", email)).execute().body().getResult();
    }

    @Test
    public void payOnDeliverySubscribesAndTheVideosOpen() throws Exception {
        PaymentActivity payment = pay(R.id.radio_pay_on_delivery);
        assertEquals("Deep Healing", text(payment.getWindow().getDecorView(), R.id.tv_name));
        assertEquals("₹999/- (For 30 days)", text(payment.getWindow().getDecorView(), R.id.tv_price));
        assertTrue(text(payment.getWindow().getDecorView(), R.id.tv_desc).contains("healing meditations"));
        // The success alert appears only after both the order and the payment report have been
        // answered.
        waitFor(() -> Screens.dialogMessage() != null);
        assertTrue(Screens.dialogMessage().startsWith("Payment successful!"));

        Screens.pressOk();
        Intent home = shadowOf(payment).getNextStartedActivity();
        assertEquals(HomeActivity.class, Screens.classOf(home));
        // The Ok press sends the user to the home screen with tab "2", which the last test also
        // opens to list purchases.
        assertEquals("2", home.getStringExtra("tab"));

        ListingActivity videos = Robolectric.buildActivity(ListingActivity.class, new Intent(context, ListingActivity.class)
                .putExtra("title", "MedType").putExtra("name", "Deep Healing").putExtra("courseId", "2")).setup().get();
        RecyclerView list = videos.findViewById(R.id.recyclerView);
        // The list fills only once the backend accepts the now-paid subscription; a locked course
        // would leave it empty and time out here.
        waitFor(() -> count(list) > 0);
        assertEquals("Inner Light", text(row(list, 0), R.id.tv_name));
    }

    @Test
    public void payUWithoutAMobileAsksForItInTheProfile() throws Exception {
        // No mobile is stored in this test, so the PayU branch stops before placing any order.
        PaymentActivity payment = pay(R.id.radio_payu);
        assertEquals("Please add your mobile no in profile!", Screens.dialogMessage());
        Screens.pressOk();
        Intent profile = shadowOf(payment).getNextStartedActivity();
        assertEquals(HomeActivity.class, Screens.classOf(profile));
        assertEquals("3", profile.getStringExtra("tab"));
        // Confirms on the server that the missing mobile kept any order from being placed.
        assertTrue(orders().isEmpty());
    }

    @Test
    public void payUAnswersUnpaidAndTheCourseStaysLocked() throws Exception {
        // Storing a mobile lets the PayU branch go on and place an order.
        Utilities.setStringValue(context, "divine_spark_is_mobile", "9876543210");
        PaymentActivity payment = pay(R.id.radio_payu);
        waitFor(() -> Screens.dialogMessage() != null);
        // The PayU outcome in this test environment is a failure, which the screen reports as this
        // alert.
        assertEquals("Payment Failed.", Screens.dialogMessage());
        Screens.pressOk();
        assertEquals(null, shadowOf(payment).getNextStartedActivity());

        // "0" means unpaid, so the order exists but does not count as a subscription.
        assertEquals("0", orders().get(0).getPayment_status());
        ResponseClass videos = courseVideos(Utilities.getStringValue(context, "divine_spark_is_user_id"));
        // The backend still refuses the videos with status "0" and asks the user to subscribe.
        assertEquals("0", videos.getStatus());
        assertEquals("Please subscribe.", videos.getMessage());
    }

    @Test
    public void aLostConnectionWhileReportingThePaymentShowsAnError() throws Exception {
        PaymentActivity payment = pay(R.id.radio_pay_on_delivery);
        // The order is placed; its reply waits on the main looper while the backend goes down.
        for (int i = 0; orders().isEmpty() && i < 2000; i++) Thread.sleep(5);
        // The looper runs while the server is stopped, so the pending payment report cannot
        // connect and the screen takes its error path.
        Screens.withBackendDown(() -> waitForLoader(payment.getWindow().getDecorView()));

        // The failure shows as a toast and not as an alert, which is why dialogMessage is still
        // null.
        assertEquals("Some Error!", ShadowToast.getTextOfLatestToast());
        assertEquals(null, Screens.dialogMessage());
    }

    @Test
    public void purchasedListsTheUsersOrders() throws Exception {
        // One pay-on-delivery order first, then a PayU order; each waits until its loader hides,
        // so the two orders are placed in this order.
        waitForLoader(pay(R.id.radio_pay_on_delivery).getWindow().getDecorView());
        Utilities.setStringValue(context, "divine_spark_is_mobile", "9876543210");
        waitForLoader(pay(R.id.radio_payu).getWindow().getDecorView());
        List<OrderData> orders = orders();

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(context, HomeActivity.class).putExtra("tab", "2")).setup().get();
        // Lets the home screen handle its startup work on the looper before the list is read.
        Screens.idle();
        RecyclerView list = home.findViewById(R.id.recyclerView);
        // Exactly two rows: the successful order and the failed one.
        waitFor(() -> count(list) == 2);
        View paid = row(list, 0);
        // The first row matches the first order placed, since the backend lists orders in
        // insertion order.
        assertEquals("Order Id: " + orders.get(0).getOrder_no(), text(paid, R.id.tv_order_id));
        assertEquals("₹999", text(paid, R.id.tv_Amount));
        assertEquals("Deep Healing", text(paid, R.id.tv_name));
        // Both dates must read as a three-letter month, a two-digit day and a four-digit year.
        assertTrue(text(paid, R.id.tv_purchase_date).matches("Purchase date: \\w{3} \\d{2}, \\d{4}"));
        assertTrue(text(paid, R.id.tv_expiry_date).matches("Expiry date: \\w{3} \\d{2}, \\d{4}"));
        assertEquals("Success", text(paid, R.id.tv_status));
        // The PayU order, whose payment failed, comes second and shows as Failed.
        assertEquals("Failed", text(row(list, 1), R.id.tv_status));
    }
}
