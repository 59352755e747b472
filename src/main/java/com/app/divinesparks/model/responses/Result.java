/*
 * Gson target for the "result" object of a response, gathering many independent sections: ids and
 * numbers from an order insert, user data, several item lists and a few single objects. Each
 * section is filled only if its key is in the JSON and otherwise stays null, so a caller must
 * null-check the section it reads. Nothing here requires any particular set of sections to be
 * present. All members are read through getters.
 */
package com.app.divinesparks.model.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Result {

    /**
     * Both insert ids and the order and transaction numbers are kept as strings, even when the
     * JSON sends them as numbers.
     */
    @SerializedName("orderDetails_insert_id")
    @Expose
    private String orderDetails_insert_id;

    @SerializedName("order_insert_id")
    @Expose
    private String order_insert_id;

    @SerializedName("order_no")
    @Expose
    private String order_no;

    @SerializedName("transaction_no")
    @Expose
    private String transaction_no;

    @SerializedName("userData")
    @Expose
    private UserData userData;

    /**
     * meditations, evolving_sparks and videos are three separate keys that all parse into
     * Meditations items, so one item type serves three lists.
     */
    @SerializedName("meditations")
    @Expose
    private ArrayList<Meditations> meditations;

    @SerializedName("sessions")
    @Expose
    private ArrayList<Sessions> sessions;

    /**
     * testimonials and testimonialsData are distinct keys with the same item type, and each is
     * filled on its own.
     */
    @SerializedName("testimonials")
    @Expose
    private ArrayList<Testimonials> testimonials;

    @SerializedName("testimonialsData")
    @Expose
    private ArrayList<Testimonials> testimonialsData;

    @SerializedName("evolving_sparks")
    @Expose
    private ArrayList<Meditations> evolving_sparks;

    @SerializedName("videos")
    @Expose
    private ArrayList<Meditations> videos;

    /**
     * The singular key "session" holds OrderData records, unlike "sessions" above, which holds
     * Sessions items.
     */
    @SerializedName("session")
    @Expose
    private ArrayList<OrderData> session;

    @SerializedName("banners")
    @Expose
    private ArrayList<BannerData> banners;

    /**
     * A single Modalities object, not a list, whereas modalities_headings is an array.
     */
    @SerializedName("modalities")
    @Expose
    private Modalities modalities;

    @SerializedName("about")
    @Expose
    private About about;

    @SerializedName("healers")
    @Expose
    private ArrayList<Healers> healers;

    @SerializedName("workshop")
    @Expose
    private ArrayList<Workshop> workshop;

    @SerializedName("modalities_headings")
    @Expose
    private ArrayList<ModalitiesHeadings> modalities_headings;

    @SerializedName("time_slot")
    @Expose
    private ArrayList<TimeSlotData> time_slot;

    public ArrayList<TimeSlotData> getTime_slot() {
        return time_slot;
    }

    public String getOrder_insert_id() {
        return order_insert_id;
    }

    public String getOrderDetails_insert_id() {
        return orderDetails_insert_id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getTransaction_no() {
        return transaction_no;
    }

    public UserData getUserData() {
        return userData;
    }

    public ArrayList<Meditations> getMeditations() {
        return meditations;
    }

    public ArrayList<Sessions> getSessions() {
        return sessions;
    }

    public ArrayList<Testimonials> getTestimonials() {
        return testimonials;
    }

    public ArrayList<Testimonials> getTestimonialsData() {
        return testimonialsData;
    }

    public ArrayList<Meditations> getEvolving_sparks() {
        return evolving_sparks;
    }

    public ArrayList<Meditations> getVideos() {
        return videos;
    }

    public ArrayList<OrderData> getSession() {
        return session;
    }

    public ArrayList<BannerData> getBanners() {
        return banners;
    }

    public Modalities getModalities() {
        return modalities;
    }

    public About getAbout() { return about; }

    public ArrayList<Healers> getHealers() {
        return healers;
    }

    public ArrayList<Workshop> getWorkshop() {
        return workshop;
    }

    public ArrayList<ModalitiesHeadings> getModalities_headings() {
        return modalities_headings;
    }
}
