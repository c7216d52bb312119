/*
 * Stand-in for the Qiyu customer-service SDK (Unicorn): options given to Unicorn.init.
 */
package com.qiyukf.unicorn.api;

public class YSFOptions {
    public UICustomization uiCustomization;
    public OnBotEventListener onBotEventListener;
    public OnMessageItemClickListener onMessageItemClickListener;
}
