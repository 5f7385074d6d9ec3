/*
 * Comment record with an author, a time, the text, an int level and a list of image URLs. Its
 * nested Img is its own type, distinct from the identically shaped Img classes in other entities.
 */
package com.telrorex.entity;

import java.util.List;

public class AllCommentEntity {
    private String userimg;
    private String username;
    private String time;
    private String content;
    private int level;
    private List<Img> imgs;
    public String getUserimg() { return userimg; }
    public String getUsername() { return username; }
    public String getTime() { return time; }
    public String getContent() { return content; }
    public int getLevel() { return level; }
    public List<Img> getImgs() { return imgs; }
    public static class Img {
        private String url;
        public String getUrl() { return url; }
    }
}
