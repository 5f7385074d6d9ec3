/*
 * Read-only spec choice with an int id, a double price, an int count and an img string.
 */
package com.telrorex.entity;

public class SelectSpecEntity {
    private int id;
    private double price;
    private int count;
    private String img;
    public int getId() { return id; }
    public double getPrice() { return price; }
    public int getCount() { return count; }
    public String getImg() { return img; }
}
