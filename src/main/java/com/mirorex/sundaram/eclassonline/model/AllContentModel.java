/*
 * Models a JSON reply that holds a status, a message and a list of responses. Each response groups
 * lists of chapters, videos, mcqs, concepts, mindmap and qanda items. Gson fills the public fields
 * by matching each @SerializedName key. The same tree can then pass between Android components as
 * a Parcelable. The outer object is written with typed-list Parcel calls, while each Response uses
 * generic list calls in which every element records its own class. Because a Parcel carries no
 * field names, each writeToParcel and its matching Parcel constructor must handle the same fields
 * in the same order.
 */
package com.mirorex.sundaram.eclassonline.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Top-level reply object; Gson builds it through the no-argument constructor and fills the fields,
 * and CREATOR rebuilds it from a Parcel using the protected constructor.
 */
public class AllContentModel implements Parcelable {

    /**
     * Lowercase status values; getStatus lower-cases the raw status, so a reply carrying "Success"
     * yields "success" and equals SUCCESS.
     */
    public final static String SUCCESS = "success";
    public final static String NORESULT = "noresult";
    public final static String ERROR = "error";
    /**
     * Raw status text as sent in the JSON "status" key, with its original casing kept; getStatus
     * is the lower-cased view of it.
     */
    @SerializedName("status")
    @Expose
    public String status;
    /**
     * Stays null when the JSON has no "response" key; the Parcel round trip keeps that null,
     * because createTypedArrayList returns null for a list written as null.
     */
    @SerializedName("response")
    @Expose
    public List<Response> response = null;
    /**
     * Text from the JSON "message" key, copied through the Parcel as a plain string and left null
     * when absent.
     */
    @SerializedName("message")
    @Expose
    public String message;


    /**
     * Lower-cases with the default locale on every call; status must be non-null here, since a
     * reply without a "status" key leaves it null and toLowerCase then throws
     * NullPointerException.
     */
    public String getStatus() {
        return status.toLowerCase();
    }

    /**
     * Used by Gson and by callers that fill the public fields by hand; all three fields start as
     * null.
     */
    public AllContentModel() {
    }

    /**
     * Reads status, then the response list, then message, which is exactly the order writeToParcel
     * writes them; changing one order without the other shifts every later value.
     */
    protected AllContentModel(Parcel in) {
        status = in.readString();
        // Builds each Response through Response.CREATOR, matching the writeTypedList call in
        // writeToParcel, which writes each element's fields without a class name.
        response = in.createTypedArrayList(AllContentModel.Response.CREATOR);
        message = in.readString();
    }

    /**
     * Android looks up this static field by name when unparcelling, so it must stay public, static
     * and named CREATOR.
     */
    public static final Creator<AllContentModel> CREATOR = new Creator<AllContentModel>() {
        @Override
        public AllContentModel createFromParcel(Parcel in) {
            return new AllContentModel(in);
        }

        @Override
        public AllContentModel[] newArray(int size) {
            return new AllContentModel[size];
        }
    };

    /**
     * Zero signals that the parcelled data holds no file descriptors; every field here is a string
     * or a list of plain objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The three writes must mirror the constructor's three reads one for one.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        // Writes the list size followed by each Response's own writeToParcel output; a null list
        // is written as a marker that reads back as null.
        dest.writeTypedList(response);
        dest.writeString(message);
    }

    /**
     * One entry of the reply's response array; each list holds one kind of content item and is
     * filled by Gson from the key named in its annotation.
     */
    public static class Response implements Parcelable {

        /**
         * Declared first but parcelled last; the field order here has no effect on the Parcel,
         * only the write and read sequences do.
         */
        @SerializedName("chapters")
        @Expose
        public List<Chapter> chapters = null;

        /**
         * Videos and the other four content lists are declared as ArrayList, while chapters is
         * declared as List; Gson builds an ArrayList for either type.
         */
        @SerializedName("videos")
        @Expose
        public ArrayList<Video> videos = null;


        @SerializedName("mcqs")
        @Expose
        public ArrayList<Mcq> mcqs;

