/*
 * Holds the settings for one network session as public fields that callers set directly, along
 * with a set of network-type and ISP codes. Its only behavior is toLog, which folds a subset of
 * the fields into nine bracketed summary strings for logging. The encryption token, relay
 * addresses, client name and the net proxy address and login are not among the logged fields. The
 * RTMP URL is reduced to whether it is set.
 */
package com.netease.nrtc.net;

import com.netease.nrtc.base.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class net_config {
    // 数据来源
    public int app_key_source;
    // 视频模式
    public int voip_mode;
    // 视频分辨率
    public int video_resolution;
    // 是否观众
    public boolean is_audience;
    // 音频高质量
    public boolean audio_high_quality;
    // 日志等级
    public int log_level;
    // 日志路径
    public String log_path;
    // 多用户
    public boolean multi_user;

    // checkproxy
    public int checkproxy;
    // check p2p
    public int checkp2p;
    // check stun
    public int checkstun;
    // send pull req
    public int checkpull;
    // 双通道
    public boolean double_tunnel;
    // bypass 是host模式
    public boolean bypass_is_host;
    // bypass 要录制
    public boolean support_live_record;
    // 支持bypass rtmp
    public boolean support_bypass_rtmp;
    // bypass rtmp 地址
    public String bypass_rtmp_url;
    // 合流布局
    public String layout_string;
    // bypass 是画中画旁通模式
    public int participant_mode;
    // 是否支持音频录制
    public boolean support_audio_record;
    // 是否支持视频录制
    public boolean support_video_record;

    // 客户端类型
    public int client_type;
    // 对端客户端类型
    public int peer_client_type;
    // 系统类型
    public int os_type;
    // 网络类型
    public int net_type;
    // 分辨率类型
    public int screen_resolution;
    // 客户端ISP类型
    public int isp_type;

    /**
     * 媒体能力参数
     */
    // 音频参数
    public int audio_parameter;
    // 视频参数
    public int video_parameter;
    /**
     * 码率控制门限
     */
    // 带宽质量门限
    public int bandwidth_threshold;
    // 丢包质量门限
    public int packetloss_threshold;
    // 码率范围最大门限
    public int codec_rate_max_threshold;
    // 码率范围最小门限
    public int codec_rate_min_threshold;
    // 延时门限最大值
    public int rtt_max_threshold;
    // 延时门限最小值
    public int rtt_min_threshold;
    // 上行准则权重
    public int rate_up_weight;
    // 下行准则权重
    public int rate_down_weight;

    // 加密token
    public byte[] encrypt_token;
    // 加密类型
    public int encrypt_type;
    //频道号
    public String channel;
    public String id;
    //客户端名称
    public String client_name;
    //发送要求TURN中继的网络地址
    public String turnip;
    //发送要求proxy中继的网络地址
    public String proxyip;

    /**
     * Network type codes: 2G and 4G are 11 and 12 rather than following WIFI's 2, so the set is
     * not a contiguous range and must be compared value by value.
     */
    public static final int NET_TYPE_UNKNOWN = 0;
    public static final int NET_TYPE_3G = 1;
    public static final int NET_TYPE_WIFI = 2;
    public static final int NET_TYPE_2G = 11;
    public static final int NET_TYPE_4G = 12;

    /**
     * Catch-all ISP code, 0xff or 255.
     */
    public static final int ISP_TYPE_OTHERS = 0xff;

    // 使用网络代理
    public boolean use_net_proxy;
    // 网络代理地址
    public String net_proxy_scheme;
    /**
     * Net proxy address and login; toLog writes only the use_net_proxy flag and none of the four
     * proxy detail fields.
     */
    public String net_proxy_address;
    public String net_proxy_username;
    public String net_proxy_password;

    /**
     * Returns a new list of nine strings in fixed order: net, check, log, video, quality, os,
     * device, bypass, proxy. Each starts with "net[" and ends with "]". Unset strings print as
     * "null" through concatenation, so no field has to be filled first.
     */
    List<String> toLog() {
        String net = "net[source=" + app_key_source + ", channel=" + channel + "]";
        String check = "net[cproxy=" + checkproxy + ", cp2p=" + checkp2p + ", cstun=" + checkstun + ", cpull=" + checkpull + ", dtunnel=" + double_tunnel + "]";
        String log = "net[log_level=" + log_level + ", log_path=" + log_path + "]";
        String video = "net[vparam=" + video_parameter + ", aparam=" + audio_parameter + ", vres=" + video_resolution + ", mode=" + voip_mode + ", audience=" + is_audience + "]";
        String quality = "net[bandwidth=" + bandwidth_threshold + ", packetloss=" + packetloss_threshold + ", rate_max=" + codec_rate_max_threshold + ", rate_min=" + codec_rate_min_threshold + ", rtt_max=" + rtt_max_threshold + ", rtt_min=" + rtt_min_threshold + ", rate_up=" + rate_up_weight + ", rate_down=" + rate_down_weight + "]";
        // Logged under "os" but holds client type, net type, multi_user, ISP code and id; os_type,
        // peer_client_type and screen_resolution are not written.
        String os = "net[client_type=" + client_type + ", net_type=" + net_type + ", multi_user=" + multi_user + ", isp=" + isp_type + ",id=" + id + "]";
        String device = "net[arecord=" + support_audio_record + ", vrecord=" + support_video_record + "]";
        // In live_url, comparing the two fixed literals "rel" and "dev" is always false, so the
        // URL itself is never written; the entry shows true or false for whether bypass_rtmp_url
        // is non-empty.
        String bypass = "net[live_host=" + bypass_is_host + ", record=" + support_live_record +
                ", support_live=" + support_bypass_rtmp + ", live_pip=" + participant_mode +
                ", live_url=" + ("rel".equals("dev") ? bypass_rtmp_url : StringUtils.isNotEmpty(bypass_rtmp_url)) + "]";
        String useNetProxy = "net[use_net_proxy=" + use_net_proxy + "]";

        List<String> configs = new ArrayList<>();
        configs.add(net);
        configs.add(check);
        configs.add(log);
        configs.add(video);
        configs.add(quality);
        configs.add(os);
        configs.add(device);
        configs.add(bypass);
        configs.add(useNetProxy);
        return configs;
    }
}
