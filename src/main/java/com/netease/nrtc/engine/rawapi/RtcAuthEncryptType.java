/*
 * Encryption type codes: 0 none, 1 AES, 2 DES.
 */
package com.netease.nrtc.engine.rawapi;

public interface RtcAuthEncryptType {
    /**
     * 不加密
     */
    int NONE  = 0;

    /**
     * AES加密
     */
    int AES   = 1;

    /**
     * DES加密
     */
    int DES   = 2;
}
