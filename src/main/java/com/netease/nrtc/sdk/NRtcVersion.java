/*
 * Plain data holder for SDK version and build details, set and read through its public fields,
 * with no logic of its own.
 */
package com.netease.nrtc.sdk;

public class NRtcVersion {
    /** SDK版本代码 */
    public int    versionCode;
    /** SDK版本名称 */
    public String versionName;
    /** 构建时间 */
    public String buildDate;
    /** 构建分支 */
    public String buildBranch;
    /** 构建版本号 */
    public String buildRevision;
    /** 构建主机 */
    public String buildHost;
    /** 服务器环境 */
    public String serverEnv;
    /** 构建类型 */
    public String buildType;
}
