/*
 * Carries a Gson-parsed chapter list reply and lets it pass between Android components as a
 * Parcelable. The outer object writes status, then the typed Response list, then message, and each
 * Response writes its five strings in a fixed order of its own. The Parcel constructors read back
 * in exactly those orders, so adding or moving a field means changing the writer and the reader
 * together.
 */
package com.mirorex.sundaram.eclassonline.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChapterModel implements Parcelable {

    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("response")
    @Expose
    public List<Response> response = null;
    @SerializedName("message")
    @Expose
    public String message;

    public static class Response implements Parcelable {

        @SerializedName("chapterId")
        @Expose
        public String chapterId;
        @SerializedName("chapterFontId")
        @Expose
        public String chapterFontId;
        @SerializedName("chapterName")
        @Expose
        public String chapterName;
        @SerializedName("chapterFontName")
        @Expose
        public String chapterFontName;
        @SerializedName("purchased")
        @Expose
        public String purchased;

        /**
         * Reads id, name, font id, font name, purchased, the order writeToParcel uses rather than
         * the order of the field declarations; if the two orders differed, values would silently
         * land in the wrong fields.
         */
        protected Response(Parcel in) {
            chapterId = in.readString();
            chapterName = in.readString();
            chapterFontId = in.readString();
            chapterFontName = in.readString();
            purchased = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(chapterId);
            dest.writeString(chapterName);
            dest.writeString(chapterFontId);
            dest.writeString(chapterFontName);
            dest.writeString(purchased);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Parcel and createTypedArrayList use this to rebuild Response objects; the Parcelable
         * contract requires a static field with this name.
         */
        public static final Creator<Response> CREATOR = new Creator<Response>() {
            @Override
            public Response createFromParcel(Parcel in) {
                return new Response(in);
            }

            @Override
            public Response[] newArray(int size) {
                return new Response[size];
            }
        };
    }

    public static final String SUCCESS = "success";
    public static final String NORESULT = "noresult";
    public static final String ERROR = "error";

    protected ChapterModel(Parcel in) {
        status = in.readString();
        // Rebuilds each element through Response.CREATOR; a list that writeTypedList wrote as null
        // comes back as null, not empty.
        response = in.createTypedArrayList(Response.CREATOR);
        message = in.readString();
    }


    /**
     * @return
     * The status
     */
    public String getStatus() {
        // Lowercased to match the constants; the call dereferences status, so a reply without that
        // key makes it throw.
        return status.toLowerCase();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        dest.writeTypedList(response);
        dest.writeString(message);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ChapterModel> CREATOR = new Creator<ChapterModel>() {
        @Override
        public ChapterModel createFromParcel(Parcel in) {
            return new ChapterModel(in);
        }

        @Override
        public ChapterModel[] newArray(int size) {
            return new ChapterModel[size];
        }
    };
}
