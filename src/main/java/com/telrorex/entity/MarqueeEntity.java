/*
 * Immutable pair of a title and an int id, both fixed by the only constructor.
 */
package com.telrorex.entity;

public class MarqueeEntity {
    private String title;
    private int id;
    public MarqueeEntity(String title, int id) { this.title = title; this.id = id; }
    public String getTitle() { return title; }
    public int getId() { return id; }
}
