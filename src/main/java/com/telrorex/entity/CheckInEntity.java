/*
 * Holds a single time string, readable but not settable from outside.
 */
package com.telrorex.entity;

public class CheckInEntity {
    private String time;
    public String getTime() { return time; }
}
