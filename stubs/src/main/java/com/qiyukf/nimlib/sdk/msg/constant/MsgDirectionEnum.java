// Stand-in for the NIM SDK fork inside the Qiyu customer-service SDK: whether a message was sent (Out) or received (In).
package com.qiyukf.nimlib.sdk.msg.constant;

public enum MsgDirectionEnum {
    Out,
    In
}
