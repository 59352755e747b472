/*
 * Gson target for one JSON object carrying a video with its name, title, description and
 * thumbnail, an image with its name and title, a general description and a creation time. Every
 * field is a string filled from the key named in its annotation, stays null if that key is
 * missing, and is read through a getter only.
 */
package com.app.divinesparks.model.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Modalities {

    @SerializedName("id")
    @Expose
    private String id;

    /**
     * The video and the image each have their own name and title fields, and the class does not
     * link or check them against each other.
     */
    @SerializedName("video")
    @Expose
    private String video;

    @SerializedName("video_name")
    @Expose
    private String video_name;

    @SerializedName("video_title")
    @Expose
    private String video_title;

    @SerializedName("video_description")
    @Expose
    private String video_description;

    @SerializedName("image")
    @Expose
    private String image;

    @SerializedName("image_name")
    @Expose
    private String image_name;

    @SerializedName("image_title")
    @Expose
    private String image_title;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("created_at")
    @Expose
    private String created_at;

    @SerializedName("video_thumbnail")
    @Expose
    private String video_thumbnail;

    public String getId() {
        return id;
    }

    public String getVideo() {
        return video;
    }

    public String getVideo_name() {
        return video_name;
    }

    public String getVideo_title() {
        return video_title;
    }

    public String getVideo_description() {
        return video_description;
    }

    public String getImage() {
        return image;
    }

    public String getImage_name() {
        return image_name;
    }

    public String getImage_title() {
        return image_title;
    }

    public String getDescription() {
        return description;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getVideo_thumbnail() {
        return video_thumbnail;
    }
}
