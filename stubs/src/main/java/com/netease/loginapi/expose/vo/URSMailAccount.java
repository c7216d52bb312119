/*
 * Stand-in for the URS login SDK (NetEase sign-in service): the signed-in mail account.
 */
package com.netease.loginapi.expose.vo;

public class URSMailAccount {
    private final String ssn;
    private final String username;
    private final String token;

    public URSMailAccount(String ssn, String username, String token) {
        this.ssn = ssn;
        this.username = username;
        this.token = token;
    }

    public String getUsername() {
        return username;
    }
}
