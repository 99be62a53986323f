/*
 * Holds a Gson-parsed search reply: a flat list of Response course entries, each implementing
 * ICourseDetails. Each entry has the same fields as GetWishlistModel.Response, including super
 * category, order id, purchase date and duration. Callers check getStatus() against the constants
 * first.
 */
package com.mirorex.sundaram.eclassonline.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mirorex.sundaram.eclassonline.ui.interfaces.ICourseDetails;

import java.util.List;

public class GlobalSearchModel {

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
     * Stays null when the key is missing, so check it before iterating.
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
        // Lowercased to match the constants; it dereferences status, so a reply without one throws
        // here.
        return status.toLowerCase();
    }

    /**
     * A non-static inner class, so each instance holds a reference to its GlobalSearchModel. The
     * getters return the stored fields directly.
     */
    public class Response implements ICourseDetails {

        @SerializedName("courseId")
        @Expose
        public String courseId;
        @SerializedName("courseName")
        @Expose
        public String courseName;
        @SerializedName("categoryId")
        @Expose
        public String categoryId;
        @SerializedName("categoryName")
        @Expose
        public String categoryName;
        @SerializedName("courseImageUrl")
        @Expose
        public String courseImageUrl;
        @SerializedName("courseExpireOn")
        @Expose
        public String courseExpireOn;
        @SerializedName("coursePrice3")
        @Expose
        public String coursePrice3;
        @SerializedName("coursePrice6")
        @Expose
        public String coursePrice6;
        @SerializedName("coursePrice12")
        @Expose
        public String coursePrice12;
        @SerializedName("courseDescription")
        @Expose
        public String courseDescription;
        /**
         * Reads "isFree", unlike GetWishlistModel.Response, whose isFree field is filled from
         * "courseIsFree".
         */
        @SerializedName("isFree")
        @Expose
        public String isFree;
        @SerializedName("courseDescriptionFontId")
        @Expose
        public String courseDescriptionFontId;
        @SerializedName("courseDescriptionFontName")
        @Expose
        public String courseDescriptionFontName;
        @SerializedName("superCategoryId")
        @Expose
        public String superCategoryId;
        @SerializedName("superCategoryName")
        @Expose
        public String superCategoryName;
        @SerializedName("orderId")
        @Expose
        public String orderId;
        @SerializedName("purchasedOn")
        @Expose
        public String purchasedOn;
        @SerializedName("duration")
        @Expose
        public String duration;
        @SerializedName("isWishlist")
        @Expose
        public String isWishlist;
        /**
         * The blank line under the annotations changes nothing: they still apply to
         * courseUsersCount.
         */
        @SerializedName("courseUsersCount")
        @Expose

        public String courseUsersCount;

       
       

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

        @Override
        public String getCategoryName() {
            // Returns categoryName, read from the JSON key "categoryName".
            return categoryName;
        }

        @Override
        public String getImgUrl() {
            return courseImageUrl;
        }

    }
}
