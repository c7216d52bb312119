/*
 * Stand-in for the URS login SDK (NetEase sign-in service): the legacy entry point; its requests run
 * through URSdk without a callback.
 */
package com.netease.loginapi;

public class NELoginAPIFactory {
    private static final NELoginAPIFactory INSTANCE = new NELoginAPIFactory();

    public static NELoginAPIFactory getInstance() {
        return INSTANCE;
    }

    public void requestExchangeMobToken(int channel, String token, String code) {
        URSdk.attach(null).requestExchangeMobToken(channel, token, code);
    }
}
