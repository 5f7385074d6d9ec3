/*
 * Read-only message record with an int id and msg, time and type strings.
 */
package com.telrorex.entity;

public class MessageListEntity {
    private int id;
    private String msg;
    private String time;
    private String type;
    public int getId() { return id; }
    public String getMsg() { return msg; }
    public String getTime() { return time; }
    public String getType() { return type; }
}
