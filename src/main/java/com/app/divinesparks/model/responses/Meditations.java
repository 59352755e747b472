/*
 * Holds one media item parsed by Gson from JSON and lets it travel between Android components as a
 * Parcelable. Gson fills the twenty string fields by reflection from the matching keys, and any
 * key the JSON omits leaves its field null. The Parcel constructor and writeToParcel then copy the
 * same twenty fields as strings in one fixed order, and CREATOR is how the framework rebuilds an
 * instance from a parcel. There are getters only, so an instance is not changed after it is built.
 */
package com.app.divinesparks.model.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Meditations implements Parcelable {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("image")
    @Expose
    private String image;

    @SerializedName("course_id")
    @Expose
    private String course_id;

    @SerializedName("video_url")
    @Expose
    private String video_url;

    @SerializedName("video_source")
    @Expose
    private String video_source;

    @SerializedName("abbr")
    @Expose
    private String abbr;

    /**
     * Durations and costs stay as the raw strings from the JSON, so any numeric use needs parsing
     * by the caller, which must also handle null.
     */
    @SerializedName("year_duration")
    @Expose
    private String year_duration;

    @SerializedName("year_cost")
    @Expose
    private String year_cost;

    @SerializedName("month_duration")
    @Expose
    private String month_duration;

    @SerializedName("month_cost")
    @Expose
    private String month_cost;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("category")
    @Expose
    private String category;

    @SerializedName("subscription_days")
    @Expose
    private String subscription_days;

    @SerializedName("price")
    @Expose
    private String price;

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
     * Fields are read by position because a Parcel stores no names, so this order must match
     * writeToParcel exactly. For example, if video_url and video_source swapped places in only one
     * of the two methods, the URL would come back in video_source. readString returns null
     * wherever null was written.
     */
    protected Meditations(Parcel in) {
        id = in.readString();
        name = in.readString();
        image = in.readString();
        course_id = in.readString();
        video_url = in.readString();
        video_source = in.readString();
        abbr = in.readString();
        year_duration = in.readString();
        year_cost = in.readString();
        month_duration = in.readString();
        month_cost = in.readString();
        description = in.readString();
        category = in.readString();
        subscription_days = in.readString();
        price = in.readString();
        is_active = in.readString();
        created_by = in.readString();
        last_updated_by = in.readString();
        created_at = in.readString();
        updated_at = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name when unparcelling; without it the class
     * cannot be read back from a Bundle or Intent.
     */
    public static final Creator<Meditations> CREATOR = new Creator<Meditations>() {
        @Override
        public Meditations createFromParcel(Parcel in) {
            return new Meditations(in);
        }

        @Override
        public Meditations[] newArray(int size) {
            // Returns an array of the given length with every element null, for the framework to
            // fill.
            return new Meditations[size];
        }
    };

    public String getId() {
        return id;
    }


    public String getName() {
        return name;
    }


    public String getImage() {
        return image;
    }


    public String getAbbr() {
        return abbr;
    }

    public String getYear_duration() {
        return year_duration;
    }


    public String getYear_cost() {
        return year_cost;
    }


    public String getMonth_duration() {
        return month_duration;
    }


    public String getMonth_cost() {
        return month_cost;
    }


    public String getDescription() {
        return description;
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

    public String getCourse_id() {
        return course_id;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getCategory() {
        return category;
    }

    public String getSubscription_days() {
        return subscription_days;
    }

    public String getPrice() {
        return price;
    }

    public String getVideo_source() {
        return video_source;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors; only strings are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes all twenty fields in the order the Parcel constructor reads them, id first and
        // updated_at twentieth; a new field must be added at the same position in both places.
        parcel.writeString(id);
        parcel.writeString(name);
        parcel.writeString(image);
        parcel.writeString(course_id);
        parcel.writeString(video_url);
        parcel.writeString(video_source);
        parcel.writeString(abbr);
        parcel.writeString(year_duration);
        parcel.writeString(year_cost);
        parcel.writeString(month_duration);
        parcel.writeString(month_cost);
        parcel.writeString(description);
        parcel.writeString(category);
        parcel.writeString(subscription_days);
        parcel.writeString(price);
        parcel.writeString(is_active);
        parcel.writeString(created_by);
        parcel.writeString(last_updated_by);
        parcel.writeString(created_at);
        parcel.writeString(updated_at);
    }
}
