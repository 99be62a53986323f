package com.mirorex.sundaram.eclassonline.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson mapping of the server notifications.
 */
public class NotificationsModel {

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
     * isRead is "0" while unread; createdAt is "yyyy-MM-dd HH:mm:ss".
     */
    public static class Response {

        @SerializedName("notificationMessage")
        @Expose
        public String notificationMessage;
        @SerializedName("isRead")
        @Expose
        public String isRead;
        @SerializedName("createdAt")
        @Expose
        public String createdAt;
    }
}
