/*
 * Carries one product line between screens: ids, a count, prices, display text and a note, all
 * with getters and setters. It can be serialized because every field is a primitive or a String.
 */
package com.telrorex.entity;

import java.io.Serializable;

public class CommitProductEntity implements Serializable {
    private int productid;
    private int count;
    /**
     * Money amounts are doubles, while jinbao is an int here and a String in CommitPaidEntity, so
     * copying between the two needs a conversion.
     */
    private double productPrice;
    private double expressprice;
    private double daijin;
    private int jinbao;
    private int specid;
    private String productImg;
    private String productName;
    private String productSpec;
    private String note;
    /**
     * discardid reads as 0 until it is set, as do the other int ids.
     */
    private int discardid;
    /**
     * mDaiJin and mJinbao are separate from daijin and jinbao, so setting one of a pair leaves the
     * other unchanged. Their accessors keep the field names, as getmDaiJin and getmJinbao.
     */
    private double mDaiJin;
    private int mJinbao;
    public int getProductid() { return productid; }
    public void setProductid(int productid) { this.productid = productid; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    public double getProductPrice() { return productPrice; }
    public void setProductPrice(double productPrice) { this.productPrice = productPrice; }
    public double getExpressprice() { return expressprice; }
    public void setExpressprice(double expressprice) { this.expressprice = expressprice; }
    public double getDaijin() { return daijin; }
    public void setDaijin(double daijin) { this.daijin = daijin; }
    public int getJinbao() { return jinbao; }
    public void setJinbao(int jinbao) { this.jinbao = jinbao; }
    public int getSpecid() { return specid; }
    public void setSpecid(int specid) { this.specid = specid; }
    public String getProductImg() { return productImg; }
    public void setProductImg(String productImg) { this.productImg = productImg; }
    public String getProductName() { return productName; }
    public void setProductName(String productName) { this.productName = productName; }
    public String getProductSpec() { return productSpec; }
    public void setProductSpec(String productSpec) { this.productSpec = productSpec; }
    public String getNote() { return note; }
    public void setNote(String note) { this.note = note; }
    public int getDiscardid() { return discardid; }
    public void setDiscardid(int discardid) { this.discardid = discardid; }
    public double getmDaiJin() { return mDaiJin; }
    public void setmDaiJin(double mDaiJin) { this.mDaiJin = mDaiJin; }
    public int getmJinbao() { return mJinbao; }
    public void setmJinbao(int mJinbao) { this.mJinbao = mJinbao; }
}
