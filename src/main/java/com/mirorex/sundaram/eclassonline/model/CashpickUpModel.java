/*
 * Holds a Gson-parsed status reply; callers check getStatus() against SUCCESS, NORESULT or ERROR
 * and read message.
 */
package com.mirorex.sundaram.eclassonline.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CashpickUpModel {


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
     * Because the element type is Object, Gson fills this list with generic values such as maps,
     * strings or doubles, not typed objects.
     */
    @SerializedName("response")
    @Expose
    public List<Object> response = new ArrayList<Object>();

    /**
     * 
     * @return
     *     The status
     */
    public String getStatus() {
        return status.toLowerCase();
    }
}
