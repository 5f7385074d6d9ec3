/*
 * Holds the relativeurl and neturl strings parsed from an upload reply, read through getters.
 */
package com.telrorex.entity;

public class UpLoadPicEntity {
    private String relativeurl;
    private String neturl;
    public String getRelativeurl() { return relativeurl; }
    public String getNeturl() { return neturl; }
}
