/*
 * Read-only record in which state is the only number. type, dismissal, the contact fields,
 * address, classname, time, remarks, weight, content and quality are all strings, so weight in
 * particular must be parsed before any arithmetic.
 */
package com.telrorex.entity;

public class RecoveryDetailEntity {
    private String type;
    private int state;
    private String dismissal;
    private String name;
    private String phone;
    private String address;
    private String classname;
    private String time;
    private String remarks;
    private String weight;
    private String content;
    private String quality;
    public String getType() { return type; }
    public int getState() { return state; }
    public String getDismissal() { return dismissal; }
    public String getName() { return name; }
    public String getPhone() { return phone; }
    public String getAddress() { return address; }
    public String getClassname() { return classname; }
    public String getTime() { return time; }
    public String getRemarks() { return remarks; }
    public String getWeight() { return weight; }
    public String getContent() { return content; }
    public String getQuality() { return quality; }
}