        @SerializedName("concepts")
        @Expose
        public ArrayList<Concepts> concepts;

        @SerializedName("mindmap")
        @Expose
        public ArrayList<Mindmap> mindmap;

        @SerializedName("qanda")
        @Expose
        public ArrayList<QandA> qanda;


        /**
         * Needed so Gson can create an empty Response before setting the lists from JSON.
         */
        public Response() {
        }

        /**
         * Reads six lists in the order videos, mcqs, concepts, mindmap, qanda, chapters, matching
         * writeToParcel; a list written as null reads back as an empty list here, because readList
         * adds nothing for a negative size.
         */
        protected Response(Parcel in) {
            // readList fills an existing list rather than returning one, so each target list must
            // be created before the call.
            videos = new ArrayList<Video>();
            // writeList stores each element with its class name, and the class loader passed here
            // is the one used to find that class and its CREATOR when rebuilding elements.
            in.readList(videos, Video.class.getClassLoader());
            mcqs = new ArrayList<Mcq>();
            in.readList(mcqs, Mcq.class.getClassLoader());
            concepts = new ArrayList<Concepts>();
            in.readList(concepts, Concepts.class.getClassLoader());
            mindmap = new ArrayList<Mindmap>();
            in.readList(mindmap, Mindmap.class.getClassLoader());
            qanda = new ArrayList<QandA>();
            in.readList(qanda, QandA.class.getClassLoader());
            // Chapters is read last because writeToParcel writes it last; moving it earlier in
            // only one of the two methods would put video data into the chapters list.
            chapters = new ArrayList<Chapter>();
            in.readList(chapters, Chapter.class.getClassLoader());
        }


        /**
         * Uses writeList, which tags every element with its class name; this costs more space than
         * writeTypedList but lets readList rebuild elements without being given a CREATOR.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeList(videos);
            dest.writeList(mcqs);
            dest.writeList(concepts);
            dest.writeList(mindmap);
            dest.writeList(qanda);
            // Adding a seventh list needs the same position here and in the Parcel constructor, or
            // all lists after it are read from the wrong bytes.
            dest.writeList(chapters);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Used by the outer object's createTypedArrayList to rebuild each Response in turn.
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

        /**
         * A qanda content item with seventeen string fields; Gson fills them from JSON, and the
         * Parcel code copies them one by one in declaration order.
         */
        public static class QandA implements Parcelable {
            /**
             * Identifies the content item; as with every field here, any JSON value Gson can read
             * as a string lands as text.
             */
            @SerializedName("contentId")
            @Expose
            public String contentId;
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
            /**
             * The Java name and the JSON key share this exact spelling, which differs from the
             * Name field below; renaming the key would stop Gson from filling it.
             */
            @SerializedName("contentDescritptionFontId")
            @Expose
            public String contentDescritptionFontId;
            @SerializedName("contentDescriptionFontName")
            @Expose
            public String contentDescriptionFontName;
            @SerializedName("contentDescription")
            @Expose
            public String contentDescription;
            /**
             * Kept as text, so a numeric JSON value such as 3 arrives as the string "3".
             */
            @SerializedName("position")
            @Expose
            public String position;
            @SerializedName("contentSubType")
            @Expose
            public String contentSubType;
            /**
             * Carried as plain text like the other URL field; nothing here checks its form.
             */
            @SerializedName("vdoCipherUrl")
            @Expose
            public String vdoCipherUrl;

            /**
             * Reads seventeen strings in declaration order; each readString must match the
             * writeString at the same position in writeToParcel, since swapping contentId and
             * contentName in just one method would exchange their values on read.
             */
            protected QandA(Parcel in) {
                contentId = in.readString();
                contentName = in.readString();
                contentUrl = in.readString();
                contentFontId = in.readString();
                contentFontName = in.readString();
                chapterId = in.readString();
                chapterName = in.readString();
                chapterFontId = in.readString();
                chapterFontName = in.readString();
                contentTypeId = in.readString();
                contentTypeName = in.readString();
                contentDescritptionFontId = in.readString();
                contentDescriptionFontName = in.readString();
                contentDescription = in.readString();
                position = in.readString();
                contentSubType = in.readString();
                // Last of the seventeen reads; a field added to the class must be read and written
                // at the same position in both methods.
                vdoCipherUrl = in.readString();
            }

