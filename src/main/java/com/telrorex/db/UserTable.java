/*
 * Maps one account and password pair onto a user_table row. The id starts at 1 and is not
 * generated, so every instance targets the same primary key, and saveOrUpdate on any instance
 * overwrites that single row.
 */
package com.telrorex.db;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "user_table")
public class UserTable {
    @Column(name = "id", isId = true, autoGen = false)
    private int id = 1;
    @Column(name = "user_account")
    private String userAccount;
    @Column(name = "user_password")
    private String userPassword;

    public UserTable() {
    }

    public UserTable(String userAccount, String userPassword) {
        this.userAccount = userAccount;
        this.userPassword = userPassword;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public String getUserPassword() {
        return userPassword;
    }
}
