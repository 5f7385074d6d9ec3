/*
 * Read-only order detail combining order ids and status, three timestamps kept as strings, the
 * delivery contact and address, the product line, the money amounts and an express number. Field
 * names with underscores are kept in their getters, as getSend_time and getConfirm_time.
 */
package com.telrorex.entity;

public class OrderDetailEntity {
    private String id;
    private String orderid;
    /**
     * state is an int code, and commentid is also an int, so absent values read as 0.
     */
    private int state;
    private String createtime;
    private String send_time;
    private String confirm_time;
    private String name;
    private String phone;
    private String city;
    private String detail;
    private int productid;
    private String productimg;
    private String productname;
    private String spec;
    /**
     * oprice, expressprice and price are separate doubles, and no getter computes one from the
     * others. discard is a string, while jinbao is an int.
     */
    private double oprice;
    private int count;
    private int jinbao;
    private String discard;
    private double expressprice;
    private double price;
    private String memo;
    private String expressnum;
    private int commentid;
    public String getId() { return id; }
    public String getOrderid() { return orderid; }
    public int getState() { return state; }
    public String getCreatetime() { return createtime; }
    public String getSend_time() { return send_time; }
    public String getConfirm_time() { return confirm_time; }
    public String getName() { return name; }
    public String getPhone() { return phone; }
    public String getCity() { return city; }
    public String getDetail() { return detail; }
    public int getProductid() { return productid; }
    public String getProductimg() { return productimg; }
    public String getProductname() { return productname; }
    public String getSpec() { return spec; }
    public double getOprice() { return oprice; }
    public int getCount() { return count; }
    public int getJinbao() { return jinbao; }
    public String getDiscard() { return discard; }
    public double getExpressprice() { return expressprice; }
    public double getPrice() { return price; }
    public String getMemo() { return memo; }
    public String getExpressnum() { return expressnum; }
    public int getCommentid() { return commentid; }
}
