/*
 * Read-only holder of five double amounts (okMoney, sumMoney, yesterdayMoney, tixianMoney,
 * xiaoshiMoney) and an int hour. Doubles hold binary approximations, so summing or comparing
 * amounts for equality can show small rounding differences.
 */
package com.telrorex.entity;

public class WalletEntity {
    private double okMoney;
    private double sumMoney;
    private double yesterdayMoney;
    private double tixianMoney;
    private double xiaoshiMoney;
    private int hour;
    public double getOkMoney() { return okMoney; }
    public double getSumMoney() { return sumMoney; }
    public double getYesterdayMoney() { return yesterdayMoney; }
    public double getTixianMoney() { return tixianMoney; }
    public double getXiaoshiMoney() { return xiaoshiMoney; }
    public int getHour() { return hour; }
}
