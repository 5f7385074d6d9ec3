/*
 * Serializable, read-only class entry with an int id, an int parentid and a name.
 */
package com.telrorex.entity;

import java.io.Serializable;

public class RecoveryClassEntity implements Serializable {
    private int id;
    private int parentid;
    private String name;
    public int getId() { return id; }
    public int getParentid() { return parentid; }
    public String getName() { return name; }
}
