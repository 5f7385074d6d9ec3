/*
 * Read-only article record holding an int id, an image string and a title.
 */
package com.telrorex.entity;

public class ArticleEntity {
    private int id;
    private String img;
    private String title;
    public int getId() { return id; }
    public String getImg() { return img; }
    public String getTitle() { return title; }
}
