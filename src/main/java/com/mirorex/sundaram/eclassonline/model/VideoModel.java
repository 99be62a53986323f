/*
 * Maps a JSON reply that lists content items, each tied to a chapter and a content type, into
 * Gson-filled objects, and makes each item Parcelable so it can be passed between Android
 * components. writeToParcel and the Parcel constructor work as a pair: twelve strings go out and
 * come back in the same positional order. CREATOR is the entry point Android uses to call that
 * constructor. The outer VideoModel is not Parcelable; only its Response items are.
 */
package com.mirorex.sundaram.eclassonline.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VideoModel {

    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("message")
    @Expose
    public String message;
    /**
     * The list starts empty rather than null. A reply without a "response" key, parsed through the
     * implicit no-argument constructor, therefore still yields a list that can be iterated.
     */
    @SerializedName("response")
    @Expose
    public List<Response> response = new ArrayList<Response>();
    public static final String SUCCESS = "success";
    public static final String ERROR = "error";
    public static final String NORESULT = "noresult";

    /**
     * Lowercases with the default locale, so "SUCCESS" becomes "success". Throws
     * NullPointerException if the reply had no status.
     */
    public String getStatus() {
        return status.toLowerCase();
    }

    /**
     * This class is static nested, so CREATOR can build it from a Parcel without a VideoModel
     * instance.
     */
    public static class Response implements Parcelable {
        @SerializedName("contentId")
        @Expose
        public String contentId;
        @SerializedName("mcqId")
        @Expose
        public String mcqId;
        @SerializedName("contentName")
        @Expose
        public String contentName;
        @SerializedName("contentUrl")
        @Expose
        public String contentUrl;
        @SerializedName("contentFontId")
        @Expose
        public String contentFontId;
        @SerializedName("contentFontName")
        @Expose
        public String contentFontName;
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
        @SerializedName("contentTypeId")
        @Expose
        public String contentTypeId;
        @SerializedName("contentTypeName")
        @Expose
        public String contentTypeName;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The field order here is the wire format. Swapping two writes, say contentName and
         * contentUrl, without the same swap in Response(Parcel) would exchange those two values on
         * the receiving side.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.contentId);
            dest.writeString(this.mcqId);
            dest.writeString(this.contentName);
            dest.writeString(this.contentUrl);
            dest.writeString(this.contentFontId);
            dest.writeString(this.contentFontName);
            dest.writeString(this.chapterId);
            dest.writeString(this.chapterName);
            dest.writeString(this.chapterFontId);
            dest.writeString(this.chapterFontName);
            dest.writeString(this.contentTypeId);
            dest.writeString(this.contentTypeName);
        }

        public Response() {
        }

        /**
         * Mirrors writeToParcel with one readString per written string. A null field written by
         * writeString comes back as null.
         */
        protected Response(Parcel in) {
            this.contentId = in.readString();
            this.mcqId = in.readString();
            this.contentName = in.readString();
            this.contentUrl = in.readString();
            this.contentFontId = in.readString();
            this.contentFontName = in.readString();
            this.chapterId = in.readString();
            this.chapterName = in.readString();
            this.chapterFontId = in.readString();
            this.chapterFontName = in.readString();
            this.contentTypeId = in.readString();
            this.contentTypeName = in.readString();
        }

        /**
         * Android finds this static field by name when unparcelling. newArray lets typed arrays of
         * Response be created from a Parcel.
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
    }

}
