/*
 * Stand-in for the URS login SDK (NetEase sign-in service): how an account name is to be read.
 */
package com.netease.loginapi.expose.vo;

public class LoginOptions {
    public enum AccountType {
        EMAIL
    }

    private final AccountType accountType;

    public LoginOptions(AccountType accountType) {
        this.accountType = accountType;
    }
}
