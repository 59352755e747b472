/*
 * Gson envelope holding only the "success" flag, returned by getStatus, and a message, both
 * strings that stay null if absent.
 */
package com.app.divinesparks.model.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SimpleResponseClass {

    @SerializedName("success")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;


    public String getStatus() {
        return status;
    }


    public String getMessage() {
        return message;
    }

}
