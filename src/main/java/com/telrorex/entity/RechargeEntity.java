/*
 * Immutable price string and int id, both fixed by the only constructor.
 */
package com.telrorex.entity;

public class RechargeEntity {
    private String price;
    private int id;
    public RechargeEntity(String price, int id) { this.price = price; this.id = id; }
    public String getPrice() { return price; }
    public int getId() { return id; }
}
