/*
 * Stand-in for the URS login SDK (NetEase sign-in service): names the request a callback answers.
 */
package com.netease.loginapi.expose;

public enum URSAPI {
    LOGIN, CHECK_TOKEN, LOGOUT, EXCHANGE_MOB_TOKEN, EXCHANGE_OAUTH_TOKEN, WEB_TICKET
}
