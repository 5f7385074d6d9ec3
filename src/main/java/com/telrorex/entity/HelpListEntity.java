/*
 * Serializable help request with an int state and count, contact and text strings, and an image
 * list, all read through getters only.
 */
package com.telrorex.entity;

import java.io.Serializable;
import java.util.List;

public class HelpListEntity implements Serializable {
    private int state;
    private int count;
    private String name;
    private String phone;
    private String city;
    private String title;
    private String type;
    private String wx;
    private String content;
    private String dismissal;
    private List<Img> img;
    public int getState() { return state; }
    public int getCount() { return count; }
    public String getName() { return name; }
    public String getPhone() { return phone; }
    public String getCity() { return city; }
    public String getTitle() { return title; }
    public String getType() { return type; }
    public String getWx() { return wx; }
    public String getContent() { return content; }
    public String getDismissal() { return dismissal; }
    public List<Img> getImg() { return img; }
    /**
     * Img must be Serializable too, because serializing a HelpListEntity whose img list is
     * non-empty would otherwise throw NotSerializableException.
     */
    public static class Img implements Serializable {
        private String url;
        public String getUrl() { return url; }
    }
}
