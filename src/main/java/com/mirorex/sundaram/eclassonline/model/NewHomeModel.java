package com.mirorex.sundaram.eclassonline.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mirorex.sundaram.eclassonline.ui.interfaces.ICourseDetails;

import java.util.List;

/**
 * Gson mapping of the home screen reply. The response list is read by position: element 0 holds
 * superCategoryDetail, element 1 superCategoryList and element 2 myCourses.
 */
public class NewHomeModel {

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
     * Each element of the reply fills one of the three lists; the other two stay null.
     */
    public static class Response {

        @SerializedName("superCategoryDetail")
        @Expose
        public List<SuperCategoryDetail> superCategoryDetail = null;
        @SerializedName("superCategoryList")
        @Expose
        public List<SuperCategoryList> superCategoryList = null;
        @SerializedName("myCourses")
        @Expose
        public List<MyCourse> myCourses = null;

        /**
         * A super category with its popular courses.
         */
        public static class SuperCategoryDetail {

            @SerializedName("superCategoryId")
            @Expose
            public String superCategoryId;
            @SerializedName("superCategoryName")
            @Expose
            public String superCategoryName;
            @SerializedName("courses")
            @Expose
            public List<Course> courses = null;

            /**
             * courseIsFree is "1" for a free course; an empty courseExpireOn (yyyy-MM-dd) means not bought;
             * isWishlist is "0" or "1"; a price of "0" means that plan is not offered.
             */
            public static class Course implements ICourseDetails {

                @SerializedName("courseId")
                @Expose
                public String courseId;
                @SerializedName("courseName")
                @Expose
                public String courseName;
                @SerializedName("categoryName")
                @Expose
                public String categoryName;
                @SerializedName("courseImageUrl")
                @Expose
                public String courseImageUrl;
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
                @SerializedName("isWishlist")
                @Expose
                public String isWishlist;
                @SerializedName("courseExpireOn")
                @Expose
                public String courseExpireOn;

                @Override
                public String getCourseName() {
                    return this.courseName;
                }

                @Override
                public String getCourseID() {
                    return this.courseId;
                }

                @Override
                public String getCategoryName() {
                    return this.categoryName;
                }

                @Override
                public String getImgUrl() {
                    return this.courseImageUrl;
                }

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
            }
        }

        /**
         * A super category tile; counts arrive as strings.
         */
        public static class SuperCategoryList {

            @SerializedName("superCategoryId")
            @Expose
            public String superCategoryId;
            @SerializedName("superCategoryName")
            @Expose
            public String superCategoryName;
            @SerializedName("superCategoryImageUrl")
            @Expose
            public String superCategoryImageUrl;
            @SerializedName("noOfCourses")
            @Expose
            public String noOfCourses;
        }

        /**
         * A course of the user's, with the same keys and meanings as SuperCategoryDetail.Course.
         */
        public static class MyCourse extends SuperCategoryDetail.Course {
        }
    }
}
