/*
 * Gson target for a user's course list, where each response holds two lists, myCourses and
 * expired. Entries in both lists share the same course fields: purchase details, a description
 * with its font, category, duration, expiry, user count, three price fields, image URL, a wishlist
 * flag, and order, token, transaction and promo codes. Only MyCourse implements ICourseDetails,
 * exposing its id, name, three prices, category name and image URL through getters. This means
 * active courses can be handed to code that takes ICourseDetails while Expired entries cannot.
 * Status is compared via getStatus with the lower-case constants.
 */
package com.mirorex.sundaram.eclassonline.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mirorex.sundaram.eclassonline.ui.interfaces.ICourseDetails;

import java.util.List;

public class MyCoursesModel {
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
     * Lower-cases status so SUCCESS, ERROR and NORESULT match whatever casing the server uses. It
     * throws NullPointerException when status is null.
     */
    public String getStatus() {
        return status.toLowerCase();
    }

    /**
     * Static, so it can be built without an enclosing MyCoursesModel. Expired and MyCourse, by
     * contrast, are inner classes tied to a Response instance.
     */
    public static class Response {
        /**
         * Both this list and expired stay null when their key is absent, so each needs its own
         * null check.
         */
        @SerializedName("myCourses")
        @Expose
        public List<MyCourse> myCourses = null;
        @SerializedName("expired")
        @Expose
        public List<Expired> expired = null;

        /**
         * Has the same field set and JSON keys as MyCourse but does not implement ICourseDetails.
         * A field added to one class is not picked up by the other.
         */
        public class Expired {
            @SerializedName("userCourseId")
            @Expose
            public String userCourseId;
            @SerializedName("medium")
            @Expose
            public String medium;
            @SerializedName("purchasedOn")
            @Expose
            public String purchasedOn;
            @SerializedName("courseId")
            @Expose
            public String courseId;
            @SerializedName("courseName")
            @Expose
            public String courseName;
            /**
             * Flags such as courseIsFree and isWishlist arrive as Strings, so any true/false test
             * depends on the exact text the server sends.
             */
            @SerializedName("courseIsFree")
            @Expose
            public String courseIsFree;
            @SerializedName("courseDescription")
            @Expose
            public String courseDescription;
            @SerializedName("courseDescriptionFontId")
            @Expose
            public String courseDescriptionFontId;
            @SerializedName("courseDescriptionFontName")
            @Expose
            public String courseDescriptionFontName;
            @SerializedName("courseCategoryName")
            @Expose
            public String courseCategoryName;
            @SerializedName("courseCategoryId")
            @Expose
            public String courseCategoryId;
            @SerializedName("duration")
            @Expose
            public String duration;
            /**
             * courseExpireOn and duration stay unparsed Strings, and date handling is left to
             * callers.
             */
            @SerializedName("courseExpireOn")
            @Expose
            public String courseExpireOn;
            @SerializedName("courseUsersCount")
            @Expose
            public String courseUsersCount;
            @SerializedName("coursePrice3")
            @Expose
            public String coursePrice3;
            @SerializedName("coursePrice6")
            @Expose
            public String coursePrice6;
            @SerializedName("coursePrice12")
            @Expose
            public String coursePrice12;
            @SerializedName("courseImageUrl")
            @Expose
            public String courseImageUrl;
            @SerializedName("isWishlist")
            @Expose
            public String isWishlist;
            @SerializedName("orderId")
            @Expose
            public String orderId;
            /**
             * The field and its JSON key are both spelled purchasetoken with a lower-case "token",
             * and the key must match exactly.
             */
            @SerializedName("purchasetoken")
            @Expose
            public String purchasetoken;
            @SerializedName("transactionId")
            @Expose
            public String transactionId;
            @SerializedName("promocode")
            @Expose
            public String promocode;

        }

        /**
         * Implements ICourseDetails by returning its own Gson-filled fields. Each getter returns
         * null when its JSON key was absent.
         */
        public class MyCourse implements ICourseDetails {
            @SerializedName("userCourseId")
            @Expose
            public String userCourseId;
            @SerializedName("medium")
            @Expose
            public String medium;
            @SerializedName("purchasedOn")
            @Expose
            public String purchasedOn;
            @SerializedName("courseId")
            @Expose
            public String courseId;
            @SerializedName("courseName")
            @Expose
            public String courseName;
            @SerializedName("courseIsFree")
            @Expose
            public String courseIsFree;
            @SerializedName("courseDescription")
            @Expose
            public String courseDescription;
            @SerializedName("courseDescriptionFontId")
            @Expose
            public String courseDescriptionFontId;
            @SerializedName("courseDescriptionFontName")
            @Expose
            public String courseDescriptionFontName;
            @SerializedName("courseCategoryName")
            @Expose
            public String courseCategoryName;
            @SerializedName("courseCategoryId")
            @Expose
            public String courseCategoryId;
            @SerializedName("duration")
            @Expose
            public String duration;
            @SerializedName("courseExpireOn")
            @Expose
            public String courseExpireOn;
            @SerializedName("courseUsersCount")
            @Expose
            public String courseUsersCount;
            @SerializedName("coursePrice3")
            @Expose
            public String coursePrice3;
            @SerializedName("coursePrice6")
            @Expose
            public String coursePrice6;
            @SerializedName("coursePrice12")
            @Expose
            public String coursePrice12;
            @SerializedName("courseImageUrl")
            @Expose
            public String courseImageUrl;
            @SerializedName("isWishlist")
            @Expose
            public String isWishlist;
            @SerializedName("orderId")
            @Expose
            public String orderId;
            @SerializedName("purchasetoken")
            @Expose
            public String purchasetoken;
            @SerializedName("transactionId")
            @Expose
            public String transactionId;
            @SerializedName("promocode")
            @Expose
            public String promocode;

            /**
             * Returns courseId under the interface's getCourseID spelling.
             */
            @Override
            public String getCourseID() {
                return this.courseId;
            }

            @Override
            public String getCourseName() {
                return this.courseName;
            }

            /**
             * The three price getters return coursePrice3, coursePrice6 and coursePrice12
             * unchanged as Strings, leaving parsing and formatting to callers.
             */
            @Override
            public String getCoursePrice3() {
                return this.coursePrice3;
            }

            @Override
            public String getCoursePrice6() {
                return this.coursePrice6;
            }

            @Override
            public String getCoursePrice12() {
                return this.coursePrice12;
            }

            /**
             * Returns courseCategoryName; courseCategoryId is not exposed through the interface.
             */
            @Override
            public String getCategoryName() {
                return this.courseCategoryName;
            }

            /**
             * Returns courseImageUrl exactly as received, without checking or resolving it.
             */
            @Override
            public String getImgUrl() {
                return this.courseImageUrl;
            }
        }
    }
}
