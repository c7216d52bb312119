package com.netease.nteszww.publicservice;

public interface QueryMobileAccountStateListener {
    /**
     * 请求手机是否开通易盾帐号结果
     * @param isMobileRegister true 手机已开通易盾帐号
     */
    void callback(boolean isMobileRegister);
}
