/*
 * Read-only record with an int id, a createTime string, int days and three double amounts:
 * payMoney, paoqiMoney and money. No accessor derives one amount from another.
 */
package com.telrorex.entity;

public class MyRecoveryDetailEntity {
    private int id;
    private String createTime;
    private double payMoney;
    private double paoqiMoney;
    private int days;
    private double money;
    public int getId() { return id; }
    public String getCreateTime() { return createTime; }
    public double getPayMoney() { return payMoney; }
    public double getPaoqiMoney() { return paoqiMoney; }
    public int getDays() { return days; }
    public double getMoney() { return money; }
}
