/*
 * Read-only record of a title, a time and a money value, with money held as a string.
 */
package com.telrorex.entity;

public class LingQianEntity {
    private String title;
    private String time;
    private String money;
    public String getTitle() { return title; }
    public String getTime() { return time; }
    public String getMoney() { return money; }
}
