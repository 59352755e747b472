/*
 * One order record as Gson parses it from JSON, flat rather than nested. Payment fields (gateway,
 * response, status, transaction number, base and payable amounts), session fields, course fields
 * with an expiry date, and an appointment date and time all sit side by side. Each field is a
 * string filled from its annotated key and left null when the key is absent, so a caller reading,
 * say, course_name must null-check it. The class has getters only and is not Parcelable, unlike
 * Meditations, Packages and Sessions.
 */
package com.app.divinesparks.model.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderData {

    @SerializedName("order_no")
    @Expose
    private String order_no;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("email")
    @Expose
    private String email;

    /**
     * Both amounts are raw strings from the JSON, and nothing here links base_amount to
     * payable_amount, so any difference between them is for the caller to work out after parsing.
     */
    @SerializedName("base_amount")
    @Expose
    private String base_amount;

    @SerializedName("payable_amount")
    @Expose
    private String payable_amount;

    @SerializedName("payment_gateway")
    @Expose
    private String payment_gateway;

    @SerializedName("payment_response")
    @Expose
    private String payment_response;

    @SerializedName("payment_status")
    @Expose
    private String payment_status;

    @SerializedName("transaction_no")
    @Expose
    private String transaction_no;

    /**
     * type arrives as a plain string; nothing here checks it against which groups of fields are
     * filled.
     */
    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("session_id")
    @Expose
    private String session_id;

    @SerializedName("session_name")
    @Expose
    private String session_name;

    @SerializedName("session_image")
    @Expose
    private String session_image;

    @SerializedName("session_price")
    @Expose
    private String session_price;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("created_at")
    @Expose
    private String created_at;

    @SerializedName("status")
    @Expose
    private String status;

    /**
     * Appointment date and time are separate unparsed strings, so combining them into one moment,
     * and choosing a time zone, is left to the caller.
     */
    @SerializedName("appoint_date")
    @Expose
    private String appoint_date;

    @SerializedName("appoint_time")
    @Expose
    private String appoint_time;

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("course_id")
    @Expose
    private String course_id;

    @SerializedName("course_name")
    @Expose
    private String course_name;

    @SerializedName("course_price")
    @Expose
    private String course_price;

    /**
     * The expiry is an unparsed string, so comparing it with the current date needs parsing in
     * whatever format the server sends.
     */
    @SerializedName("course_expiry_date")
    @Expose
    private String course_expiry_date;

    public String getOrder_no() {
        return order_no;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getBase_amount() {
        return base_amount;
    }

    public String getPayment_gateway() {
        return payment_gateway;
    }

    public String getPayment_response() {
        return payment_response;
    }

    public String getPayment_status() {
        return payment_status;
    }

    public String getTransaction_no() {
        return transaction_no;
    }

    public String getType() {
        return type;
    }

    public String getSession_id() {
        return session_id;
    }

    public String getSession_name() {
        return session_name;
    }

    public String getSession_image() {
        return session_image;
    }

    public String getSession_price() {
        return session_price;
    }

    public String getDescription() {
        return description;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getStatus() {
        return status;
    }

    public String getAppoint_date() {
        return appoint_date;
    }

    public String getAppoint_time() {
        return appoint_time;
    }

    public String getId() {
        return id;
    }

    public String getPayable_amount() {
        return payable_amount;
    }

    public String getCourse_id() {
        return course_id;
    }

    public String getCourse_expiry_date() {
        return course_expiry_date;
    }

    public String getCourse_name() {
        return course_name;
    }

    public String getCourse_price() {
        return course_price;
    }
}
