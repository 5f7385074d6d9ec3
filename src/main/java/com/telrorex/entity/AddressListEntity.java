/*
 * Serializable address record whose fields are all Strings, so it can be written whole through
 * Java serialization. Only isDefault has a setter, making it the one field a caller can change
 * after creation.
 */
package com.telrorex.entity;

import java.io.Serializable;

public class AddressListEntity implements Serializable {
    private String id;
    private String name;
    private String phone;
    private String city;
    private String cityName;
    private String detail;
    private String isDefault;
    public String getId() { return id; }
    public String getName() { return name; }
    public String getPhone() { return phone; }
    public String getCity() { return city; }
    public String getCityName() { return cityName; }
    public String getDetail() { return detail; }
    public String getIsDefault() { return isDefault; }
    public void setIsDefault(String isDefault) { this.isDefault = isDefault; }
}
