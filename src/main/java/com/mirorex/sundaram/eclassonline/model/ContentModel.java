/*
 * Parses a reply that reports which kinds of content exist: each Response holds the flags
 * hasVideos, hasChapters, hasConcepts, hasMindmap, hasMcqs and hasQanda. Callers check getStatus()
 * against the constants before reading them.
 */
package com.mirorex.sundaram.eclassonline.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContentModel {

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
     * Stays null when the "response" key is absent, so check it before indexing.
     */
    @SerializedName("response")
    @Expose
    public List<Response> response = null;

    public String getStatus() {
        return status.toLowerCase();
    }

    public class Response {

        /**
         * The flags are strings, not booleans, so callers compare them with the server's values
         * instead of testing them directly.
         */
        @SerializedName("hasVideos")
        @Expose
        public String hasVideos;
        @SerializedName("hasChapters")
        @Expose
        public String hasChapters;
        @SerializedName("hasConcepts")
        @Expose
        public String hasConcepts;
        @SerializedName("hasMindmap")
        @Expose
        public String hasMindmap;
        @SerializedName("hasMcqs")
        @Expose
        public String hasMcqs;
        @SerializedName("hasQanda")
        @Expose
        public String hasQanda;
        
    }
}
