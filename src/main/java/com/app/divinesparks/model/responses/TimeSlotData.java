package com.app.divinesparks.model.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One bookable appointment time, such as "10:00 AM".
 */
public class TimeSlotData {

    @SerializedName("time")
    @Expose
    private String time;

    public String getTime() {
        return time;
    }
}
