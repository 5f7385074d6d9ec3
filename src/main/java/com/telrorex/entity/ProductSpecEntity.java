/*
 * A named spec group with a list of ValueBean options, each with an id and a val. myId can be set
 * on both; the group's myId has no getter, while each ValueBean's can be read back.
 */
package com.telrorex.entity;

import java.util.List;

public class ProductSpecEntity {
    private String name;
    private List<ValueBean> value;
    private int myId;
    public String getName() { return name; }
    public List<ValueBean> getValue() { return value; }
    public void setMyId(int myId) { this.myId = myId; }
    public static class ValueBean {
        private int id;
        private String val;
        private int myId;
        public int getId() { return id; }
        public String getVal() { return val; }
        public int getMyId() { return myId; }
        public void setMyId(int myId) { this.myId = myId; }
    }
}
