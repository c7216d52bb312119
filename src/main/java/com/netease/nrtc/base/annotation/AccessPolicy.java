package com.netease.nrtc.base.annotation;

/**
 * 访问策略：读写容许性
 */
@Keep
public enum AccessPolicy {
    /**
     * 仅可读
     */
    READ,

    /**
     * 仅可写
     */
    WRITE
}
