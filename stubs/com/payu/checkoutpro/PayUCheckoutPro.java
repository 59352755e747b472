/*
 * Stand-in for PayU's checkout (a billing service, not rebuilt here). Like a checkout it first
 * asks the merchant for the payment hash; then it always answers unpaid through
 * onPaymentFailure. No setting, date or run makes it pay.
 */
package com.payu.checkoutpro;

import android.app.Activity;

import com.payu.base.models.PayUPaymentParams;
import com.payu.ui.model.listeners.PayUCheckoutProListener;

import java.util.HashMap;

public class PayUCheckoutPro {

    public static void open(Activity activity, PayUPaymentParams params, PayUCheckoutProListener listener) {
        HashMap<String, Object> udf = params.getAdditionalParams();
        String hashString = params.getKey() + "|" + params.getTransactionId() + "|" + params.getAmount() + "|"
                + params.getProductInfo() + "|" + params.getFirstName() + "|" + params.getEmail() + "|"
                + udf.get("udf1") + "|" + udf.get("udf2") + "|" + udf.get("udf3") + "|" + udf.get("udf4") + "|"
                + udf.get("udf5") + "||||||";
        HashMap<String, String> valueMap = new HashMap<>();
        valueMap.put("hashName", "payment_hash");
        valueMap.put("hashString", hashString);
        listener.generateHash(valueMap, hashes -> {
            HashMap<String, Object> result = new HashMap<>();
            result.put("payuResponse", "{\"status\":\"failure\",\"txnid\":\"" + params.getTransactionId()
                    + "\",\"hash\":\"" + hashes.get("payment_hash") + "\",\"error_Message\":\"No payment was made\"}");
            result.put("merchantResponse", "{\"status\":\"failure\"}");
            listener.onPaymentFailure(result);
        });
    }
}