            /**
             * Found through the class loader passed in Response's readList call, which rebuilds
             * qanda items from their recorded class name.
             */
            public static final Creator<QandA> CREATOR = new Creator<QandA>() {
                @Override
                public QandA createFromParcel(Parcel in) {
                    return new QandA(in);
                }

                @Override
                public QandA[] newArray(int size) {
                    return new QandA[size];
                }
            };

            /**
             * Gson needs this no-argument constructor; otherwise it falls back to creating the
             * object without running any constructor.
             */
            public QandA() {

            }

            /**
             * No file descriptors are written, so zero is returned.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes the same seventeen strings in the same order the constructor reads them; null
             * fields are written as null strings and read back as null.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(contentId);
                dest.writeString(contentName);
                dest.writeString(contentUrl);
                dest.writeString(contentFontId);
                dest.writeString(contentFontName);
                dest.writeString(chapterId);
                dest.writeString(chapterName);
                dest.writeString(chapterFontId);
                dest.writeString(chapterFontName);
                dest.writeString(contentTypeId);
                dest.writeString(contentTypeName);
                dest.writeString(contentDescritptionFontId);
                dest.writeString(contentDescriptionFontName);
                dest.writeString(contentDescription);
                dest.writeString(position);
                dest.writeString(contentSubType);
                dest.writeString(vdoCipherUrl);
            }
        }

        /**
         * A mindmap content item whose seventeen fields, JSON keys and Parcel order are identical
         * to QandA's, so a change in one of these item classes usually needs matching changes in
         * the others.
         */
        public static class Mindmap implements Parcelable {
            @SerializedName("contentId")
            @Expose
            public String contentId;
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
            @SerializedName("contentDescritptionFontId")
            @Expose
            public String contentDescritptionFontId;
            @SerializedName("contentDescriptionFontName")
            @Expose
            public String contentDescriptionFontName;
            @SerializedName("contentDescription")
            @Expose
            public String contentDescription;

            /**
             * As in the other item classes, position and the two fields after it come last in the
             * Parcel sequence too.
             */
            @SerializedName("position")
            @Expose
            public String position;

            @SerializedName("contentSubType")
            @Expose
            public String contentSubType;

            @SerializedName("vdoCipherUrl")
            @Expose
            public String vdoCipherUrl;

            /**
             * Mirrors writeToParcel field for field; the order must stay in step with it, not with
             * QandA.
             */
            protected Mindmap(Parcel in) {
                contentId = in.readString();
                contentName = in.readString();
                contentUrl = in.readString();
                contentFontId = in.readString();
                contentFontName = in.readString();
                chapterId = in.readString();
                chapterName = in.readString();
                chapterFontId = in.readString();
                chapterFontName = in.readString();
                contentTypeId = in.readString();
                contentTypeName = in.readString();
                contentDescritptionFontId = in.readString();
                contentDescriptionFontName = in.readString();
                contentDescription = in.readString();
                position = in.readString();
                contentSubType = in.readString();
                vdoCipherUrl = in.readString();
            }

            /**
             * Rebuilds Mindmap elements for the mindmap list when Response reads its lists.
             */
            public static final Creator<Mindmap> CREATOR = new Creator<Mindmap>() {
                @Override
                public Mindmap createFromParcel(Parcel in) {
                    return new Mindmap(in);
                }

                @Override
                public Mindmap[] newArray(int size) {
                    return new Mindmap[size];
                }
            };

