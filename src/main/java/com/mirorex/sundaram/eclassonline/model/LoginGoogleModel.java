/*
 * Gson target for a login reply: a status word, a message and a list of user records. Each record
 * holds a user id, a token, name, profile details, contact fields, city and state ids, a photo and
 * a profile percentage, all as Strings. Status is read via getStatus and compared with the
 * lower-case constants.
 */
package com.mirorex.sundaram.eclassonline.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LoginGoogleModel {


    @SerializedName("response")
    @Expose
    public List<Response> response = null;

    public static final String SUCCESS = "success";
    public static final String ERROR = "error";
    public static final String NORESULT = "noresult";
    @SerializedName("status")
    @Expose
    public String status;

    @SerializedName("message")
    @Expose
    public String message;

    /**
     * Lower-cases status so it matches SUCCESS, ERROR or NORESULT whatever casing the server uses.
     * A missing status key makes this throw NullPointerException.
     */
    public String getStatus() {
        return status.toLowerCase();
    }


    
    public class Response {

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
        @SerializedName("email")
        @Expose
        public String email;
        @SerializedName("cityId")
        @Expose
        public String cityId;
        @SerializedName("stateId")
        @Expose
        public String stateId;
        @SerializedName("photo")
        @Expose
        public String photo;
        @SerializedName("profilePercentage")
        @Expose
        public String profilePercentage;

    }
}
