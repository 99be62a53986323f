/*
 * Maps a JSON reply that lists categories, each with its courses, into objects that Gson fills,
 * and lets each Response or Course be passed between Android components in a Parcel. A Response
 * writes its two strings and then its course list, and writeList stores each Course through
 * Course.writeToParcel. On the reading side the Parcel constructor rebuilds the list through
 * Course.CREATOR, using Course's class loader. Each Parcel constructor must read its fields in
 * exactly the order writeToParcel writes them, because a Parcel holds values by position, not by
 * name. The outer SuperCategoryModel is not Parcelable, so only its nested objects travel in a
 * Parcel.
 */
package com.mirorex.sundaram.eclassonline.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mirorex.sundaram.eclassonline.ui.interfaces.ICourseDetails;

import java.util.ArrayList;
import java.util.List;

public class SuperCategoryModel {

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
     * status is stored exactly as the server sent it, so a reply of "Success" does not equal
     * SUCCESS unless the caller lowercases it first.
     */
    public static final String SUCCESS = "success";
    public static final String ERROR = "error";
    public static final String NORESULT = "noresult";

    /**
     * This class is static nested, so the CREATOR below can construct it from a Parcel without an
     * outer SuperCategoryModel instance.
     */
    public static class Response implements Parcelable {

        @SerializedName("categoryId")
        @Expose
        public String categoryId;
        @SerializedName("categoryName")
        @Expose
        public String categoryName;
        @SerializedName("courses")
        @Expose
        public List<Course> courses = null;

        /**
         * Returning 0 means the flattened data contains no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.categoryId);
            dest.writeString(this.categoryName);
            // writeList writes the element count and then each Course as a Parcelable value. A
            // null list is written as a count of -1.
            dest.writeList(this.courses);
        }

        /**
         * This no-argument constructor is used when a Response is built without a Parcel, for
         * example when Gson fills it from JSON.
         */
        public Response() {
        }

        /**
         * courses is always set to a new ArrayList before readList fills it. A Response sent with
         * courses == null therefore arrives with an empty list, because readList adds nothing for
         * a count of -1.
         */
        protected Response(Parcel in) {
            this.categoryId = in.readString();
            this.categoryName = in.readString();
            this.courses = new ArrayList<Course>();
            // Course's class loader lets readList find Course.CREATOR when it restores each
            // element.
            in.readList(this.courses, Course.class.getClassLoader());
        }

        /**
         * Android looks up this static field to rebuild Response objects and arrays from a Parcel.
         */
        public static final Parcelable.Creator<Response> CREATOR = new Parcelable.Creator<Response>() {
            @Override
            public Response createFromParcel(Parcel source) {
                return new Response(source);
            }

            @Override
            public Response[] newArray(int size) {
                return new Response[size];
            }
        };

        /**
         * Keeps every JSON value as a string, prices and flags included, and implements
         * ICourseDetails over a subset of those fields.
         */
        public static class Course implements Parcelable, ICourseDetails {

            @SerializedName("courseId")
            @Expose
            public String courseId;
            @SerializedName("courseName")
            @Expose
            public String courseName;
            @SerializedName("courseDescription")
            @Expose
            public String courseDescription;
            @SerializedName("courseDescriptionFontId")
            @Expose
            public String courseDescriptionFontId;
            @SerializedName("courseDescriptionFontName")
            @Expose
            public String courseDescriptionFontName;
            @SerializedName("courseImageUrl")
            @Expose
            public String courseImageUrl;
            @SerializedName("superCategoryId")
            @Expose
            public String superCategoryId;
            @SerializedName("superCategoryName")
            @Expose
            public String superCategoryName;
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
            public int describeContents() {
                return 0;
            }

            /**
             * These 18 fields are written in a fixed order, and any addition, removal or
             * reordering needs the same change in Course(Parcel). Otherwise every later field is
             * read into the wrong slot. For example, dropping courseDescription here would load
             * courseDescriptionFontId into courseDescription.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.courseId);
                dest.writeString(this.courseName);
                dest.writeString(this.courseDescription);
                dest.writeString(this.courseDescriptionFontId);
                dest.writeString(this.courseDescriptionFontName);
                dest.writeString(this.courseImageUrl);
                dest.writeString(this.superCategoryId);
                dest.writeString(this.superCategoryName);
                dest.writeString(this.coursePrice3);
                dest.writeString(this.coursePrice6);
                dest.writeString(this.coursePrice12);
                dest.writeString(this.isFree);
                dest.writeString(this.courseUsersCount);
                dest.writeString(this.purchasedOn);
                dest.writeString(this.courseExpireOn);
                dest.writeString(this.orderId);
                dest.writeString(this.duration);
                dest.writeString(this.isWishlist);
            }

            public Course() {
            }

            /**
             * Reads the 18 strings back in the exact order writeToParcel wrote them.
             */
            protected Course(Parcel in) {
                this.courseId = in.readString();
                this.courseName = in.readString();
                this.courseDescription = in.readString();
                this.courseDescriptionFontId = in.readString();
                this.courseDescriptionFontName = in.readString();
                this.courseImageUrl = in.readString();
                this.superCategoryId = in.readString();
                this.superCategoryName = in.readString();
                this.coursePrice3 = in.readString();
                this.coursePrice6 = in.readString();
                this.coursePrice12 = in.readString();
                this.isFree = in.readString();
                this.courseUsersCount = in.readString();
                this.purchasedOn = in.readString();
                this.courseExpireOn = in.readString();
                this.orderId = in.readString();
                this.duration = in.readString();
                this.isWishlist = in.readString();
            }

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
             * Returns superCategoryName because this Course has no categoryName field. The
             * category name is held separately in Response.categoryName.
             */
            @Override
            public String getCategoryName() {
                return superCategoryName;
            }

            @Override
            public String getImgUrl() {
                return courseImageUrl;
            }

            /**
             * readList reaches this factory through Course's class loader to rebuild each course
             * in Response.courses.
             */
            public static final Parcelable.Creator<Course> CREATOR = new Parcelable.Creator<Course>() {
                @Override
                public Course createFromParcel(Parcel source) {
                    return new Course(source);
                }

                @Override
                public Course[] newArray(int size) {
                    return new Course[size];
                }
            };
        }
    }
}