            /**
             * Required for Gson to create an empty Mindmap before filling the fields.
             */
            public Mindmap() {

            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes fields in declaration order, which is the order the Parcel constructor
             * expects.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(contentId);
                dest.writeString(contentName);
                dest.writeString(contentUrl);
                dest.writeString(contentFontId);
                dest.writeString(contentFontName);
                dest.writeString(chapterId);
                dest.writeString(chapterName);
                dest.writeString(chapterFontId);
                dest.writeString(chapterFontName);
                dest.writeString(contentTypeId);
                dest.writeString(contentTypeName);
                dest.writeString(contentDescritptionFontId);
                dest.writeString(contentDescriptionFontName);
                dest.writeString(contentDescription);
                dest.writeString(position);
                dest.writeString(contentSubType);
                dest.writeString(vdoCipherUrl);
            }
        }


        /**
         * A concepts content item with the same seventeen string fields and Parcel order as QandA
         * and Mindmap.
         */
        public static class Concepts implements Parcelable {
            @SerializedName("contentId")
            @Expose
            public String contentId;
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
            @SerializedName("contentDescritptionFontId")
            @Expose
            public String contentDescritptionFontId;
            @SerializedName("contentDescriptionFontName")
            @Expose
            public String contentDescriptionFontName;
            @SerializedName("contentDescription")
            @Expose
            public String contentDescription;

            @SerializedName("position")
            @Expose
            public String position;

            @SerializedName("contentSubType")
            @Expose
            public String contentSubType;

            @SerializedName("vdoCipherUrl")
            @Expose
            public String vdoCipherUrl;

            /**
             * Reads back what writeToParcel wrote, position by position; a missing or extra read
             * here would misalign every following field.
             */
            protected Concepts(Parcel in) {
                contentId = in.readString();
                contentName = in.readString();
                contentUrl = in.readString();
                contentFontId = in.readString();
                contentFontName = in.readString();
                chapterId = in.readString();
                chapterName = in.readString();
                chapterFontId = in.readString();
                chapterFontName = in.readString();
                contentTypeId = in.readString();
                contentTypeName = in.readString();
                contentDescritptionFontId = in.readString();
                contentDescriptionFontName = in.readString();
                contentDescription = in.readString();
                position = in.readString();
                contentSubType = in.readString();
                vdoCipherUrl = in.readString();
            }

            /**
             * Used when Response rebuilds the concepts list from each element's recorded class.
             */
            public static final Creator<Concepts> CREATOR = new Creator<Concepts>() {
                @Override
                public Concepts createFromParcel(Parcel in) {
                    return new Concepts(in);
                }

                @Override
                public Concepts[] newArray(int size) {
                    return new Concepts[size];
                }
            };

            /**
             * Lets Gson create a Concepts instance before assigning fields from JSON.
             */
            public Concepts() {

            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * The seventeen writes must match the constructor's reads in count and order.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(contentId);
                dest.writeString(contentName);
                dest.writeString(contentUrl);
                dest.writeString(contentFontId);
                dest.writeString(contentFontName);
                dest.writeString(chapterId);
                dest.writeString(chapterName);
                dest.writeString(chapterFontId);
                dest.writeString(chapterFontName);
                dest.writeString(contentTypeId);
                dest.writeString(contentTypeName);
                dest.writeString(contentDescritptionFontId);
                dest.writeString(contentDescriptionFontName);
                dest.writeString(contentDescription);
                dest.writeString(position);
                dest.writeString(contentSubType);
                dest.writeString(vdoCipherUrl);
            }


        }

        /**
         * An mcqs content item with the same seventeen string fields and Parcel layout as the
         * other content item classes.
         */
        public static class Mcq implements Parcelable {
            @SerializedName("contentId")
            @Expose
            public String contentId;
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
            @SerializedName("contentDescritptionFontId")
            @Expose
            public String contentDescritptionFontId;
            @SerializedName("contentDescriptionFontName")
            @Expose
            public String contentDescriptionFontName;
            @SerializedName("contentDescription")
            @Expose
            public String contentDescription;
            @SerializedName("position")
            @Expose
            public String position;
            @SerializedName("contentSubType")
            @Expose
            public String contentSubType;
            @SerializedName("vdoCipherUrl")
            @Expose
            public String vdoCipherUrl;

