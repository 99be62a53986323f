/*
 * Maps a JSON reply of status, message and a list of entries, each with an id, name, image URL and
 * order, into objects through Gson. The JSON keys carry a "tb" prefix that the Java field names
 * drop, so @SerializedName is what ties each key to its field.
 */
package com.mirorex.sundaram.eclassonline.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TextBookCategoriesModel {

    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("response")
    @Expose
    public List<Response> response = null;
    public static final String SUCCESS = "success";
    public static final String ERROR = "error";
    public static final String NORESULT = "noresult";

    public String getStatus() {
        return status.toLowerCase();
    }

    public class Response {

        @SerializedName("tbSuperCategoryId")
        @Expose
        public String superCategoryId;
        @SerializedName("tbSuperCategoryName")
        @Expose
        public String superCategoryName;
        @SerializedName("tbSuperCategoryImageUrl")
        @Expose
        public String superCategoryImageUrl;
        /**
         * The order value is kept as a string, so comparing it as text without parsing would put
         * "10" before "9".
         */
        @SerializedName("tbSuperCategoryOrder")
        @Expose
        public String superCategoryOrder;

    }

}
