/*
 * Gson envelope for an order list: the "success" flag and the message as strings, and a "result"
 * array parsed into OrderData items, null if that key is absent.
 */
package com.app.divinesparks.model.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OrderResponseClass {

    @SerializedName("success")
    @Expose
    private String status;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("result")
    @Expose
    private ArrayList<OrderData> result;


    public String getStatus() {
        return status;
    }


    public String getMessage() {
        return message;
    }

    public ArrayList<OrderData> getResult() {
        return result;
    }
}
