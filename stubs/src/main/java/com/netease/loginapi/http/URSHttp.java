/*
 * Stand-in for the URS login SDK (NetEase sign-in service): the SDK's HTTP entry point, here only the
 * builder of an asynchronous call that its callbacks are handed (the app makes no such call; its
 * sign-in requests go through URSdk).
 */
package com.netease.loginapi.http;

public class URSHttp {

    public static class AsyncCommsBuilder {
    }
}
