/*
 * Cart line holding product ids, display text, a double price, expressPrice and maxDaiJin, an int
 * maxJinBao, and the isSpec and specid ints. count is the only field with a setter, so it is the
 * one value a caller can change in place.
 */
package com.telrorex.entity;

public class ShoppingCarListEntity {
    private int id;
    private int productid;
    private String productimg;
    private String productname;
    private String spec;
    private double price;
    private int count;
    private double expressPrice;
    private double maxDaiJin;
    private int maxJinBao;
    private int isSpec;
    private int specid;
    public int getId() { return id; }
    public int getProductid() { return productid; }
    public String getProductimg() { return productimg; }
    public String getProductname() { return productname; }
    public String getSpec() { return spec; }
    public double getPrice() { return price; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    public double getExpressPrice() { return expressPrice; }
    public double getMaxDaiJin() { return maxDaiJin; }
    public int getMaxJinBao() { return maxJinBao; }
    public int getIsSpec() { return isSpec; }
    public int getSpecid() { return specid; }
}
