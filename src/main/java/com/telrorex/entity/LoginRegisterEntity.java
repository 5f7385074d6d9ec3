/*
 * Login profile that UserHelper parses from JSON with Gson. Only name, sex and img have setters,
 * so those are the fields a caller can change before saving the profile back through
 * setloginEntity.
 */
package com.telrorex.entity;

public class LoginRegisterEntity {
    private String id;
    private String name;
    private String phone;
    private String sex;
    private String type;
    private String time;
    private String img;
    public String getId() { return id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPhone() { return phone; }
    public String getSex() { return sex; }
    public void setSex(String sex) { this.sex = sex; }
    public String getType() { return type; }
    public String getTime() { return time; }
    public String getImg() { return img; }
    public void setImg(String img) { this.img = img; }
}
