/*
 * Gson fills these fields from the text book reply by the names in @SerializedName, and Response's
 * getters give each book's name and PDF address.
 */
package com.mirorex.sundaram.eclassonline.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson mapping of the text book list of one sub category.
 */
public class CourseBookModel {

    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("message")
    @Expose
    public String message;
    /**
     * Stays null when the reply has no "response" key, so check it before iterating.
     */
    @SerializedName("response")
    @Expose
    public List<Response> response = null;

    /**
     * Returns the field itself, so changes made to the list show in this model.
     */
    public List<Response> getResponse() {
        return response;
    }

    /**
     * One text book; contentUrl is the PDF address.
     */
    public static class Response {

        @SerializedName("contentName")
        @Expose
        public String contentName;
        @SerializedName("contentUrl")
        @Expose
        public String contentUrl;
        @SerializedName("superCategoryId")
        @Expose
        public String superCategoryId;

        public String getContentName() {
            return contentName;
        }

        public String getContentUrl() {
            return contentUrl;
        }
    }
}
