/*
 * Carries a message string and an int code; the one-argument constructor leaves code at the Java
 * default of 0.
 */
package com.telrorex.event;

public class InfoEnent {
    private String mMsg;
    private int code;
    public InfoEnent(String mMsg) { this.mMsg = mMsg; }
    public InfoEnent(String mMsg, int code) { this.mMsg = mMsg; this.code = code; }
    public String getmMsg() { return mMsg; }
    public int getCode() { return code; }
}
