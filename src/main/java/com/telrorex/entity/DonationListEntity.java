/*
 * Read-only donation record with count and havecount as separate ints and a list of image URLs. No
 * accessor relates count to havecount, so any difference between them must be computed by the
 * caller.
 */
package com.telrorex.entity;

import java.util.List;

public class DonationListEntity {
    private int id;
    private String title;
    private String content;
    private String goodstype;
    private int count;
    private int havecount;
    private List<Img> img;
    public int getId() { return id; }
    public String getTitle() { return title; }
    public String getContent() { return content; }
    public String getGoodstype() { return goodstype; }
    public int getCount() { return count; }
    public int getHavecount() { return havecount; }
    public List<Img> getImg() { return img; }
    public static class Img {
        private String url;
        public String getUrl() { return url; }
    }
}
