/*
 * Read-only comment detail that pairs product fields (image, name, spec and a double price) with
 * an int level, the text and an image list. Its nested Img is a separate type, so its lists cannot
 * be assigned to another entity's Img list.
 */
package com.telrorex.entity;

import java.util.List;

public class CommentDetailEntity {
    private String productimg;
    private String productname;
    private String spec;
    private double price;
    private int level;
    private String content;
    private List<Img> imgs;
    public String getProductimg() { return productimg; }
    public String getProductname() { return productname; }
    public String getSpec() { return spec; }
    public double getPrice() { return price; }
    public int getLevel() { return level; }
    public String getContent() { return content; }
    public List<Img> getImgs() { return imgs; }
    public static class Img {
        private String url;
        public String getUrl() { return url; }
    }
}
