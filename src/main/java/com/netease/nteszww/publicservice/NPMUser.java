/*
 * Holds one user's account data as a Serializable bean: login id and token, names, avatar URL,
 * session, login flag, circle and image settings, and mobile-account flags. Each field has a plain
 * getter and setter that stores the value as given, with no checks and no link between fields.
 */
package com.netease.nteszww.publicservice;

import java.io.Serializable;

public class NPMUser implements Serializable {

    /**
     * A static method returning the constant 1L; nothing in the class calls it.
     */
    public static long getSerialversionuid() {
        return 1L;
    }

    private String loginId;
    private String loginToken;
    private String userName;
    private String ursMainUserName;  // urs主帐号
    private String nickName;
    private String avatarUrl;
    private String session;
    /**
     * Starts false; only setLoginStatus changes it, and nothing ties it to loginToken or session
     * being set.
     */
    private boolean loginStatus = false;

    /**
     * These ints default to 0 until set; any value, negative included, is stored.
     */
    private int circleUserId;
    private int imageMaxSize;
    private int imageZipRate;

    private boolean qualifyInCircle;

    /* 移动用户相关 */
    private boolean hasMobileAccountLogin;
    private boolean hasMobileAccountSetPwd;
    /**
     * This flag, mobileAccountSecEmail and mobileAccountSecEmailActive are set independently, so
     * the address can be non-null while the flag is false.
     */
    private boolean hasMobileAccountSetSecEmail;
    private String mobileAccountSecEmail;
    private boolean mobileAccountSecEmailActive;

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

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUrsMainUserName() {
        return ursMainUserName;
    }

    public void setUrsMainUserName(String ursMainUserName) {
        this.ursMainUserName = ursMainUserName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    /**
     * Getter named after the field with an is prefix, as are the other boolean getters.
     */
    public boolean isLoginStatus() {
        return loginStatus;
    }

    public void setLoginStatus(boolean loginStatus) {
        this.loginStatus = loginStatus;
    }

    public int getCircleUserId() {
        return circleUserId;
    }

    public void setCircleUserId(int circleUserId) {
        this.circleUserId = circleUserId;
    }

    public int getImageMaxSize() {
        return imageMaxSize;
    }

    /**
     * Stored unchecked; callers must apply their own limits.
     */
    public void setImageMaxSize(int imageMaxSize) {
        this.imageMaxSize = imageMaxSize;
    }

    public int getImageZipRate() {
        return imageZipRate;
    }

    public void setImageZipRate(int imageZipRate) {
        this.imageZipRate = imageZipRate;
    }

    public boolean isQualifyInCircle() {
        return qualifyInCircle;
    }

    public void setQualifyInCircle(boolean qualifyInCircle) {
        this.qualifyInCircle = qualifyInCircle;
    }

    public boolean isHasMobileAccountLogin() {
        return hasMobileAccountLogin;
    }

    public void setHasMobileAccountLogin(boolean hasMobileAccountLogin) {
        this.hasMobileAccountLogin = hasMobileAccountLogin;
    }

    public boolean isHasMobileAccountSetPwd() {
        return hasMobileAccountSetPwd;
    }

    public void setHasMobileAccountSetPwd(boolean hasMobileAccountSetPwd) {
        this.hasMobileAccountSetPwd = hasMobileAccountSetPwd;
    }

    public boolean isHasMobileAccountSetSecEmail() {
        return hasMobileAccountSetSecEmail;
    }

    public void setHasMobileAccountSetSecEmail(boolean hasMobileAccountSetSecEmail) {
        this.hasMobileAccountSetSecEmail = hasMobileAccountSetSecEmail;
    }

    public String getMobileAccountSecEmail() {
        return mobileAccountSecEmail;
    }

    /**
     * Accepts null, which the getter then returns as null.
     */
    public void setMobileAccountSecEmail(String mobileAccountSecEmail) {
        this.mobileAccountSecEmail = mobileAccountSecEmail;
    }

    public boolean isMobileAccountSecEmailActive() {
        return mobileAccountSecEmailActive;
    }

    /**
     * Independent of the address above; setting it true does not require an address.
     */
    public void setMobileAccountSecEmailActive(boolean mobileAccountSecEmailActive) {
        this.mobileAccountSecEmailActive = mobileAccountSecEmailActive;
    }
}
