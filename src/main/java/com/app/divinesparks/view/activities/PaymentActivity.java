/*
 * Shows one purchasable item (a meditation, package or session, picked by the "type" extra), lets
 * the user choose a payment mode, and creates an order on the server before any money moves.
 * onCreate fills the screen and sets amount and typeId. The buy button calls proceedToPay, whose
 * reply stores orderInsertId, transactionNo and orderId. A cash order then goes straight to
 * paymentSuccess; any other mode opens the PayU checkout through startPayUMoneyPayment, which gets
 * its SHA-512 hashes from getHashes and generateHashString. The PayU success, failure and cancel
 * callbacks all end in paymentSuccess, so the fields act as shared state that proceedToPay must
 * fill before the checkout opens.
 */
package com.app.divinesparks.view.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.app.divinesparks.R;
import com.app.divinesparks.model.responses.Meditations;
import com.app.divinesparks.model.responses.Packages;
import com.app.divinesparks.model.responses.ResponseClass;
import com.app.divinesparks.model.responses.Sessions;
import com.app.divinesparks.model.responses.SimpleResponseClass;
import com.app.divinesparks.network.ApiService;
import com.app.divinesparks.utility.Utilities;
import com.google.gson.Gson;
import com.payu.base.models.ErrorResponse;
import com.payu.base.models.PayUPaymentParams;
import com.payu.checkoutpro.PayUCheckoutPro;
import com.payu.ui.model.listeners.PayUCheckoutProListener;
import com.payu.ui.model.listeners.PayUHashGenerationListener;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentActivity extends AppCompatActivity {

    /**
     * Starts as "payu", so a purchase made without touching the radio group takes the PayU path.
     * Only "payOnDelivery" is treated as cash anywhere below; "paytm" follows the PayU checkout
     * flow but skips the mobile-number check in proceedToPay.
     */
    String modeSelected = "payu";
    TextView tv_name, tv_price, tv_desc;
    RadioGroup radioGroup1;
    RadioButton radio_payu, radio_paytm, radio_pay_on_delivery;
    /**
     * amount and typeId are copied from whichever item the intent carries. date and time are
     * optional extras, forced to "" in onCreate so they can always be sent as request parameters.
     */
    String amount = "", type, typeId = "", time = "", date = "";
    /**
     * Recreated in startPayUMoneyPayment before getHashes writes hash entries into it, so it must
     * exist before getHashes is called.
     */
    HashMap<String, Object> additionalParams;
    /**
     * Filled from the proceedtopay reply. orderId is used both as the PayU transaction id and as
     * transaction_no in paymentSuccess.
     */
    String orderInsertId = "", transactionNo = "", orderId = "";
    /**
     * Both are joined into every hash input. key is also passed to the checkout builder, while
     * salt appears only inside hash inputs.
     */
    String salt = "YOUR_PAYU_SALT", key = "YOUR_PAYU_KEY";
    Sessions sessionData;
    Packages packageData;
    Meditations meditations;

    /**
     * When the checkout asks for a hash with this name, generateHash returns the precomputed
     * payment hash instead of hashing the SDK's string.
     */
    private final String PAYMENT_HASH = "payment_hash";
    private final String GET_MERCHANT_IBIBO_CODES_HASH = "get_merchant_ibibo_codes_hash";
    private final String VAS_FOR_MOBILE_SDK_HASH = "vas_for_mobile_sdk_hash";
    private final String PAYMENT_RELATED_DETAILS_FOR_MOBILE_SDK_HASH = "payment_related_details_for_mobile_sdk_hash";
    private final String DELETE_USER_CARD_HASH = "delete_user_card_hash";
    private final String GET_USER_CARDS_HASH = "get_user_cards_hash";
    private final String EDIT_USER_CARD_HASH = "edit_user_card_hash";
    private final String SAVE_USER_CARD_HASH = "save_user_card_hash";
    private final String CHECK_OFFER_STATUS_HASH = "check_offer_status_hash";
    private final String CHECK_ISDOMESTIC_HASH = "check_isDomestic_hash";
    private final String VERIFY_PAYMENT_HASH = "verify_payment_hash";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        tv_name = findViewById(R.id.tv_name);
        tv_price = findViewById(R.id.tv_price);
        tv_desc = findViewById(R.id.tv_desc);
        radioGroup1 = findViewById(R.id.radioGroup1);
        radio_payu = findViewById(R.id.radio_payu);
        radio_paytm = findViewById(R.id.radio_paytm);
        radio_pay_on_delivery = findViewById(R.id.radio_pay_on_delivery);
        date = getIntent().getStringExtra("date");
        time = getIntent().getStringExtra("time");
        // A missing extra would otherwise put null into the request map built in proceedToPay.
        if (date == null) {
            date = "";
        }
        if (time == null) {
            time = "";
        }

        findViewById(R.id.back_icon).setOnClickListener(v -> finish());
        // Registering a click listener makes the progress view clickable, so while it is visible
        // it absorbs taps instead of passing them to views beneath it.
        findViewById(R.id.pb).setOnClickListener(v -> {
        });

        radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the three known button ids change the mode; any other id leaves the
                // previous value.
                switch (checkedId) {
                    case R.id.radio_payu:
                        modeSelected = "payu";
                        break;
                    case R.id.radio_paytm:
                        modeSelected = "paytm";
                        break;
                    case R.id.radio_pay_on_delivery:
                        modeSelected = "payOnDelivery";
                        break;
                    default:
                        break;
                }
            }
        });
        // "1", "2" and "3" select the session, package or meditation extra. Any other value leaves
        // amount and typeId empty and the item views unfilled.
        type = getIntent().getStringExtra("type");

        if (type.equalsIgnoreCase("3")) {
            meditations = getIntent().getParcelableExtra("data");
            if (meditations != null) {
                tv_name.setText(meditations.getName());
                // Only the meditation description is rendered as HTML. The price line adds the
                // subscription days, e.g. price "499" and days "30" give "₹499/- (For 30 days)".
                tv_desc.setText(Html.fromHtml(meditations.getDescription()));
                tv_price.setText("₹" + meditations.getPrice() + "/- (For " + meditations.getSubscription_days() + " days)");
                amount = meditations.getPrice();
                typeId = meditations.getId();
            } else {
                // A missing item closes the screen, and the return skips the buy-button setup
                // below.
                Toast.makeText(this, "Some Error Loading Data!", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
        } else if (type.equalsIgnoreCase("2")) {
            packageData = getIntent().getParcelableExtra("package");
            if (packageData != null) {
                tv_name.setText(packageData.getName());
                tv_desc.setText(packageData.getDescription());
                tv_price.setText("₹" + packageData.getPrice() + "/-");
                amount = packageData.getPrice();
                typeId = packageData.getId();
            } else {
                Toast.makeText(this, "Some Error Loading Data!", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
        } else if (type.equalsIgnoreCase("1")) {
            sessionData = getIntent().getParcelableExtra("session");
            if (sessionData != null) {
                tv_name.setText(sessionData.getName());
                tv_desc.setText(sessionData.getDescription());
                tv_price.setText("₹" + sessionData.getPrice() + "/-");
                amount = sessionData.getPrice();
                typeId = sessionData.getId();
            } else {
                Toast.makeText(this, "Some Error Loading Data!", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
        }

        findViewById(R.id.bt_buy).setOnClickListener(v -> {
            if (modeSelected.equalsIgnoreCase("payOnDelivery")) {
                // txn_no is a random 0–99 written in front of the current milliseconds, e.g. 7 and
                // 1234567 give "71234567". Both branches send payment_status "1" and differ only
                // in the gateway and response labels.
                proceedToPay(Utilities.getStringValue(PaymentActivity.this, "divine_spark_is_user_id"), amount, "cash", "cash", "1", "" + new Random().nextInt(100) + System.currentTimeMillis(), type, typeId);
            } else {
                proceedToPay(Utilities.getStringValue(PaymentActivity.this, "divine_spark_is_user_id"), amount, "payUMoney", "payUmoney", "1", "" + new Random().nextInt(100) + System.currentTimeMillis(), type, typeId);
            }
        });
    }

    /**
     * Creates the order on the server and, from its reply, either confirms a cash order or starts
     * the PayU checkout. The mode check uses the field modeSelected, not the gateway argument.
     */
    private void proceedToPay(String userId, String amount, String payment_gateway, String payment_response, String payment_status, String txn_no, String type, String typeId) {
        if (modeSelected.equalsIgnoreCase("payu")) {
            // PayU mode needs a stored mobile number. If it is empty, a dialog sends the user to
            // HomeActivity tab "3" and this screen finishes without creating an order.
            if (Utilities.getStringValue(PaymentActivity.this, "divine_spark_is_mobile").isEmpty()) {
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("Please add your mobile no in profile!");
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            startActivity(new Intent(PaymentActivity.this, HomeActivity.class).putExtra("tab", "3").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                            finish();
                        }
                    });
                    builder.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning here, even after the dialog is shown, keeps the order request from
                // being sent without a phone number.
                return;
            }
        }
        findViewById(R.id.pb).setVisibility(View.VISIBLE);
        ApiService apiService = ApiService.getInstance();
        HashMap<String, String> hm_header = Utilities.getHeaderMap();
        HashMap<String, String> hm_params = new HashMap<>();
        hm_params.put("user_id", userId);
        hm_params.put("amount", amount);
        hm_params.put("payment_gateway", payment_gateway);
        hm_params.put("payment_response", payment_response);
        hm_params.put("payment_status", payment_status);
        hm_params.put("txn_no", txn_no);
        hm_params.put("type", type);
        hm_params.put("type_id", typeId);
        // The same id is sent under both type_id and course_id.
        hm_params.put("course_id", typeId);
        hm_params.put("date", date);
        hm_params.put("time", time);
        Log.e("proceedtopay params", hm_params.toString());
        // The request runs asynchronously, and Retrofit delivers these callbacks on the Android
        // main thread, so they can touch views directly.
        apiService.createFactoryApi().proceedtopay(hm_header, hm_params).enqueue(new Callback<ResponseClass>() {
            @Override
            public void onResponse(Call<ResponseClass> call, Response<ResponseClass> response) {
                findViewById(R.id.pb).setVisibility(View.GONE);
                // A null body, as on an HTTP error status, only hides the progress view; the user
                // gets no message.
                if (response.body() != null) {
                    Log.e("proceedtopay", new Gson().toJson(response.body()));
                    // Status "1" means the order exists. The ids are kept in fields because the
                    // checkout listener and paymentSuccess read them later.
                    if (response.body().getStatus().equalsIgnoreCase("1")) {
                        orderInsertId = response.body().getResult().getOrder_insert_id();
                        transactionNo = response.body().getResult().getTransaction_no();
                        orderId = response.body().getResult().getOrder_no();
                        // Cash orders are confirmed at once with status "1" and response "cash".
                        // Every other mode opens the checkout.
                        if (modeSelected.equalsIgnoreCase("payOnDelivery")) {
                            paymentSuccess(orderInsertId, "1", orderId, "cash");
                        } else {
                            startPayUMoneyPayment();
                        }
                    } else {
                        Utilities.showAlert(PaymentActivity.this, response.body().getMessage() + "");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseClass> call, Throwable t) {
                findViewById(R.id.pb).setVisibility(View.GONE);
                Log.e("proceedtopay", "" + t.getMessage());
                Toast.makeText(PaymentActivity.this, "Some Error!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds the checkout request from orderId, amount and the stored user profile, then opens
     * PayU. The listener reports each success, failure or cancel to the server through
     * paymentSuccess and supplies hashes on request.
     */
    private void startPayUMoneyPayment() {

        // The five user-defined fields are empty, matching the five empty udf arguments given to
        // getHashes, so the payment hash covers the same values the request carries.
        additionalParams = new HashMap<>();
        additionalParams.put("udf1", "");
        additionalParams.put("udf2", "");
        additionalParams.put("udf3", "");
        additionalParams.put("udf4", "");
        additionalParams.put("udf5", "");
        // The hash covers orderId, amount, the product name shown in tv_name, and the stored first
        // name and email. The builder below passes these same values.
        String hash = getHashes(orderId,
                amount,
                tv_name.getText().toString(),
                Utilities.getStringValue(PaymentActivity.this, "divine_spark_is_first_name"),
                Utilities.getStringValue(PaymentActivity.this, "divine_spark_is_email"),
                "",
                "",
                "",
                "",
                "");
        PayUPaymentParams.Builder builder = new PayUPaymentParams.Builder();

        // A production checkout. If no mobile number is stored, as can happen in "paytm" mode, a
        // fixed fallback number is sent as the phone.
        builder.setAmount(amount)
                .setIsProduction(true)
                .setProductInfo(tv_name.getText().toString())
                .setKey(key)
                .setPhone(Utilities.getStringValue(PaymentActivity.this, "divine_spark_is_mobile").isEmpty() ? "9876543210" : Utilities.getStringValue(PaymentActivity.this, "divine_spark_is_mobile"))
                .setTransactionId(orderId)
                .setFirstName(Utilities.getStringValue(PaymentActivity.this, "divine_spark_is_first_name"))
                .setEmail(Utilities.getStringValue(PaymentActivity.this, "divine_spark_is_email"))

                .setSurl("https://payuresponse.firebaseapp.com/success")
                .setFurl("https://payuresponse.firebaseapp.com/failure")

                .setAdditionalParams(additionalParams);
        PayUCheckoutPro.open(
                PaymentActivity.this,
                builder.build(),
                new PayUCheckoutProListener() {
                    @Override
                    public void onPaymentSuccess(@NonNull Object response) {
                        // The success payload is cast to a map. Its payuResponse string is
                        // forwarded as payment_response with status "1".
                        HashMap<String, Object> resultData = (HashMap<String, Object>) response;
                        String payUResponse = (String) resultData.get("payuResponse");
                        String merchantResponse = (String) resultData.get("merchantResponse");
                        paymentSuccess(orderInsertId, "1", orderId, payUResponse);
                    }

                    @Override
                    public void onPaymentFailure(@NonNull Object response) {
                        // A failed payment is reported through the same paymentSuccess call with
                        // status "0". paymentSuccess then shows "Payment Failed." once the server
                        // accepts the report.
                        HashMap<String, Object> resultData = (HashMap<String, Object>) response;
                        String payUResponse = (String) resultData.get("payuResponse");
                        String merchantResponse = (String) resultData.get("merchantResponse");
                        Log.e("payUResponse", payUResponse + " >>>  " + merchantResponse);
                        paymentSuccess(orderInsertId, "0", orderId, payUResponse);
                    }

                    @Override
                    public void onPaymentCancel(boolean isTxnInitiated) {
                        // A cancel is reported with status "0" and the text "canceled", whatever
                        // isTxnInitiated is.
                        paymentSuccess(orderInsertId, "0", orderId, "canceled");
                    }

                    @Override
                    public void onError(@NonNull ErrorResponse errorResponse) {
                        // Only logs and toasts the error; the server is not told, so the order
                        // keeps the state proceedtopay gave it.
                        String errorMessage = errorResponse.getErrorMessage() + "\n" + errorResponse.toString();
                        Log.e("PAYU Error>>> ", errorMessage);
                        Toast.makeText(getApplicationContext(), errorMessage + "", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void setWebViewProperties(@Nullable WebView webView, @Nullable Object o) {
                        //For setting webview properties, if any.
                    }

                    @Override
                    public void generateHash(@NonNull HashMap<String, String> valueMap, @NonNull PayUHashGenerationListener hashGenerationListener) {
                        // The SDK names the hash it wants and supplies the string to hash. If
                        // either value is empty, the listener is never called back.
                        String hashName = valueMap.get("hashName");
                        String hashData = valueMap.get("hashString");
                        Log.e("ValueMap", valueMap.toString());
                        if (!TextUtils.isEmpty(hashName) && !TextUtils.isEmpty(hashData)) {
                            HashMap<String, String> dataMap = new HashMap<>();
                            if (hashName.equalsIgnoreCase("get_checkout_details")) {
                                String checkoutHash = generateHashString(hashData);
                                dataMap.put(hashName, checkoutHash);
                            } else {
                                // payment_hash gets the precomputed value from getHashes. Every
                                // other name, including get_checkout_details above, gets SHA-512
                                // of the SDK string with salt appended.
                                dataMap.put(hashName, hashName.equalsIgnoreCase(PAYMENT_HASH) ? hash : generateHashString(hashData));
                            }
                            Log.e("PayU hash", dataMap.toString());
                            hashGenerationListener.onHashGenerated(dataMap);
                        }
                    }
                });
    }

    /**
     * Builds the payment hash over key|txnid|amount|productInfo|receiverName|email|udf1…udf5
     * followed by six pipes and salt, with nulls turned into "" by checkNull. With all udfs empty,
     * the string looks like "K|T1|100|Name|First|a@b|||||||||||S". It also stores that hash and
     * the command hashes in additionalParams, so additionalParams must be non-null beforehand.
     */
    public String getHashes(String txnid, String amount, String productInfo, String receiverName, String email, String udf1, String udf2, String udf3, String udf4, String udf5) {
        JSONObject json = new JSONObject();
        String hash = getSHA(checkNull(key) + "|" + checkNull(txnid) + "|" + checkNull(amount) + "|" + checkNull(productInfo) + "|" + checkNull(receiverName) + "|" + checkNull(email) + "|" + checkNull(udf1) + "|" + checkNull(udf2) + "|" + checkNull(udf3) + "|" + checkNull(udf4) + "|" + checkNull(udf5)
                + "||||||" + salt);
        System.out.println("Payment Hash " + hash);
        try {
            json.put("payment_hash", hash);
            json.put("vas_for_mobile_sdk_hash", generateHashString("vas_for_mobile_sdk", "default"));
            json.put("payment_related_details_for_mobile_sdk_hash", generateHashString("payment_related_details_for_mobile_sdk", "default"));
            additionalParams.put("payment_hash", hash);
            // Stored under both the bare command name and the "_hash" name, each time with the
            // same key|command|default|salt hash.
            additionalParams.put("payment_related_details_for_mobile_sdk", generateHashString("payment_related_details_for_mobile_sdk", "default"));
            additionalParams.put("vas_for_mobile_sdk_hash", generateHashString("vas_for_mobile_sdk", "default"));
            additionalParams.put("payment_related_details_for_mobile_sdk_hash", generateHashString("payment_related_details_for_mobile_sdk", "default"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return hash;
    }

    // create Hashing using merchant details
    // $key."|".$command."|".$var1."|".$salt
    private String generateHashString(String command, String varValue) {
        // e.g. command "vas_for_mobile_sdk" with "default" hashes
        // "<key>|vas_for_mobile_sdk|default|<salt>".
        return getSHA(key + "|" + command + "|" + varValue + "|" + salt);
    }

    // create hashing using SHA-512 algorithm
    private String generateHashString(String hashString) {
        // The salt is appended directly to the SDK's string, with no separator.
        return getSHA(hashString + salt);
    }

    /**
     * Returns the SHA-512 digest as 128 lowercase hex characters (64 bytes × 2). It returns "" if
     * the algorithm is unavailable. getBytes uses the platform default charset.
     */
    private String getSHA(String input) {
        String hashtext = "";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-512");
            messageDigest.update(input.getBytes());
            byte[] digest = messageDigest.digest();
            for (byte aByte : digest) {
                // toHexString sign-extends negative bytes, e.g. -1 becomes "ffffffff". Padding and
                // keeping the last two characters give "ff", and 10 gives "0a".
                String hexString = Integer.toHexString(aByte);
                while (hexString.length() < 2)
                    hexString = "0" + hexString;
                hashtext += hexString.substring(hexString.length() - 2);
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return hashtext;
    }

    /**
     * Computes the same payment hash as getHashes, without touching additionalParams or the JSON
     * object.
     */
    public String getHashMobile(String txnid, String amount, String productInfo, String receiverName, String email, String udf1, String udf2, String udf3, String udf4, String udf5) {
        return getSHA(checkNull(key) + "|" + checkNull(txnid) + "|" + checkNull(amount) + "|" + checkNull(productInfo) + "|" + checkNull(receiverName) + "|" + checkNull(email) + "|" + checkNull(udf1) + "|" + checkNull(udf2) + "|" + checkNull(udf3) + "|" + checkNull(udf4) + "|" + checkNull(udf5)
                + "||||||" + salt);
    }

    private String checkNull(String str) {
        // Turns null into "" so a missing value becomes an empty field between pipes instead of
        // the text "null".
        return str == null ? "" : str;
    }

    /**
     * Posts the final outcome of the order named by order_insert_id. The transaction_no argument
     * receives orderId from every caller, and payment_status "1" or "0" decides which alert
     * follows.
     */
    private void paymentSuccess(String order_insert_id, String payment_status, String transaction_no, String payment_response) {
        findViewById(R.id.pb).setVisibility(View.VISIBLE);
        ApiService apiService = ApiService.getInstance();
        HashMap<String, String> hm_header = Utilities.getHeaderMap();
        HashMap<String, String> hm_params = new HashMap<>();
        hm_params.put("order_insert_id", order_insert_id);
        hm_params.put("payment_status", payment_status);
        hm_params.put("payment_response", payment_response);
        hm_params.put("transaction_no", transaction_no);
        Log.e("paymentsuccess params", hm_params.toString());
        apiService.createFactoryApi().paymentsuccess(hm_header, hm_params).enqueue(new Callback<SimpleResponseClass>() {
            @Override
            public void onResponse(Call<SimpleResponseClass> call, Response<SimpleResponseClass> response) {
                findViewById(R.id.pb).setVisibility(View.GONE);
                if (response.body() != null) {
                    Log.e("paymentsuccess", new Gson().toJson(response.body()));
                    // The server must accept the report (status "1"). Then a paid order shows the
                    // server message and leaves for home, while an unpaid one shows "Payment
                    // Failed." and stays on this screen.
                    if (response.body().getStatus().equalsIgnoreCase("1")) {
                        if (payment_status.equalsIgnoreCase("1"))
                            showAlert(PaymentActivity.this, response.body().getMessage(), true);
                        else
                            showAlert(PaymentActivity.this, "Payment Failed.", false);
                    } else {
                        Utilities.showAlert(PaymentActivity.this, response.body().getMessage() + "");
                    }
                }
            }

            @Override
            public void onFailure(Call<SimpleResponseClass> call, Throwable t) {
                findViewById(R.id.pb).setVisibility(View.GONE);
                Log.e("paymentsuccess", "" + t.getMessage());
                Toast.makeText(PaymentActivity.this, "Some Error!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * On Ok, a success alert opens HomeActivity tab "2" and finishes this screen; otherwise it
     * only closes the dialog. Exceptions from building or showing the dialog are printed and
     * swallowed.
     */
    public void showAlert(Context activity, String message, boolean isSuccess) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(message);
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                    if (isSuccess) {
                        startActivity(new Intent(PaymentActivity.this, HomeActivity.class).putExtra("tab", "2").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        finish();
                    }
                }
            });
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
