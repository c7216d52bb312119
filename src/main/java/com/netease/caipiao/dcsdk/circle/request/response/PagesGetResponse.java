/*
 * A plain data holder for the page-list reply, filled by JsonSerializer from the JSON body.
 * PageListCallback reads resultCode, where "100" means success, and dataList, the page names. data
 * and resultDesc are carried but the callback does not read them.
 */
package com.netease.caipiao.dcsdk.circle.request.response;

import java.util.List;

public class PagesGetResponse {

    String data;
    List<String> dataList;
    String resultCode;
    String resultDesc;

    public String getData() {
        return data;
    }

    public List<String> getDataList() {
        return dataList;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDataList(List<String> dataList) {
        this.dataList = dataList;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }
}
