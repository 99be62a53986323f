/*
 * Maps a reply reporting a statistics update through Gson, using its status and message. The
 * untyped response list starts empty rather than null.
 */
package com.mirorex.sundaram.eclassonline.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class UpdateStatisticsModel {

    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("response")
    @Expose
    public List<Object> response = new ArrayList<Object>();
    public static final String SUCCESS = "success";
    public static final String ERROR = "error";
    public static final String NORESULT = "noresult";

    public String getStatus() {
        return status.toLowerCase();
    }

}
