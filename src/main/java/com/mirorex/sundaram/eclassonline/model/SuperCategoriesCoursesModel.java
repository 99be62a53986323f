/*
 * Maps a JSON reply holding a status, a message and a list of groups, each with a list of courses,
 * into plain objects through Gson field annotations. Each Course returns part of its data through
 * the ICourseDetails getters: its id, name, three prices, category name and image URL. Code that
 * accepts that interface can then read these values without depending on this class. Response and
 * Course are inner, non-static classes, so every Course instance belongs to an enclosing Response,
 * and every Response belongs to an enclosing SuperCategoriesCoursesModel.
 */
package com.mirorex.sundaram.eclassonline.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mirorex.sundaram.eclassonline.ui.interfaces.ICourseDetails;

import java.util.List;

public class SuperCategoriesCoursesModel {

    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("response")
    @Expose
    public List<Response> response = null;
    /**
     * These status codes are lowercase, and getStatus lowercases the server value, so a reply of
     * "SUCCESS" or "Success" comes back as "success" and equals SUCCESS.
     */
    public static final String SUCCESS = "success";
    public static final String ERROR = "error";
    public static final String NORESULT = "noresult";

    /**
     * Lowercases with the default locale. status must be non-null, or toLowerCase throws
     * NullPointerException.
     */
    public String getStatus() {
        return status.toLowerCase();
    }

    public class Response {

        @SerializedName("courses")
        @Expose
        public List<Course> courses = null;

        /**
         * Every field keeps the raw JSON string, including prices, counts, dates and flags such as
         * isFree and isWishlist, so any numeric or boolean use needs the caller to parse it.
         */
        public class Course implements ICourseDetails {

            @SerializedName("categoryId")
            @Expose
            public String categoryId;
            @SerializedName("categoryName")
            @Expose
            public String categoryName;
            @SerializedName("courseDescription")
            @Expose
            public String courseDescription;
            @SerializedName("courseDescriptionFontId")
            @Expose
            public String courseDescriptionFontId;
            @SerializedName("courseDescriptionFontName")
            @Expose
            public String courseDescriptionFontName;
            @SerializedName("courseId")
            @Expose
            public String courseId;
            @SerializedName("courseName")
            @Expose
            public String courseName;
            @SerializedName("courseImageUrl")
            @Expose
            public String courseImageUrl;
            @SerializedName("superCategoryId")
            @Expose
            public String superCategoryId;
            @SerializedName("superCategoryName")
            @Expose
            public String superCategoryName;
            /**
             * These three prices are returned unchanged by getCoursePrice3, getCoursePrice6 and
             * getCoursePrice12, with no parsing or formatting.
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
            @SerializedName("isFree")
            @Expose
            public String isFree;
            @SerializedName("courseUsersCount")
            @Expose
            public String courseUsersCount;
            @SerializedName("purchasedOn")
            @Expose
            public String purchasedOn;
            @SerializedName("courseExpireOn")
            @Expose
            public String courseExpireOn;
            @SerializedName("orderId")
            @Expose
            public String orderId;
            @SerializedName("duration")
            @Expose
            public String duration;
            @SerializedName("isWishlist")
            @Expose
            public String isWishlist;

            @Override
            public String getCourseID() {
                return courseId;
            }

            @Override
            public String getCourseName() {
                return courseName;
            }

            @Override
            public String getCoursePrice3() {
                return coursePrice3;
            }

            @Override
            public String getCoursePrice6() {
                return coursePrice6;
            }

            @Override
            public String getCoursePrice12() {
                return coursePrice12;
            }

            /**
             * Returns categoryName, the group's name, not superCategoryName, which is also present
             * on this object.
             */
            @Override
            public String getCategoryName() {
                return categoryName;
            }

            /**
             * The interface's image URL comes from the "courseImageUrl" key.
             */
            @Override
            public String getImgUrl() {
                return courseImageUrl;
            }
        }

    }

}
