/*
 * Unlike the other payload wrappers, holds a FresherPopupImg under popupImg rather than ret, plus
 * a string activity name; both stay null until set.
 */
package com.netease.ldzww.http.response;

import com.netease.basiclib.http.response.ZwwBasicResponse;
import com.netease.ldzww.http.model.FresherPopupImg;

public class FresherPopupImgResponse extends ZwwBasicResponse {
    private FresherPopupImg popupImg;
    /**
     * Stored independently of popupImg; nothing here links the two.
     */
    private String activityEnName;

    public String getActivityEnName() {
        return activityEnName;
    }

    public void setActivityEnName(String activityEnName) {
        this.activityEnName = activityEnName;
    }

    public FresherPopupImg getPopupImg() {
        return popupImg;
    }

    public void setPopupImg(FresherPopupImg popupImg) {
        this.popupImg = popupImg;
    }
}
