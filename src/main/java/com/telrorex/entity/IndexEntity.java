/*
 * Groups two lists, banner_list and notice_list, and keeps those field names in the getter names.
 * Each Banner carries an image, an int type, a title and a value string; each Notice carries an
 * int id and a title.
 */
package com.telrorex.entity;

import java.util.List;

public class IndexEntity {
    private List<Banner> banner_list;
    private List<Notice> notice_list;
    public List<Banner> getBanner_list() { return banner_list; }
    public List<Notice> getNotice_list() { return notice_list; }
    public static class Banner {
        private String img;
        private int type;
        private String title;
        private String value;
        public String getImg() { return img; }
        public int getType() { return type; }
        public String getTitle() { return title; }
        public String getValue() { return value; }
    }
    public static class Notice {
        private int id;
        private String title;
        public int getId() { return id; }
        public String getTitle() { return title; }
    }
}
