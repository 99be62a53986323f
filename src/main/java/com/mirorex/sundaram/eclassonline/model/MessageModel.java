/*
 * Plain holder pairing a message's text and title with an int id and a long time.
 */
package com.mirorex.sundaram.eclassonline.model;

public class MessageModel {
    public String msg;
    public String title;
    public int id;
    public long time;
}
