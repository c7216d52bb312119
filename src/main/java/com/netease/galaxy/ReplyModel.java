/*
 * Mutable holder for one reply to a feedback entry, keeping its feedback id, time and content with
 * no validation, so any field may be null.
 */
package com.netease.galaxy;

import java.util.Date;

public class ReplyModel {

    private String content;//反馈的回复内容
    private String fid;
    private Date time;

    public ReplyModel() {
    }

    public ReplyModel(Date time, String fid, String content) {
        // The Date is stored as given, not copied, so later changes to it show through getTime.
        this.time = time;
        this.fid = fid;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public String getFid() {
        return fid;
    }

    public Date getTime() {
        return time;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setTime(Date time) {
        this.time = time;
    }
}
