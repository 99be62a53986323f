/*
 * Holds the Gson-parsed reply of a course listing call: a status, a message and a list of Response
 * blocks, each with a popular list and a user's own list of PopularCourse entries. Callers compare
 * getStatus() with SUCCESS, NORESULT or ERROR before reading the lists. PopularCourse implements
 * ICourseDetails, so its entries can be passed wherever that interface is expected, next to the
 * course types of the other reply models.
 */
package com.mirorex.sundaram.eclassonline.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mirorex.sundaram.eclassonline.ui.interfaces.ICourseDetails;

import java.util.ArrayList;
import java.util.List;

public class AllCoursesModel {

    /**
     * These are lowercase so that they match getStatus(), which lowercases the server's value: for
     * example, "Success" becomes "success" and equals SUCCESS.
     */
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
     * Starts as an empty list, and Gson replaces it only when the "response" key is present. An
     * absent key leaves zero elements, while an explicit JSON null sets the field to null.
     */
    @SerializedName("response")
    @Expose
    public List<Response> response = new ArrayList<>();

    /**
     * Dereferences status, so the reply must have carried a "status" key; without one the field is
     * null and this call throws a NullPointerException.
     */
    public String getStatus() {
        return status.toLowerCase();
    }

    public static class Response {

        @SerializedName("popularCourses")
        @Expose
        public List<PopularCourse> popularCourses = new ArrayList<>();
        @SerializedName("myCourses")
        @Expose
        public List<PopularCourse> myCourses = new ArrayList<>();

        /**
         * Both popularCourses and myCourses hold this type, so the same getters serve either list.
         */
        public static class PopularCourse implements ICourseDetails {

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
            /**
             * The three prices stay as the strings the server sent; callers must parse them before
             * comparing or adding.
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
            @SerializedName("courseDescription")
            @Expose
            public String courseDescription;
            @SerializedName("courseDescriptionFontId")
            @Expose
            public String courseDescriptionFontId;
            @SerializedName("courseDescriptionFontName")
            @Expose
            public String courseDescriptionFontName;
            @SerializedName("isWishlist")
            @Expose
            public String isWishlist;
            
            /**
             * The field name differs from the JSON key: the reply's "courseUsersCount" lands in
             * userCount.
             */
            @SerializedName("courseUsersCount")
            @Expose
            public String userCount;

            /**
             * 
             * @return
             *     The courseId
             */
            @Override
            public String getCourseID() {
                return courseId;
            }


            /**
             * 
             * @return
             *     The courseName
             */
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
                // Filled from the JSON key "categoryName", whereas CourseModel.Course answers the
                // same call from "courseCategoryName".
                return categoryName;
            }

            @Override
            public String getImgUrl() {
                return courseImageUrl;
            }

        }

    }

}
