package com.mirorex.sundaram.eclassonline.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson mapping of the login, sign-up, profile and password replies. The user record is the first
 * element of the response list.
 */
public class ServerModel {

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

    public static class Response {

        @SerializedName("userId")
        @Expose
        public String userId;
        @SerializedName("token")
        @Expose
        public String token;
        @SerializedName("firstName")
        @Expose
        public String firstName;
        @SerializedName("lastName")
        @Expose
        public String lastName;
        @SerializedName("dob")
        @Expose
        public String dob;
        @SerializedName("standard")
        @Expose
        public String standard;
        @SerializedName("medium")
        @Expose
        public String medium;
        @SerializedName("school")
        @Expose
        public String school;
        @SerializedName("mobile")
        @Expose
        public String mobile;
        @SerializedName("cityId")
        @Expose
        public String cityId;
        @SerializedName("stateId")
        @Expose
        public String stateId;
        @SerializedName("photo")
        @Expose
        public String photo;
        /**
         * A string even though it names a percentage, so parse it before any arithmetic.
         */
        @SerializedName("profilePercentage")
        @Expose
        public String profilePercentage;
    }
}
