/*
 * Callback for an asynchronous ticket URL request: success gives the URL, failure gives a code and
 * message.
 */
package com.netease.nteszww.publicservice;

public interface GetTicketUrlListener {

    /**
     * 获取Ticket的Url成功
     *
     * @param url
     */
    void onSuccess(String url);

    /**
     * 获取Ticket的Url失败
     */
    void onFail(int errorCode, String msg);
}
