/*
 * Gson model of the about payload: the backend's "description" and "image" keys are read into two
 * private fields, which the class exposes only through getters.
 */
package com.app.divinesparks.model.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The about text (HTML) and its image URL.
 */
public class About {

    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("image")
    @Expose
    private String image;

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }
}
