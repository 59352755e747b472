/*
 * Gson envelope whose "result" array becomes a list of Packages, next to the "success" flag and
 * the message.
 */
package com.app.divinesparks.model.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PackageResponseClass {

    @SerializedName("success")
    @Expose
    private String status;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * The field is named packages but is bound to the JSON key "result".
     */
    @SerializedName("result")
    @Expose
    private ArrayList<Packages> packages;


    public String getStatus() {
        return status;
    }


    public String getMessage() {
        return message;
    }

    public ArrayList<Packages> getPackages() {
        return packages;
    }
}
