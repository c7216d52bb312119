/*
 * Stand-in for the Qiyu customer-service SDK (Unicorn): the typed content of a message, as the SDK's public API names
 * it; the NIM fork's MsgAttachment is this type.
 */
package com.qiyukf.unicorn.api.msg.attachment;

public interface MsgAttachment {
}
