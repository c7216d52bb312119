/*
 * Carries the settings that IRtcEngine.joinChannel takes together with a room id: user identities,
 * server lists, session token, encryption and transport switches.
 */
package com.netease.nrtc.engine.rawapi;

import java.util.List;

public class RtcConfig {
    public long channel;                //频道id
    public long userId;                 //用户id
    public byte userType;               //用户类型
    public byte peerUserType;           //对方类型
    public List<List<String>> turn;     //房间对应的direct服务IP和端口
    public List<String> proxy;          //房间对应的proxy服务IP和端口
    public byte[] encryptToken;         //连接转发会话token
    public int appKeyChannel = 0;       //应用通道
    /**
     * The default 0 equals RtcAuthEncryptType.NONE.
     */
    public int encrypt_type = 0;        // encrypt type
    public boolean p2p = true;          //p2p是否开启
    public boolean dTunnel = true;
    public NetworkProxy networkProxy = null;
    public int qos = 1;
    public int fec = 1;
    public int pacing = 1;
    /**
     * Defaults to -1, unlike qos, fec and pacing, which default to 1.
     */
    public int audioFecRate = -1;
    public boolean gpl = false;

    public static class NetworkProxy {
        /**
         * The scheme string used when the proxy is SOCKS5.
         */
        public static final String SOCKS5 = "socks5";

        public String host;
        public int port;
        public String scheme;
        public String userName;
        public String userPassword;
    }
}
