/*
 * Stand-in for the URS login SDK (NetEase sign-in service): the SMS that unlocks a locked account.
 */
package com.netease.loginapi.expose.vo;

public class SmsUnlockCode {
    private final String number;
    private final String content;

    public SmsUnlockCode(String number, String content) {
        this.number = number;
        this.content = content;
    }
}
