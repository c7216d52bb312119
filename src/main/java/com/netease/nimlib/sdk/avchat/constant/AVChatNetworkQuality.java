/*
 * Network quality levels as ints; each step from 0 (EXCELLENT) to 4 (VERY_BAD) means a worse link.
 */
package com.netease.nimlib.sdk.avchat.constant;

public interface AVChatNetworkQuality {
    /**
     * 网络状态非常好
     */
    int EXCELLENT = 0;
    /**
     * 网络状态好
     */
    int GOOD = 1;
    /**
     * 网络状态一般
     */
    int POOR = 2;
    /**
     * 网络状态很差
     */
    int BAD = 3;
    /**
     * 网络几乎不可用
     */
    int VERY_BAD = 4;
}
