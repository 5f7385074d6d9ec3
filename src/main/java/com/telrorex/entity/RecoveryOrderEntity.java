/*
 * Read-only record with a string id plus type, classname, time and remarks strings; it shares
 * these names with RecoveryDetailEntity but has no state field.
 */
package com.telrorex.entity;

public class RecoveryOrderEntity {
    private String id;
    private String type;
    private String classname;
    private String time;
    private String remarks;
    public String getId() { return id; }
    public String getType() { return type; }
    public String getClassname() { return classname; }
    public String getTime() { return time; }
    public String getRemarks() { return remarks; }
}
