/*
 * Serializable, read-only record with int count and buyCount and a double money. dayMoney and days
 * are strings, unlike the int days in MyRecoveryDetailEntity.
 */
package com.telrorex.entity;

import java.io.Serializable;

public class MyRecoveryEntity implements Serializable {
    private int id;
    private String name;
    private int count;
    private int buyCount;
    private double money;
    private String dayMoney;
    private String days;
    public int getId() { return id; }
    public String getName() { return name; }
    public int getCount() { return count; }
    public int getBuyCount() { return buyCount; }
    public double getMoney() { return money; }
    public String getDayMoney() { return dayMoney; }
    public String getDays() { return days; }
}
