/*
 * Holds a Gson-parsed wishlist reply: a flat list of Response course entries, each implementing
 * ICourseDetails. Besides the fields the interface exposes, each entry carries description and
 * font data, super category, order id, purchase date, duration and user count. Callers check
 * getStatus() against the constants before reading response.
 */
package com.mirorex.sundaram.eclassonline.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mirorex.sundaram.eclassonline.ui.interfaces.ICourseDetails;

import java.util.List;

public class GetWishlistModel {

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
     * Stays null when the "response" key is missing, so check it before iterating.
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
        // Lowercased to match SUCCESS, NORESULT and ERROR; status must be non-null or this call
        // throws.
        return status.toLowerCase();
    }

    /**
     * Each instance is tied to an enclosing GetWishlistModel because this is a non-static inner
     * class; its getters return the raw fields unchanged.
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
         * The JSON key "courseIsFree" fills the field isFree, whereas GlobalSearchModel reads
         * "isFree" into a field of the same name.
         */
        @SerializedName("courseIsFree")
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
        /**
         * The order id, purchase date and duration are raw strings, with no parsing or validation
         * here.
         */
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
            // Returns categoryName, which comes from the JSON key "categoryName".
            return categoryName;
        }

        @Override
        public String getImgUrl() {
            return courseImageUrl;
        }

    }
}
