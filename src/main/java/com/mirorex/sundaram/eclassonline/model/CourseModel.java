/*
 * Holds the Gson-parsed reply of a course list call that also carries ads. Each Response has an
 * ads list of Ad entries and two Course lists, one popular and one the user's own. Course
 * implements ICourseDetails, so these courses and those from AllCoursesModel, GetWishlistModel and
 * GlobalSearchModel can be handled through one interface. Callers check getStatus() against the
 * constants first.
 */
package com.mirorex.sundaram.eclassonline.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mirorex.sundaram.eclassonline.ui.interfaces.ICourseDetails;

import java.util.ArrayList;
import java.util.List;

public class CourseModel {

    public static final String SUCCESS = "success";
    public static final String NORESULT = "noresult";
    public static final String ERROR = "error";
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("message")
    @Expose
    public String message;
    /**
     * Starts empty; only an explicit JSON null turns it into null.
     */
    @SerializedName("response")
    @Expose
    public List<Response> response = new ArrayList<>();

    /**
     * Lowercased to match the constants; it dereferences status, so a reply without that key
     * throws here.
     */
    public String getStatus() {
        return status.toLowerCase();
    }

    public static class Response {

        @SerializedName("ads")
        @Expose
        public List<Ad> ads = new ArrayList<>();
        @SerializedName("popularCourses")
        @Expose
        public List<Course> popularCourses = new ArrayList<>();
        @SerializedName("myCourses")
        @Expose
        public List<Course> myCourses = new ArrayList<>();

        /**
         * Reads different JSON keys from the other ICourseDetails types: "courseCategoryId",
         * "courseCategoryName" and "courseIsFree", where AllCoursesModel reads "categoryId",
         * "categoryName" and "isFree".
         */
        public static class Course implements ICourseDetails {

            @SerializedName("courseId")
            @Expose
            public String courseId;
            @SerializedName("courseName")
            @Expose
            public String courseName;
            @SerializedName("courseCategoryId")
            @Expose
            public String courseCategoryId;
            @SerializedName("courseCategoryName")
            @Expose
            public String courseCategoryName;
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
            @SerializedName("courseIsFree")
            @Expose
            public String courseIsFree;
            @SerializedName("courseUsersCount")
            @Expose
            public String courseUsersCount;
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
             * Returns courseCategoryName, so callers of the interface get the category without
             * knowing which key filled it.
             */
            @Override
            public String getCategoryName() {
                return courseCategoryName;
            }

            @Override
            public String getImgUrl() {
                return courseImageUrl;
            }
        }

        /**
         * Every field, including adStartDate and adEndDate, is a raw string; nothing here parses
         * the dates or filters ads by them.
         */
        public static class Ad {

            @SerializedName("adId")
            @Expose
            public String adId;
            @SerializedName("adName")
            @Expose
            public String adName;
            @SerializedName("adImageUrl")
            @Expose
            public String adImageUrl;
            @SerializedName("adActionUrl")
            @Expose
            public String adActionUrl;
            @SerializedName("adStartDate")
            @Expose
            public String adStartDate;
            @SerializedName("adEndDate")
            @Expose
            public String adEndDate;


        }

    }

}
