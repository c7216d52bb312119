/*
 * Stand-in for the Qiyu customer-service SDK (Unicorn): how the chat screen looks.
 */
package com.qiyukf.unicorn.api;

public class UICustomization {
    /** Picture (URL or resource URI) shown beside the visitor's own messages. */
    public String rightAvatar;
    /** Size (sp) of message text; 0 keeps the layout's. */
    public float textMsgSize;
    /** Colour of received message text and of its links; 0 keeps the built-in ones. */
    public int textMsgColorLeft;
    public int hyperLinkColorLeft;
}
