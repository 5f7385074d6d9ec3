/*
 * Serializable, read-only coupon record with an int id, a name and a double money amount;
 * createtime and endtime are kept as plain strings.
 */
package com.telrorex.entity;

import java.io.Serializable;

public class CouponsEntity implements Serializable {
    private int id;
    private String name;
    private double money;
    private String createtime;
    private String endtime;
    public int getId() { return id; }
    public String getName() { return name; }
    public double getMoney() { return money; }
    public String getCreatetime() { return createtime; }
    public String getEndtime() { return endtime; }
}
