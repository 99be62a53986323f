package com.mirorex.sundaram.eclassonline.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson mapping of the text book sub categories of one category. status is compared as sent,
 * without lowercasing.
 */
public class SubCategoriesModel {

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

    public static class Response {

        @SerializedName("superCategoryId")
        @Expose
        public String superCategoryId;
        @SerializedName("superCategoryName")
        @Expose
        public String superCategoryName;
    }
}
