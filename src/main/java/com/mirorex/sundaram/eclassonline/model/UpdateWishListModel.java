/*
 * Maps the status and message of a wishlist update reply through Gson. Its untyped response list
 * starts as null, unlike the empty lists in UpdateStatisticsModel and VideoModel.
 */
package com.mirorex.sundaram.eclassonline.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UpdateWishListModel {

    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("response")
    @Expose
    public List<Object> response = null;
    public static final String SUCCESS = "success";
    public static final String ERROR = "error";
    public static final String NORESULT = "noresult";

    public String getStatus() {
        return status.toLowerCase();
    }

}
