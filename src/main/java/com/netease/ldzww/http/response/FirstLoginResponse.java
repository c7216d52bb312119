/*
 * Adds first-login flags, popup links, counters and a guide image URL to ZwwBasicResponse, each
 * through a plain getter and setter with no validation or derived values.
 */
package com.netease.ldzww.http.response;

import com.netease.basiclib.http.response.ZwwBasicResponse;

public class FirstLoginResponse extends ZwwBasicResponse {
    /**
     * An int, so it reads 0 when never set; this class gives no meaning to particular values.
     */
    private int userGuide;

    private String popuImageUrl;
    private String popuJumpUrl;
    /**
     * Kept independent of localCoinPopups; no method here combines, compares or updates one from
     * the other.
     */
    private int coinPopups;
    private int localCoinPopups;
    /**
     * Defaults to 0 when absent; negative values are stored as given since the setter has no range
     * check.
     */
    private int coinAmount;

    private String guideImageUrl;

    public int getUserGuide() {
        return userGuide;
    }

    public void setUserGuide(int userGuide) {
        this.userGuide = userGuide;
    }

    public String getPopuImageUrl() {
        return popuImageUrl;
    }

    public void setPopuImageUrl(String popuImageUrl) {
        this.popuImageUrl = popuImageUrl;
    }

    public String getPopuJumpUrl() {
        return popuJumpUrl;
    }

    public void setPopuJumpUrl(String popuJumpUrl) {
        this.popuJumpUrl = popuJumpUrl;
    }

    public int getCoinPopups() {
        return coinPopups;
    }

    public void setCoinPopups(int coinPopups) {
        this.coinPopups = coinPopups;
    }

    public int getLocalCoinPopups() {
        return localCoinPopups;
    }

    public void setLocalCoinPopups(int localCoinPopups) {
        this.localCoinPopups = localCoinPopups;
    }

    public int getCoinAmount() {
        return coinAmount;
    }

    public void setCoinAmount(int coinAmount) {
        this.coinAmount = coinAmount;
    }

    public String getGuideImageUrl() {
        return guideImageUrl;
    }

    public void setGuideImageUrl(String guideImageUrl) {
        this.guideImageUrl = guideImageUrl;
    }
}
