/*
 * Carries ten string fields, count1 through count10, and each one is returned unchanged by its own
 * getter. The values are held as text, not numbers, so a caller that wants arithmetic must parse
 * them and cope with null or non-numeric content.
 */
package com.telrorex.entity;

public class TeamEntity2 {
    private String count1;
    private String count2;
    private String count3;
    private String count4;
    private String count5;
    private String count6;
    private String count7;
    private String count8;
    private String count9;
    private String count10;
    public String getCount1() { return count1; }
    public String getCount2() { return count2; }
    public String getCount3() { return count3; }
    public String getCount4() { return count4; }
    public String getCount5() { return count5; }
    public String getCount6() { return count6; }
    public String getCount7() { return count7; }
    public String getCount8() { return count8; }
    public String getCount9() { return count9; }
    public String getCount10() { return count10; }
}
