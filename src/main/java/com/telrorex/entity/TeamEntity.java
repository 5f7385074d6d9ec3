/*
 * Wraps a single phone string, which is exposed through its getter.
 */
package com.telrorex.entity;

public class TeamEntity {
    private String phone;
    public String getPhone() { return phone; }
}
