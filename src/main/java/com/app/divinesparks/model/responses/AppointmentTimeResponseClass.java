/*
 * Gson fills this class from a JSON envelope holding the "success" flag, a message and a "result"
 * array of time slots, read through getters only.
 */
package com.app.divinesparks.model.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AppointmentTimeResponseClass {

    /**
     * Bound to the key "success", so getStatus returns that flag as a string.
     */
    @SerializedName("success")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("result")
    @Expose
    private ArrayList<TimeSlotData> result;


    public String getStatus() {
        return status;
    }


    public String getMessage() {
        return message;
    }

    public ArrayList<TimeSlotData> getResult() {
        return result;
    }
}