            /**
             * Same read order as writeToParcel below; both must change together when a field is
             * added.
             */
            protected Mcq(Parcel in) {
                contentId = in.readString();
                contentName = in.readString();
                contentUrl = in.readString();
                contentFontId = in.readString();
                contentFontName = in.readString();
                chapterId = in.readString();
                chapterName = in.readString();
                chapterFontId = in.readString();
                chapterFontName = in.readString();
                contentTypeId = in.readString();
                contentTypeName = in.readString();
                contentDescritptionFontId = in.readString();
                contentDescriptionFontName = in.readString();
                contentDescription = in.readString();
                position = in.readString();
                contentSubType = in.readString();
                vdoCipherUrl = in.readString();
            }

            /**
             * Rebuilds Mcq elements when Response reads its mcqs list.
             */
            public static final Creator<Mcq> CREATOR = new Creator<Mcq>() {
                @Override
                public Mcq createFromParcel(Parcel in) {
                    return new Mcq(in);
                }

                @Override
                public Mcq[] newArray(int size) {
                    return new Mcq[size];
                }
            };

            /**
             * No-argument constructor for Gson; leaves every field null until JSON values are
             * assigned.
             */
            public Mcq() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes the fields in declaration order; a field that was never set is written as
             * null and restored as null.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(contentId);
                dest.writeString(contentName);
                dest.writeString(contentUrl);
                dest.writeString(contentFontId);
                dest.writeString(contentFontName);
                dest.writeString(chapterId);
                dest.writeString(chapterName);
                dest.writeString(chapterFontId);
                dest.writeString(chapterFontName);
                dest.writeString(contentTypeId);
                dest.writeString(contentTypeName);
                dest.writeString(contentDescritptionFontId);
                dest.writeString(contentDescriptionFontName);
                dest.writeString(contentDescription);
                dest.writeString(position);
                dest.writeString(contentSubType);
                dest.writeString(vdoCipherUrl);
            }


        }

        /**
         * A videos content item sharing the seventeen-field layout of the other content classes;
         * unlike Chapter, it has no videoStatus field.
         */
        public static class Video implements Parcelable {
            @SerializedName("contentId")
            @Expose
            public String contentId;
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
            @SerializedName("contentDescritptionFontId")
            @Expose
            public String contentDescritptionFontId;
            @SerializedName("contentDescriptionFontName")
            @Expose
            public String contentDescriptionFontName;
            @SerializedName("contentDescription")
            @Expose
            public String contentDescription;
            @SerializedName("position")
            @Expose
            public String position;
            @SerializedName("contentSubType")
            @Expose
            public String contentSubType;
            @SerializedName("vdoCipherUrl")
            @Expose
            public String vdoCipherUrl;

            /**
             * Reads seventeen strings in the exact order writeToParcel emits them.
             */
            protected Video(Parcel in) {
                contentId = in.readString();
                contentName = in.readString();
                contentUrl = in.readString();
                contentFontId = in.readString();
                contentFontName = in.readString();
                chapterId = in.readString();
                chapterName = in.readString();
                chapterFontId = in.readString();
                chapterFontName = in.readString();
                contentTypeId = in.readString();
                contentTypeName = in.readString();
                contentDescritptionFontId = in.readString();
                contentDescriptionFontName = in.readString();
                contentDescription = in.readString();
                position = in.readString();
                contentSubType = in.readString();
                vdoCipherUrl = in.readString();
            }

            /**
             * Used for elements of the videos list, whose class loader Response passes to
             * readList.
             */
            public static final Creator<Video> CREATOR = new Creator<Video>() {
                @Override
                public Video createFromParcel(Parcel in) {
                    return new Video(in);
                }

                @Override
                public Video[] newArray(int size) {
                    return new Video[size];
                }
            };

