/*
 * Read-only product list item with an int id, a name, an image list, a unit, int count and
 * paycount, and discountprice and costprice as doubles. Its nested Img is distinct from the one in
 * ProductDetailEntity.
 */
package com.telrorex.entity;

import java.util.List;

public class ProductEntity {
    private int id;
    private String name;
    private List<Img> imgs;
    private String unit;
    private int count;
    private double discountprice;
    private double costprice;
    private int paycount;
    public int getId() { return id; }
    public String getName() { return name; }
    public List<Img> getImgs() { return imgs; }
    public String getUnit() { return unit; }
    public int getCount() { return count; }
    public double getDiscountprice() { return discountprice; }
    public double getCostprice() { return costprice; }
    public int getPaycount() { return paycount; }
    public static class Img {
        private String url;
        public String getUrl() { return url; }
    }
}
