package com.netease.nteszww.publicservice;

public interface LoginCallbackListener {
    public static final int LOG_OUT = 0;
    public static final int LOG_IN = 1;

    /**
     * @param loginState = {@linkplain #LOG_OUT} or {@linkplain #LOG_IN}
     */
    void callback(int loginState);
}
