/*
 * Holds one testimonial record that Gson fills from the JSON keys named in each SerializedName,
 * and lets it travel between Android components as a Parcelable. writeToParcel writes all fourteen
 * string fields in declaration order. The Parcel constructor, reached through CREATOR, reads them
 * back in that same order, so the two lists must stay aligned. Every field, including rating and
 * is_active, is kept as the String received, with no parsing or checking here.
 */
package com.app.divinesparks.model.responses;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Testimonials  implements Parcelable {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("user_id")
    @Expose
    private String user_id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("photo")
    @Expose
    private String photo;
    @SerializedName("destination")
    @Expose
    private String destination;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Kept as text, so a caller that needs a number must parse it and handle a null or non-numeric
     * value itself.
     */
    @SerializedName("rating")
    @Expose
    private String rating;
    @SerializedName("is_active")
    @Expose
    private String is_active;
    @SerializedName("created_by")
    @Expose
    private String created_by;
    @SerializedName("last_updated_by")
    @Expose
    private String last_updated_by;
    @SerializedName("created_at")
    @Expose
    private String created_at;
    @SerializedName("updated_at")
    @Expose
    private String updated_at;

    /**
     * Builds a partial testimonial holding only name and message. The other twelve fields stay
     * null; Parcel writes them as null strings and readString returns them as null.
     */
    public Testimonials(String name, String message) {
        this.name = name;
        this.message = message;
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Adding, removing or reordering a
     * field on only one side shifts every later value into the wrong field.
     */
    protected Testimonials(Parcel in) {
        id = in.readString();
        user_id = in.readString();
        name = in.readString();
        email = in.readString();
        photo = in.readString();
        destination = in.readString();
        title = in.readString();
        message = in.readString();
        rating = in.readString();
        is_active = in.readString();
        created_by = in.readString();
        last_updated_by = in.readString();
        created_at = in.readString();
        updated_at = in.readString();
    }

    /**
     * Parcelable requires a public static field named CREATOR. The framework uses it to rebuild
     * single instances and arrays when unparcelling.
     */
    public static final Creator<Testimonials> CREATOR = new Creator<Testimonials>() {
        @Override
        public Testimonials createFromParcel(Parcel in) {
            return new Testimonials(in);
        }

        @Override
        public Testimonials[] newArray(int size) {
            return new Testimonials[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoto() {
        return photo;
    }

    public String getDestination() {
        return destination;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getRating() {
        return rating;
    }

    public String getIs_active() {
        return is_active;
    }

    public String getCreated_by() {
        return created_by;
    }

    public String getLast_updated_by() {
        return last_updated_by;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors, which holds because every field is a
        // String.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        // This write order is the read order of the Parcel constructor, so change both together
        // when adding a field.
        parcel.writeString(id);
        parcel.writeString(user_id);
        parcel.writeString(name);
        parcel.writeString(email);
        parcel.writeString(photo);
        parcel.writeString(destination);
        parcel.writeString(title);
        parcel.writeString(message);
        parcel.writeString(rating);
        parcel.writeString(is_active);
        parcel.writeString(created_by);
        parcel.writeString(last_updated_by);
        parcel.writeString(created_at);
        parcel.writeString(updated_at);
    }
}
