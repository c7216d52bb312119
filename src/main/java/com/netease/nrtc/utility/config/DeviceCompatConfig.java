/*
 * Supplies hard-coded defaults for the running device by matching Build.MANUFACTURER, MODEL and
 * BOARD against fixed names. The constructor fills a key-to-value map covering hardware audio
 * processing, recorder source, H.264 codec blacklists, decoder MIME blacklists and audio mode. It
 * then checks each entry through ConfigKeys.convert, drops the entries that fail, and passes the
 * rest to putValues from BaseCompat. ConfigManager registers it as the sdk source.
 */
package com.netease.nrtc.utility.config;

import android.media.AudioManager;
import android.os.Build;

import com.netease.nrtc.base.Trace;
import com.netease.nrtc.utility.compat.BaseCompat;
import com.netease.nrtc.utility.compat.CompatInfo;
import com.netease.nrtc.utility.config.value.ArrayConverter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class DeviceCompatConfig extends BaseCompat {

    /**
     * Uses the same MANUFACTURER#BOARD#MODEL form as the most specific tag in ConfigManager, so an
     * exact-device match needs only one string.
     */
    private static final String deviceKey = Build.MANUFACTURER + "#" + Build.BOARD + "#" + Build.MODEL;

    DeviceCompatConfig(CompatInfo compatInfo) {
        super(compatInfo);

        final Map<String, Object> map = new HashMap<>(16);
        boolean disableHwAec;
        // Hardware AEC starts disabled for every manufacturer except samsung. The model switch
        // that follows can only set it to true, so a listed model is disabled whoever makes it.
        switch (Build.MANUFACTURER) {
            case "samsung":
                disableHwAec = false;
                break;
            default:
                disableHwAec = true;
        }
        switch (Build.MODEL) {
            case "D6503":
            case "ONE A2005":
            case "MotoG3":
                disableHwAec = true;
                break;
            case "Lenovo S860e":
                disableHwAec = true;
                break;
            default:
        }

        // Follows the same pattern for noise suppression, with its own model list.
        boolean disableHwNs;
        switch (Build.MANUFACTURER) {
            case "samsung":
                disableHwNs = false;
                break;
            default:
                disableHwNs = true;
        }
        switch (Build.MODEL) {
            case "Nexus 10":
            case "Nexus 9":
            case "ONE A2005":
                disableHwNs = true;
                break;
            case "Lenovo S860e":
                disableHwNs = true;
                break;
            default:
        }

        // None of these defaults blacklists AGC.
        map.put(ConfigKeys.hwAgcBlacklist.key, false);
        map.put(ConfigKeys.hwAecBlacklist.key, disableHwAec);
        map.put(ConfigKeys.hwNsBlacklist.key, disableHwNs);
        // The default is 7, and it drops to 0 only for the two matched models. The HTC check is
        // case-insensitive, while ROB6_QW must match exactly.
        int recorderSource;
        if (Build.MODEL.equals("ROB6_QW")) {
            recorderSource = 0;
        } else {
            recorderSource = 7;
        }
        if (Build.MANUFACTURER.equalsIgnoreCase("HTC") && Build.MODEL.equalsIgnoreCase("HTC_D820u")) {
            recorderSource = 0;
        }
        map.put(ConfigKeys.recorderSource.key, recorderSource);

        boolean defaultBlackList = false;
        // The entry is written before the switch and again after it, so its final value is true
        // only for the four listed models.
        map.put(ConfigKeys.hwEncoderH264Blacklist.key, defaultBlackList);
        switch (Build.MODEL) {
            case "SAMSUNG-SGH-I337":
            case "Nexus 7":
            case "Nexus 4":
            case "MI 2S":
                defaultBlackList = true;
                break;
        }
        map.put(ConfigKeys.hwEncoderH264Blacklist.key, defaultBlackList);

        defaultBlackList = false;
        map.put(ConfigKeys.hwDecoderH264Blacklist.key, defaultBlackList);
        switch (Build.MODEL) {
            case "HTC 802t":
                defaultBlackList = true;
                break;
        }
        map.put(ConfigKeys.hwDecoderH264Blacklist.key, defaultBlackList);

        defaultBlackList = false;
        map.put(ConfigKeys.openslesBlacklist.key, defaultBlackList);

        // At most one MIME blacklist applies to a device: the first switch matches on model alone,
        // the second on the full deviceKey.
        switch (Build.MODEL) {
            case "vivo X5V":
                map.put(ConfigKeys.decoderMimeBlacklist.key,
                        ArrayConverter.create(new String[]{"audio/x-ms-wma"}, null, String.class));
                break;
            default:
                break;
        }

        switch (deviceKey) {
            case "HUAWEI#EVA-AL00#EVA-AL00":
                map.put(ConfigKeys.decoderMimeBlacklist.key,
                        ArrayConverter.create(new String[]{"audio/flac"}, null, String.class));
                break;
            default:
                break;
        }

        // Every check below can only move audioMode to MODE_IN_CALL, so their order has no effect.
        // Most checks ignore case, but "9070" and "SM701" must match MODEL exactly.
        int audioMode = AudioManager.MODE_IN_COMMUNICATION;
        if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
            audioMode = AudioManager.MODE_IN_COMMUNICATION;
            if (Build.MODEL.equalsIgnoreCase("MI 3C")) {
                audioMode = AudioManager.MODE_IN_CALL;
            }
            if (Build.MODEL.equalsIgnoreCase("MI 5")) {
                audioMode = AudioManager.MODE_IN_CALL;
            }
        }
        if (Build.MANUFACTURER.equalsIgnoreCase("HUAWEI")) {
            if (Build.MODEL.equalsIgnoreCase("HUAWEI G510-0010")) {
                audioMode = AudioManager.MODE_IN_CALL;
            }
            if (Build.MODEL.equalsIgnoreCase("HUAWEI A199")) {
                audioMode = AudioManager.MODE_IN_CALL;
            }
        }
        if (Build.MANUFACTURER.equalsIgnoreCase("LENOVO")) {
            if (Build.MODEL.equalsIgnoreCase("Lenovo K910e")) {
                audioMode = AudioManager.MODE_IN_CALL;
            }
            if (Build.MODEL.equalsIgnoreCase("Lenovo S860e")) {
                audioMode = AudioManager.MODE_IN_CALL;
            }
            if (Build.MODEL.equalsIgnoreCase("Lenovo A750e")) {
                audioMode = AudioManager.MODE_IN_CALL;
            }
        }
        if (Build.MANUFACTURER.equalsIgnoreCase("YuLong") && Build.MODEL.equals("9070")) {
            audioMode = AudioManager.MODE_IN_CALL;
        }
        if (Build.MODEL.equals("SM701")) {
            audioMode = AudioManager.MODE_IN_CALL;
        }
        if (Build.MODEL.equalsIgnoreCase("A0001")) {
            audioMode = AudioManager.MODE_IN_CALL;
        }
        if (Build.MODEL.equalsIgnoreCase("XT1058") || Build.MODEL.equalsIgnoreCase("XT1053") || Build.MODEL.equalsIgnoreCase("XT1060")) {
            audioMode = AudioManager.MODE_IN_CALL;
        }
        if (Build.MANUFACTURER.equalsIgnoreCase("Sony")) {
            if (Build.MODEL.equalsIgnoreCase("L39h")) {
                audioMode = AudioManager.MODE_IN_CALL;
            }
        }
        if (Build.MANUFACTURER.equalsIgnoreCase("Meizu")) {
            if (Build.MODEL.equalsIgnoreCase("MX4 Pro")) {
                audioMode = AudioManager.MODE_IN_CALL;
            }
        }
        map.put(ConfigKeys.audioMode.key, audioMode);


        // Entries are removed through the iterator so the map can be pruned while it is walked.
        // The converted value serves only as a pass or fail test, and an entry that passes keeps
        // its original object.
        for (Iterator<Map.Entry<String, Object>> iter = map.entrySet().iterator(); iter.hasNext(); ) {
            Map.Entry<String, Object> entry = iter.next();
            Object nval = ConfigKeys.convert(entry.getKey(), entry.getValue());
            if (nval == null) {
                Trace.d("NRTCSDKCompat", "verify fails, discard by key -> " + entry.getKey());
                iter.remove();
            }
        }

        // Only the entries that ConfigKeys.convert accepted reach putValues.
        putValues(map);
    }
}
