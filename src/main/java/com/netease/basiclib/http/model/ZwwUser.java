/*
 * A mutable bean for one signed-in user. Values are filled through setters, and most fields also
 * have a getter. Nothing is validated or copied, so each field keeps whatever was last set, and
 * until then it is null, false or zero. No field depends on another: changing one never updates,
 * clears or checks the rest.
 */
package com.netease.basiclib.http.model;

/** 登录用户：URS 账号、账号类型、服务器返回的账号信息与 IM 账号。 */
public class ZwwUser {

    /**
     * A plain flag that is separate from the token fields; setting it false leaves loginId and
     * loginToken as they were.
     */
    private boolean loginStatus;
    private String loginId;
    private String loginToken;
    private String accountType;
    private String userId;
    /**
     * accId and accToken are set independently of userId and accountId; nothing here ties the two
     * pairs together.
     */
    private String accId;
    private String accToken;
    private String accountId;
    private String nickname;
    private String photoUrl;
    private String status;
    private String ursMainName;
    /**
     * Stays zero until setCouponCount is called.
     */
    private int couponCount;

    public boolean isLoginStatus() {
        return loginStatus;
    }

    public void setLoginStatus(boolean loginStatus) {
        this.loginStatus = loginStatus;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccId() {
        return accId;
    }

    public void setAccId(String accId) {
        this.accId = accId;
    }

    public String getAccToken() {
        return accToken;
    }

    public void setAccToken(String accToken) {
        this.accToken = accToken;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUrsMainName() {
        return ursMainName;
    }

    public void setUrsMainName(String ursMainName) {
        this.ursMainName = ursMainName;
    }

    public void setCouponCount(int couponCount) {
        this.couponCount = couponCount;
    }
}
