/*
 * Plain mutable holder for the proxy settings that NRtcEx.setNetworkProxy takes and
 * getNetworkProxy returns; SOCKS5 is one scheme value.
 */
package com.netease.nrtc.sdk;

public class NRtcNetworkProxy {
    public static final String SOCKS5 = "socks5";      //设置代理类型为socks5

    public String scheme;         //代理机的处理协议
    public String host;           //代理机的域名或者ip地址
    public int    port;           //代理机的监听端口
    public String    userName;         //代理机的用户名
    public String    userPassword;     //代理机的用户密码
}
