/*
 * Write-only request body: every field has a setter and none has a getter. specid is an Integer,
 * so it stays null until setSpecid is called, while the int fields start at 0.
 */
package com.telrorex.entity;

public class CommitPaidEntity {
    private int productid;
    private int count;
    private String memo;
    private Integer specid;
    private String jinbao;
    private int discardid;
    public void setProductid(int productid) { this.productid = productid; }
    public void setCount(int count) { this.count = count; }
    public void setMemo(String memo) { this.memo = memo; }
    public void setSpecid(int specid) { this.specid = specid; }
    public void setJinbao(String jinbao) { this.jinbao = jinbao; }
    public void setDiscardid(int discardid) { this.discardid = discardid; }
}
