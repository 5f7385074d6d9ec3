/*
 * Read-only product detail: name, gallery and detail image lists, discountprice, costprice and
 * expressprice, and the paycount and count ints. It also holds a unit, an isSpec flag kept as an
 * int, maxDaiJin as a double and maxJinBao as an int, and a preview of one comment.
 */
package com.telrorex.entity;

import java.util.List;

public class ProductDetailEntity {
    private String name;
    private List<Img> imgs;
    private double discountprice;
    private double costprice;
    private double expressprice;
    private int paycount;
    private int count;
    private String unit;
    private int isSpec;
    private double maxDaiJin;
    private int maxJinBao;
    private int commentcount;
    private String commentuserimg;
    private String commentname;
    private String commentcontent;
    /**
     * commentimgs is a single string, unlike imgs and detailimgs, which are lists of Img objects.
     */
    private String commentimgs;
    private List<Img> detailimgs;
    public String getName() { return name; }
    public List<Img> getImgs() { return imgs; }
    public double getDiscountprice() { return discountprice; }
    public double getCostprice() { return costprice; }
    public double getExpressprice() { return expressprice; }
    public int getPaycount() { return paycount; }
    public int getCount() { return count; }
    public String getUnit() { return unit; }
    public int getIsSpec() { return isSpec; }
    public double getMaxDaiJin() { return maxDaiJin; }
    public int getMaxJinBao() { return maxJinBao; }
    public int getCommentcount() { return commentcount; }
    public String getCommentuserimg() { return commentuserimg; }
    public String getCommentname() { return commentname; }
    public String getCommentcontent() { return commentcontent; }
    public String getCommentimgs() { return commentimgs; }
    public List<Img> getDetailimgs() { return detailimgs; }
    /**
     * Img here is not Serializable, and it is a different type from ProductEntity.Img even though
     * both hold only a url.
     */
    public static class Img {
        private String url;
        public String getUrl() { return url; }
    }
}
