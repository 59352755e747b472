/*
 * Gson model of the signed-in user: each JSON key is read into a String field of the same name,
 * and the class has only getters.
 */
package com.app.divinesparks.model.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user as login/userSignin returns it.
 */
public class UserData {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("first_name")
    @Expose
    private String first_name;
    @SerializedName("last_name")
    @Expose
    private String last_name;
    @SerializedName("mobile")
    @Expose
    private String mobile;

    /**
     * The id arrives as a String; the tests compare it with the id Screens.signUp returns and with
     * the stored divine_spark_is_user_id value.
     */
    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getMobile() {
        return mobile;
    }
}
