/*
 * Holds the settings of one HTTP request, which HttpEngine reads to choose GET or POST, the body,
 * and the User-Agent, gzip and cookie headers, and into which it writes back a cookie from a 200
 * response. Defaults are a GET with gzip and app URL on and a 30 second timeout.
 */
package com.common.push.net;

public class HttpRequestData {

    /**
     * Static, so one User-Agent value is shared by every request and by HttpEngine's HTTPS
     * connections; null sends none.
     */
    public static String userAgent = null;
    protected String url;
    // 查询字符串
    protected byte[] data;
    protected String encode = "utf-8";

    protected boolean get = true;

    protected boolean gzip = true;
    /**
     * 是否为图片请求！
     */

    private boolean isImageRequest = false;
    private int timeOut = 1000 * 30;

    protected boolean appUrl = true;

    private boolean isKeep = false;

    private String cookie;

    protected String urlShort;

    /**
     * 是否数据长连接
     */
    private boolean isPersistent;

    public boolean isPersistent() {
        return isPersistent;
    }

    public void setPersistent(boolean persistent) {
        isPersistent = persistent;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    private String getShortUrl() {
        return urlShort;
    }

    public boolean isImageRequest() {
        return isImageRequest;
    }

    public void setImageRequest(boolean isImageRequest) {
        this.isImageRequest = isImageRequest;

    }

    public boolean isGzip() {
        return gzip;
    }

    public void setGzip(boolean gzip) {
        this.gzip = gzip;

    }

    public boolean isAppUrl() {
        return appUrl;
    }

    public void setAppUrl(boolean appUrl) {
        this.appUrl = appUrl;
        // Turning app URL off also turns gzip off, while turning it back on leaves gzip off until
        // setGzip(true).
        if (!appUrl) {
            this.gzip = false;
        }
    }

    public void setKeepLive(boolean isKeep) {
        this.isKeep = isKeep;
    }

    public boolean getKeepLive() {
        return isKeep;
    }

    public String getEncode() {
        return encode;
    }

    public void setEncode(String encode) {
        this.encode = encode;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public boolean isGet() {
        return get;
    }

    public void setGet(boolean get) {
        this.get = get;
    }

    public void setCookie(String cookie) {
        // HttpEngine overwrites this after a 200 response carrying a matching Set-Cookie, so
        // reusing the object carries the cookie to the next request.
        this.cookie = cookie;
    }

    public String getCookie() {
        return cookie;
    }

    public String toString(boolean isAddSignInfo) {
        return "";
    }
}
