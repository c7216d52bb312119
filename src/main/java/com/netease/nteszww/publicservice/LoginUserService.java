/*
 * Login facade: checks login state, opens the login page with or without a LoginCallbackListener,
 * returns user id and token, and fetches a ticket URL asynchronously.
 */
package com.netease.nteszww.publicservice;

public interface LoginUserService {
    /**
     * 是否有用户登陆
     */
    public boolean hasUserLogin();

    /**
     * 唤起登陆页面
     */
    public void launchLogin();

    /**
     * 唤起登陆页面
     */
    public void launchLogin(LoginCallbackListener listener);

    /**
     * 获取登陆用户id
     */
    public String getLoginId();

    /**
     * 获取登陆用户token
     */
    public String getLoginToken();

    /**
     * 获取对应url的ticket串
     */
    public void getWebTicketUrl(String url, GetTicketUrlListener callback);
}
