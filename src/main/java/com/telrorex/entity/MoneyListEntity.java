/*
 * Holds top-level money and jinbao as doubles and a list of entries. Each ListBean keeps its own
 * money as a string, so summing entries or comparing them with the top-level totals needs parsing
 * first.
 */
package com.telrorex.entity;

import java.util.List;

public class MoneyListEntity {
    private double money;
    private double jinbao;
    private List<ListBean> list;
    public double getMoney() { return money; }
    public double getJinbao() { return jinbao; }
    public List<ListBean> getList() { return list; }
    public static class ListBean {
        private int id;
        private String title;
        private String time;
        private String method;
        private String money;
        public int getId() { return id; }
        public String getTitle() { return title; }
        public String getTime() { return time; }
        public String getMethod() { return method; }
        public String getMoney() { return money; }
    }
}
