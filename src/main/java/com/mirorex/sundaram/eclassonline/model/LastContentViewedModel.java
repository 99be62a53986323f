/*
 * Gson target for a server reply that carries a status word, a message and a list of responses.
 * Each response holds a list of content entries, and each entry describes one piece of course
 * content with its course, chapter, subject, category and content-type identifiers and display
 * names. Callers read the status through getStatus, compare it with the SUCCESS, ERROR and
 * NORESULT constants, and then walk from response down to content. Every value, including position
 * and the expiry flag, arrives as a String, so any numeric or boolean reading is left to the
 * caller.
 */
package com.mirorex.sundaram.eclassonline.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LastContentViewedModel {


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
     * Lower-cases the raw status so it matches the lower-case constants even if the server sends
     * "Success" or "SUCCESS". It throws NullPointerException when the reply had no status key.
     */
    public String getStatus() {
        return status.toLowerCase();
    }


    public class Response {

        @SerializedName("content")
        @Expose
        public List<Content> content = null;

        public class Content {
            @SerializedName("courseId")
            @Expose
            public String courseId;
            @SerializedName("courseName")
            @Expose
            public String courseName;
            /**
             * The JSON key is isCourseExpire but the field is isCourseExpired, and only the
             * annotation binds them. If the field is renamed, the key string must stay exactly as
             * it is.
             */
            @SerializedName("isCourseExpire")
            @Expose
            public String isCourseExpired;
            @SerializedName("chapterId")
            @Expose
            public String chapterId;
            @SerializedName("chapterName")
            @Expose
            public String chapterName;
            @SerializedName("chapterFontId")
            @Expose
            public String chapterFontId;
            @SerializedName("chapterFontName")
            @Expose
            public String chapterFontName;
            @SerializedName("subjectId")
            @Expose
            public String subjectId;
            @SerializedName("subjectName")
            @Expose
            public String subjectName;
            @SerializedName("subjectFontId")
            @Expose
            public String subjectFontId;
            @SerializedName("subjectFontName")
            @Expose
            public String subjectFontName;
            @SerializedName("categoryId")
            @Expose
            public String categoryId;
            @SerializedName("categoryName")
            @Expose
            public String categoryName;
            @SerializedName("superyCategoryId")
            @Expose
            public String superyCategoryId;
            @SerializedName("superyCategoryName")
            @Expose
            public String superyCategoryName;
            @SerializedName("contentId")
            @Expose
            public String contentId;
            @SerializedName("contentName")
            @Expose
            public String contentName;
            @SerializedName("contentFontId")
            @Expose
            public String contentFontId;
            @SerializedName("contentFontName")
            @Expose
            public String contentFontName;
            @SerializedName("contentUrl")
            @Expose
            public String contentUrl;
            @SerializedName("contentTypeId")
            @Expose
            public String contentTypeId;
            @SerializedName("contentSubTypeId")
            @Expose
            public String contentSubTypeId;
            @SerializedName("contentTypeName")
            @Expose
            public String contentTypeName;

            @SerializedName("position")
            @Expose
            public String position;

        }


    }
}
