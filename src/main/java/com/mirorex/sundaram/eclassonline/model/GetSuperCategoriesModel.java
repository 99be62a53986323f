/*
 * Parses a list of super categories, each with an id, an image URL, a name and counts of courses
 * and mediums. Callers check getStatus() against the constants before reading response.
 */
package com.mirorex.sundaram.eclassonline.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetSuperCategoriesModel {

    public static final String SUCCESS="success";
    public static final String NORESULT="noresult";
    public static final String ERROR="error";

    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("message")
    @Expose
    public String message;
    /**
     * Stays null when the key is absent, so check it before iterating.
     */
    @SerializedName("response")
    @Expose
    public List<Response> response = null;

    /**
     * 
     * @return
     *     The status
     */
    public String getStatus() {
        return status.toLowerCase();
    }

    public class Response {

        @SerializedName("superCategoryId")
        @Expose
        public String superCategoryId;
        @SerializedName("superCategoryImageUrl")
        @Expose
        public String superCategoryImageUrl;
        @SerializedName("superCategoryName")
        @Expose
        public String superCategoryName;
        /**
         * Both counts are strings as sent and must be parsed before any arithmetic.
         */
        @SerializedName("noOfCourses")
        @Expose
        public String noOfCourses;
        @SerializedName("noOfMediums")
        @Expose
        public String noOfMediums;

       

    }
}
