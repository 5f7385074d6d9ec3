/*
 * Read-only record of a title, createTime and money, all strings.
 */
package com.telrorex.entity;

public class RecoveryCarDetailEntity {
    private String title;
    private String createTime;
    private String money;
    public String getTitle() { return title; }
    public String getCreateTime() { return createTime; }
    public String getMoney() { return money; }
}
