/*
 * Read-only data holder: an int id plus url and title strings, each with a getter.
 */
package com.telrorex.entity;

public class TableEntity {
    private int id;
    private String url;
    private String title;
    public int getId() { return id; }
    public String getUrl() { return url; }
    public String getTitle() { return title; }
}
