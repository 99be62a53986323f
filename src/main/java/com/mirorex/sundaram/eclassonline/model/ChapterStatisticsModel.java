/*
 * Models a Gson-parsed statistics reply. After getStatus() matches one of the constants, each
 * Response offers separate chapters, videos, concepts, mindmap and qanda lists. Every entry in
 * those lists records a content name, a last-seen value, a duration and a view count, all as
 * strings. Response also has an unannotated viewtype integer that is set through its constructors.
 */
package com.mirorex.sundaram.eclassonline.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChapterStatisticsModel {

    public static final String SUCCESS="success";
    public static final String NORESULT="noresult";
    public static final String ERROR="error";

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
     * Lowercased for comparison with SUCCESS, NORESULT and ERROR; status must be non-null or this
     * call throws.
     */
    public String getStatus() {
        return status.toLowerCase();
    }

    public static class Response {

        public int viewtype=1;
        public Response(){}
        public Response(int type){
            viewtype=type;
        }
        /**
         * These lists start null and stay null when their key is missing, so callers must check
         * them before iterating.
         */
        @SerializedName("chapters")
        @Expose
        public List<Chapter> chapters = null;
        @SerializedName("videos")
        @Expose
        public List<Video> videos = null;
        @SerializedName("concepts")
        @Expose
        public List<Concept> concepts = null;
        @SerializedName("mindmap")
        @Expose
        public List<Mindmap> mindmap = null;
        @SerializedName("qanda")
        @Expose
        public List<Qanda> qanda = null;



        /**
         * Chapter, Video, Qanda, Mindmap and Concept all read the same four JSON keys. They are
         * non-static inner classes, so each instance holds a reference to an enclosing Response.
         */
        public class Chapter {

            @SerializedName("contentName")
            @Expose
            public String contentName;
            @SerializedName("lastSeen")
            @Expose
            public String lastSeen;
            @SerializedName("duration")
            @Expose
            public String duration;
            /**
             * Kept as the server's string; parse it before treating it as a count.
             */
            @SerializedName("noOfTimeSeen")
            @Expose
            public String noOfTimeSeen;

        }

        public class Video {

            @SerializedName("contentName")
            @Expose
            public String contentName;
            @SerializedName("lastSeen")
            @Expose
            public String lastSeen;
            @SerializedName("duration")
            @Expose
            public String duration;
            @SerializedName("noOfTimeSeen")
            @Expose
            public String noOfTimeSeen;

       
        }
        public class Qanda {

            @SerializedName("contentName")
            @Expose
            public String contentName;
            @SerializedName("lastSeen")
            @Expose
            public String lastSeen;
            @SerializedName("duration")
            @Expose
            public String duration;
            @SerializedName("noOfTimeSeen")
            @Expose
            public String noOfTimeSeen;



        }
        public class Mindmap {

            @SerializedName("contentName")
            @Expose
            public String contentName;
            @SerializedName("lastSeen")
            @Expose
            public String lastSeen;
            @SerializedName("duration")
            @Expose
            public String duration;
            @SerializedName("noOfTimeSeen")
            @Expose
            public String noOfTimeSeen;



        }

        public class Concept {

            @SerializedName("contentName")
            @Expose
            public String contentName;
            @SerializedName("lastSeen")
            @Expose
            public String lastSeen;
            @SerializedName("duration")
            @Expose
            public String duration;
            @SerializedName("noOfTimeSeen")
            @Expose
            public String noOfTimeSeen;


        }

       
    }
}
