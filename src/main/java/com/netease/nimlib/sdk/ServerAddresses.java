package com.netease.nimlib.sdk;

/**
 * 私有云服务器地址设置
 */
public class ServerAddresses {
    public String defaultLink; // 用于连接的默认link地址
    public String nosUpload; // nos上传接口域名地址
    public String nosDownload; // nos下载地址
    public String nosUploadDefaultLink; // nos上传默认域名地址
    public String nosDownloadUrlFormat; // nos原始url转化为可下载url的格式
    public String nosAccess; // nos加锁后获取明文url的接口地址
    public String lbs; //位置服务器地址
    public String publicKey; //数据加密公钥
    public int publicKeyVersion = 0; // 加密公钥版本号
    public boolean nosSupportHttps = true; //是否支持https，默认是true
    public boolean test = false; //是否为测试环境，默认是false
    public String nosUploadLbs; // NOS上传的位置服务器地址
    public String ntServerAddress;  // 连接服务器使用的地址，格式为 IP:端口
}
