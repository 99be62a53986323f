package com.mirorex.sundaram.eclassonline.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson mapping of the home banner ads.
 */
public class ShowAdsModel {

    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("message")
    @Expose
    public String message;
    /**
     * Stays null when the reply has no "response" key.
     */
    @SerializedName("response")
    @Expose
    public List<Response> response = null;

    /**
     * Lowercased so it can be compared with "success", "error" or "noresult". Throws
     * NullPointerException when "status" is absent.
     */
    public String getStatus() {
        return status.toLowerCase();
    }

    /**
     * adType is "1" for an external link (adActionUrl), "2" for a super category and "3" for a
     * course; objectId and name identify that super category or course.
     */
    public static class Response {

        @SerializedName("adImageUrl")
        @Expose
        public String adImageUrl;
        @SerializedName("adActionUrl")
        @Expose
        public String adActionUrl;
        @SerializedName("adType")
        @Expose
        public String adType;
        @SerializedName("objectId")
        @Expose
        public String objectId;
        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("coursePrice3")
        @Expose
        public String coursePrice3;
        @SerializedName("coursePrice6")
        @Expose
        public String coursePrice6;
        @SerializedName("coursePrice12")
        @Expose
        public String coursePrice12;
    }
}
