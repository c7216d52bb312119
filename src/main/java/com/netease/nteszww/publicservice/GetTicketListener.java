/*
 * Callback pair: onSuccess gets a ticket string, onFail an error code and message.
 */
package com.netease.nteszww.publicservice;

public interface GetTicketListener {

    void onSuccess(String ticket);

    void onFail(int code, String msg);

}
