/*
 * Holds a Gson-parsed course details reply. After getStatus() matches one of the constants, each
 * Response splits into an about list and a subjects list. About entries carry the course name and
 * category, media links, expiry, three prices, description, key features and a free flag; Subject
 * entries carry a subject's name, description and image. Both About and Subject carry a courseId.
 */
package com.mirorex.sundaram.eclassonline.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CourseDetailsModel {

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
     * Starts empty; an absent key keeps it empty, and an explicit JSON null sets it to null.
     */
    @SerializedName("response")
    @Expose
    public List<Response> response = new ArrayList<>();

    /**
     * Lowercased to match SUCCESS, NORESULT and ERROR; status must be present or this call throws.
     */
    public String getStatus() {
        return status.toLowerCase();
    }

    public static class Response {

        /**
         * Both lists start empty, so a reply lacking either key still yields zero elements rather
         * than null.
         */
        @SerializedName("about")
        @Expose
        public List<About> about = new ArrayList<>();
        @SerializedName("subjects")
        @Expose
        public List<Subject> subjects = new ArrayList<>();

         public static class Subject {

            @SerializedName("subjectId")
            @Expose
            public String subjectId;
            /**
             * Each displayed text has a font id and font name beside it: here for subjectName, and
             * in About for the description and the key features.
             */
            @SerializedName("subjectFontId")
            @Expose
            public String subjectFontId;
            @SerializedName("subjectName")
            @Expose
            public String subjectName;
            @SerializedName("subjectFontName")
            @Expose
            public String subjectFontName;
            @SerializedName("subjectDescription")
            @Expose
            public String subjectDescription;
            @SerializedName("courseId")
            @Expose
            public String courseId;
            @SerializedName("subjectImageUrl")
            @Expose
            public String subjectImageUrl;

          

        }

        public static class About {

            @SerializedName("courseCategoryId")
            @Expose
            public String courseCategoryId;
            @SerializedName("courseId")
            @Expose
            public String courseId;
            @SerializedName("courseName")
            @Expose
            public String courseName;
            @SerializedName("courseCategoryName")
            @Expose
            public String courseCategoryName;
            @SerializedName("explainerImageUrl")
            @Expose
            public String explainerImageUrl;
            @SerializedName("explainerVideoUrl")
            @Expose
            public String explainerVideoUrl;
            @SerializedName("vdoCipherUrl")
            @Expose
            public String vdoCipherUrl;
            @SerializedName("expireOn")
            @Expose
            public String expireOn;
            /**
             * Prices stay as the server's strings, unparsed.
             */
            @SerializedName("coursePrice3")
            @Expose
            public String coursePrice3;
            @SerializedName("coursePrice6")
            @Expose
            public String coursePrice6;
            @SerializedName("coursePrice12")
            @Expose
            public String coursePrice12;
            @SerializedName("courseDescriptionFontId")
            @Expose
            public String courseDescriptionFontId;
            @SerializedName("courseDescriptionFontName")
            @Expose
            public String courseDescriptionFontName;
            @SerializedName("courseDescription")
            @Expose
            public String courseDescription;
            @SerializedName("purchaseCount")
            @Expose
            public String purchaseCount;
            @SerializedName("keyFeaturesFontId")
            @Expose
            public String keyFeaturesFontId;
            @SerializedName("keyFeaturesFontName")
            @Expose
            public String keyFeaturesFontName;
            @SerializedName("keyFeatures")
            @Expose
            public String keyFeatures;
            
            @SerializedName("isFree")
            @Expose
            public String isFree;

            public boolean isPaid;

         

        }

    }

}
