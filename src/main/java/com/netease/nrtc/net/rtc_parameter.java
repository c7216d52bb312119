/*
 * Carries the client's media settings and the values reported to the peer, and rebuilds them from
 * flattened text of comma-separated key=value pairs. unflatten splits the text, collects the pairs
 * into a map and demands exactly ten distinct keys. It then parses each known key into its int or
 * long field. toString gives a one-line form with abbreviated keys.
 */
package com.netease.nrtc.net;

import com.netease.nrtc.base.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class rtc_parameter {
    //////////////////////////////////////////////////////
    // 客户端参数
    //////////////////////////////////////////////////////
    //上下行的视频参数
    public int video_parameter;
    //上下行的音讯参数
    public int audio_parameter;
    //视频分辨率
    public int video_resolution;

    //当前语音模式
    public int voip_mode;

    //////////////////////////////////////////////////////////
    // 通知对端的参数
    //////////////////////////////////////////////////////////
    //客户端id
    public long clientid;
    //本地协议版本
    public int my_protocal_version;
    //对端协议版本
    public int other_protocal_version;
    //对端网络类型
    public int other_net_type;
    //对端系统类型
    public int other_os_type;
    //对端显示分辨率
    public int other_screen_resolution;

    //静态工厂函数
    static public rtc_parameter unflatten(String param) {
        // Empty input yields null, as does a pair count other than ten; a value that is not a
        // number makes parseInt or parseLong throw NumberFormatException instead of returning
        // null.
        if (StringUtils.isEmpty(param)) {
            return null;
        }

        String[] params = param.split(",");
        Map<String, String> parts = new HashMap<>();

        for (String temp : params) {
            if (!StringUtils.isNotEmpty(temp)) {
                continue;
            }
            // String.split drops trailing empty pieces, so "k=" becomes ["k"] and is stored with a
            // single space, which parseInt later rejects by throwing; "k=1=2" has three pieces and
            // is dropped, and "=5" stores key "" with value "5".
            String[] para = temp.split("=");
            if (para.length == 2) {
                // A repeated key overwrites its earlier value and counts once toward the ten.
                parts.put(para[0], para[1]);
            } else if (para.length == 1) {
                parts.put(para[0], " ");
            }
        }

        // This counts distinct keys, not the ten known names: ten pairs where one name is unknown
        // still pass, and the field that name should have filled stays 0.
        if (parts.size() != 10) {
            return null;
        }

        rtc_parameter rsp_params = new rtc_parameter();


        String vp_str = parts.get("video_parameter");
        // Each parse is guarded by containsKey, so a known key replaced by an unknown one leaves
        // its field at the default instead of failing.
        if (parts.containsKey("video_parameter")) {
            rsp_params.video_parameter = Integer.parseInt(vp_str);
        }

        String ap_str = parts.get("audio_parameter");
        if (parts.containsKey("audio_parameter")) {
            rsp_params.audio_parameter = Integer.parseInt(ap_str);
        }

        String vr_str = parts.get("video_resolution");
        if (parts.containsKey("video_resolution")) {
            rsp_params.video_resolution = Integer.parseInt(vr_str);
        }

        String vm_str = parts.get("voip_mode");
        if (parts.containsKey("voip_mode")) {
            rsp_params.voip_mode = Integer.parseInt(vm_str);
        }

        String cid_str = parts.get("clientid");
        if (parts.containsKey("clientid")) {
            // clientid is the only field parsed as a long.
            rsp_params.clientid = Long.parseLong(cid_str);
        }

        String mpv_str = parts.get("my_protocal_version");
        if (parts.containsKey("my_protocal_version")) {
            rsp_params.my_protocal_version = Integer.parseInt(mpv_str);
        }

        String opv_str = parts.get("other_protocal_version");
        if (parts.containsKey("other_protocal_version")) {
            rsp_params.other_protocal_version = Integer.parseInt(opv_str);
        }

        String ont_str = parts.get("other_net_type");
        if (parts.containsKey("other_net_type")) {
            rsp_params.other_net_type = Integer.parseInt(ont_str);
        }

        String ooy_str = parts.get("other_os_type");
        if (parts.containsKey("other_os_type")) {
            rsp_params.other_os_type = Integer.parseInt(ooy_str);
        }

        String osr_str = parts.get("other_screen_resolution");
        if (parts.containsKey("other_screen_resolution")) {
            rsp_params.other_screen_resolution = Integer.parseInt(osr_str);
        }

        return rsp_params;
    }

    @Override
    public String toString(){
        // Print order differs from field order: o_screen comes before o_os.
        String str = "rtc_info->{vc=" + video_parameter +", ac=" + audio_parameter+", vr="+video_resolution+", vm="+voip_mode+", id="+clientid+", ver="+my_protocal_version + ", o_ver="+other_protocal_version+
        ", o_net="+other_net_type+", o_screen="+other_screen_resolution+", o_os="+other_os_type+"}";
        return str;
    }
}
