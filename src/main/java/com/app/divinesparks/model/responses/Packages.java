/*
 * Carries one package entry parsed by Gson and passed between Android components as a Parcelable.
 * Gson fills its eleven string fields from the annotated keys, leaving missing keys null. The
 * Parcel constructor and writeToParcel copy the same eleven fields in one shared order, and
 * CREATOR rebuilds instances. Only getters are exposed.
 */
package com.app.divinesparks.model.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Packages implements Parcelable {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("image")
    @Expose
    private String image;

    /**
     * The price stays as the unparsed string the JSON sent.
     */
    @SerializedName("price")
    @Expose
    private String price;

    @SerializedName("abbr")
    @Expose
    private String abbr;

    @SerializedName("description")
    @Expose
    private String description;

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
     * Fields are read by position, not by name, so this sequence must match writeToParcel: if
     * price and abbr were swapped in one method only, each would come back holding the other's
     * value.
     */
    protected Packages(Parcel in) {
        id = in.readString();
        name = in.readString();
        image = in.readString();
        price = in.readString();
        abbr = in.readString();
        description = in.readString();
        is_active = in.readString();
        created_by = in.readString();
        last_updated_by = in.readString();
        created_at = in.readString();
        updated_at = in.readString();
    }

    /**
     * The framework finds this static field by name to recreate Packages from a parcel or to
     * allocate a typed array of them.
     */
    public static final Creator<Packages> CREATOR = new Creator<Packages>() {
        @Override
        public Packages createFromParcel(Parcel in) {
            return new Packages(in);
        }

        @Override
        public Packages[] newArray(int size) {
            return new Packages[size];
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

    public String getPrice() {
        return price;
    }


    public String getAbbr() {
        return abbr;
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


    @Override
    public int describeContents() {
        // Zero: no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Same order as the Parcel constructor, from id first to updated_at eleventh.
        parcel.writeString(id);
        parcel.writeString(name);
        parcel.writeString(image);
        parcel.writeString(price);
        parcel.writeString(abbr);
        parcel.writeString(description);
        parcel.writeString(is_active);
        parcel.writeString(created_by);
        parcel.writeString(last_updated_by);
        parcel.writeString(created_at);
        parcel.writeString(updated_at);
    }
}
