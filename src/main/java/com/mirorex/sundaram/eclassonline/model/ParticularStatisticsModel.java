package com.mirorex.sundaram.eclassonline.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson mapping of the statistics rows of one chapter or content type.
 */
public class ParticularStatisticsModel {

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

        /**
         * Not mapped from JSON: 0 for the pie chart row, 1 (the default) for a data row.
         */
        public int viewtype = 1;
        @SerializedName("chapterName")
        @Expose
        public String chapterName;
        @SerializedName("chapterFontName")
        @Expose
        public String chapterFontName;
        @SerializedName("contentName")
        @Expose
        public String contentName;
        @SerializedName("contentFontName")
        @Expose
        public String contentFontName;
        @SerializedName("numberSeen")
        @Expose
        public String numberSeen;
        /**
         * Decimal text; the row shows it rounded to a whole number.
         */
        @SerializedName("duration")
        @Expose
        public String duration;
        /**
         * yyyy-MM-dd.
         */
        @SerializedName("lastSeen")
        @Expose
        public String lastSeen;
        @SerializedName("lastAnswered")
        @Expose
        public String lastAnswered;
        @SerializedName("lastScore")
        @Expose
        public String lastScore;
    }
}
