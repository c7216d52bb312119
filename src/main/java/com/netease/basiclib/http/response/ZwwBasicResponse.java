/*
 * Holds an HTTP call's outcome, either a network failure or a server return code and description,
 * and reduces it to a success check and one error text.
 */
package com.netease.basiclib.http.response;

public class ZwwBasicResponse {
    private String networkError;//http请求失败
    private int retCode;

    private String retDesc;


    public boolean isSuccess() {
        // Success needs both no network failure and a return code of exactly 200.
        return networkError == null && retCode == 200;
    }

    public String getErrorDesc() {
        return networkError != null ? networkError : retDesc;
    }


    public int getRetCode() {
        // A network failure with no code set reports -100 rather than 0.
        return networkError != null && retCode == 0 ? -100 : retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }


    public String getResultDesc() {
        return getErrorDesc();
    }


    public void setRetDesc(String retDesc) {
        this.retDesc = retDesc;
    }

    public String getNetworkError() {
        return networkError;
    }

    public void setNetworkError() {
        this.networkError = "网络请求失败";
    }
}
