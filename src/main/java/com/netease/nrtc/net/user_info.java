/*
 * Parses a peer's network version and join type from a comma-separated key=value string, using the
 * same splitting rules as rtc_parameter.unflatten, and prints them in a short form.
 */
package com.netease.nrtc.net;

import com.netease.nrtc.base.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class user_info {
    //对端用户的网络版本
    public int net_version;
    //加入类型
    public int join_type;

    //静态工厂函数
    static public user_info unflatten(String info) {
        if (StringUtils.isEmpty(info)) {
            return null;
        }
        String[] params = info.split(",");
        Map<String, String> parts = new HashMap<>();
        for (String temp : params) {
            if (!StringUtils.isNotEmpty(temp)) {
                continue;
            }
            String[] para = temp.split("=");
            if (para.length == 2) {
                parts.put(para[0], para[1]);
            } else if (para.length == 1) {
                parts.put(para[0], " ");
            }
        }

        // Exactly two distinct keys are required: "net_version=3,join_type=1" passes, while one
        // key or three keys return null; a non-numeric value makes parseInt throw.
        if (parts.size() != 2) {
            return null;
        }

        user_info rsp_user_info = new user_info();

        // If one of the two keys has another name, the size check still passes and the matching
        // field stays 0.
        String net_version_str = parts.get("net_version");
        if (parts.containsKey("net_version")) {
            rsp_user_info.net_version = Integer.parseInt(net_version_str);
        }

        String join_type_str = parts.get("join_type");
        if (parts.containsKey("join_type")) {
            rsp_user_info.join_type = Integer.parseInt(join_type_str);
        }
        return rsp_user_info;
    }

    @Override
    public String toString() {
        String str = "user info[";
        str += "net ver:" + net_version;
        str += ", joint type:" + join_type;
        str += "]";
        return str;
    }
}
