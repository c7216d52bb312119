/*
 * Holds the result of a login, parsed from a comma-separated list of key=value pairs such as
 * "code=200,audioFileName=a". cb_login treats a null result or any code other than 200 as a failed
 * login.
 */
package com.netease.nrtc.net;

import com.netease.nrtc.base.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class auth_result {
    public int code;
    public String audioFileName;
    public String videoFileName;
    public String filePath;
    public boolean audioQualityLegal;

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("code").append(":").append(code).append(",");
        b.append("audio").append(":").append(audioFileName).append(",");
        b.append("video").append(":").append(videoFileName).append(",");
        b.append("audioQualityLegal").append(":").append(audioQualityLegal).append(".");
        return b.toString();
    }

    /**
     * Returns null for empty input or when no non-empty entries remain after splitting. A key with
     * no '=' is stored as " ", an entry with more than one '=' is dropped, and a repeated key
     * keeps its last value. Fields whose keys are missing keep their defaults, so code stays 0.
     */
    public static auth_result unflatten(String r) {
        if (!StringUtils.isEmpty((CharSequence) r)) {
            String[] arr = r.split(",");
            Map<String, String> values = new HashMap<String, String>();
            for (String row : arr) {
                if (StringUtils.isNotEmpty(row)) {
                    String[] keyValue = row.split("=");
                    if (keyValue.length == 2) {
                        values.put(keyValue[0], keyValue[1]);
                    } else if (keyValue.length == 1) {
                        values.put(keyValue[0], " ");
                    }
                }
            }
            if (values.size() > 0) {
                auth_result result = new auth_result();
                if (values.containsKey("code")) {
                    // Integer.parseInt throws NumberFormatException on non-numeric text, and that
                    // exception propagates out of unflatten.
                    result.code = Integer.parseInt(values.get("code"));
                }
                if (values.containsKey("audioFileName")) {
                    result.audioFileName = values.get("audioFileName");
                }
                if (values.containsKey("videoFileName")) {
                    result.videoFileName = values.get("videoFileName");
                }
                if (values.containsKey("filePath")) {
                    result.filePath = values.get("filePath");
                }
                if (values.containsKey("audioQualityLegal")) {
                    result.audioQualityLegal = Boolean.parseBoolean(values.get("audioQualityLegal"));
                }
                return result;
            }
        }
        return null;
    }
}
