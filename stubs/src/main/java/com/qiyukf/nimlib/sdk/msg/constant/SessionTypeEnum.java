// Stand-in for the NIM SDK fork inside the Qiyu customer-service SDK: the kind of session a message belongs to; here
// only the customer-service session (Ysf).
package com.qiyukf.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    Ysf
}
