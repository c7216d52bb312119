/*
 * Stand-in for the Qiyu customer-service SDK (Unicorn): the visitor as the app describes it.
 */
package com.qiyukf.unicorn.api;

public class YSFUserInfo {
    public String userId;
    public String authToken;
    /** JSON array of {"key","value","hidden"} items. */
    public String data;
}
