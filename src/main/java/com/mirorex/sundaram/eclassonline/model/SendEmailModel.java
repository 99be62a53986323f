package com.mirorex.sundaram.eclassonline.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson mapping of the login-history e-mail reply.
 */
public class SendEmailModel {

    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("message")
    @Expose
    public String message;

    /**
     * Lowercased so it can be compared with "success", "error" or "noresult". Throws
     * NullPointerException when "status" is absent.
     */
    public String getStatus() {
        return status.toLowerCase();
    }
}
