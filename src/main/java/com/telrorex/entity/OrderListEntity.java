/*
 * Serializable order row holding a subset of the order detail fields. Its setters let callers
 * build or edit entries themselves.
 */
package com.telrorex.entity;

import java.io.Serializable;

public class OrderListEntity implements Serializable {
    private String id;
    private String orderid;
    private int state;
    private int productid;
    private String productimg;
    private String productname;
    private String spec;
    private double oprice;
    private int count;
    private double expressprice;
    /**
     * Every field is a primitive or a String, which keeps the whole class serializable.
     */
    private double price;
    private int commentid;
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    /**
     * orderid and productid can be set but have no getters; commentid is the reverse, readable but
     * never set in this class.
     */
    public void setOrderid(String orderid) { this.orderid = orderid; }
    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
    public void setProductid(int productid) { this.productid = productid; }
    public String getProductimg() { return productimg; }
    public void setProductimg(String productimg) { this.productimg = productimg; }
    public String getProductname() { return productname; }
    public void setProductname(String productname) { this.productname = productname; }
    public String getSpec() { return spec; }
    public void setSpec(String spec) { this.spec = spec; }
    public double getOprice() { return oprice; }
    public void setOprice(double oprice) { this.oprice = oprice; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    public double getExpressprice() { return expressprice; }
    public void setExpressprice(double expressprice) { this.expressprice = expressprice; }
    public double getPrice() { return price; }
    public void setPrice(double price) { this.price = price; }
    public int getCommentid() { return commentid; }
}