            /**
             * Lets Gson create a Video with all fields null before filling them.
             */
            public Video() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Must stay aligned with the Parcel constructor above, one writeString per readString.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(contentId);
                dest.writeString(contentName);
                dest.writeString(contentUrl);
                dest.writeString(contentFontId);
                dest.writeString(contentFontName);
                dest.writeString(chapterId);
                dest.writeString(chapterName);
                dest.writeString(chapterFontId);
                dest.writeString(chapterFontName);
                dest.writeString(contentTypeId);
                dest.writeString(contentTypeName);
                dest.writeString(contentDescritptionFontId);
                dest.writeString(contentDescriptionFontName);
                dest.writeString(contentDescription);
                dest.writeString(position);
                dest.writeString(contentSubType);
                dest.writeString(vdoCipherUrl);
            }

        }

        /**
         * A chapters entry with eighteen string fields: the seventeen of the content classes plus
         * videoStatus. The three description fields follow contentName here, so its Parcel order
         * differs from the other item classes.
         */
        public static class Chapter implements Parcelable {
            @SerializedName("contentId")
            @Expose
            public String contentId;

            @SerializedName("contentName")
            @Expose
            public String contentName;

            /**
             * Declared, written and read right after contentName, third in this class's Parcel
             * sequence rather than fourteenth as in the content item classes.
             */
            @SerializedName("contentDescription")
            @Expose
            public String contentDescription;

            @SerializedName("contentDescritptionFontId")
            @Expose
            public String contentDescritptionFontId;

            @SerializedName("contentDescriptionFontName")
            @Expose
            public String contentDescriptionFontName;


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
            @SerializedName("position")
            @Expose
            public String position;

            @SerializedName("contentSubType")
            @Expose
            public String contentSubType;

            @SerializedName("vdoCipherUrl")
            @Expose
            public String vdoCipherUrl;

            /**
             * Present only on Chapter; it is filled from the JSON "videoStatus" key and written
             * and read last in the Parcel.
             */
            @SerializedName("videoStatus")
            @Expose
            public String videoStatus;

            /**
             * Follows this class's own declaration order, which is not the content classes' order;
             * copying a constructor from another item class would misplace the description fields.
             */
            protected Chapter(Parcel in) {
                contentId = in.readString();
                contentName = in.readString();
                contentDescription = in.readString();
                contentDescritptionFontId = in.readString();
                contentDescriptionFontName = in.readString();
                contentUrl = in.readString();
                contentFontId = in.readString();
                contentFontName = in.readString();
                chapterId = in.readString();
                chapterName = in.readString();
                chapterFontId = in.readString();
                chapterFontName = in.readString();
                contentTypeId = in.readString();
                contentTypeName = in.readString();
                position = in.readString();
                contentSubType = in.readString();
                vdoCipherUrl = in.readString();
                // Eighteenth and final read, matching the last write in writeToParcel.
                videoStatus = in.readString();
            }

            /**
             * Rebuilds Chapter elements when Response reads its chapters list, which is the last
             * list in the Parcel.
             */
            public static final Creator<Chapter> CREATOR = new Creator<Chapter>() {
                @Override
                public Chapter createFromParcel(Parcel in) {
                    return new Chapter(in);
                }

                @Override
                public Chapter[] newArray(int size) {
                    return new Chapter[size];
                }
            };

            /**
             * Needed by Gson to create a Chapter before filling its fields from JSON.
             */
            public Chapter() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes eighteen strings in declaration order, matching the Parcel constructor one
             * for one.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(contentId);
                dest.writeString(contentName);
                dest.writeString(contentDescription);
                dest.writeString(contentDescritptionFontId);
                dest.writeString(contentDescriptionFontName);
                dest.writeString(contentUrl);
                dest.writeString(contentFontId);
                dest.writeString(contentFontName);
                dest.writeString(chapterId);
                dest.writeString(chapterName);
                dest.writeString(chapterFontId);
                dest.writeString(chapterFontName);
                dest.writeString(contentTypeId);
                dest.writeString(contentTypeName);
                dest.writeString(position);
                dest.writeString(contentSubType);
                dest.writeString(vdoCipherUrl);
                // Written last so that the first seventeen positions stay unchanged; a new field
                // added after it must also be read after videoStatus.
                dest.writeString(videoStatus);
            }


        }


    }
}
