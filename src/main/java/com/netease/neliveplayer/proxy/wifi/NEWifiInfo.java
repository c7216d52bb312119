/*
 * Carries one Wi-Fi access point's details. The package-private constructor fixes bssid and ssid,
 * and the public frequency, speed, rssi and ip fields are filled in afterwards. toString prints
 * all six fields. isValid accepts only a non-empty bssid that is not the fixed all-zero address.
 */
package com.netease.neliveplayer.proxy.wifi;

import android.text.TextUtils;

public class NEWifiInfo
{
    public int frequency;
    public int speed;
    public int rssi;

    public String ip;

    /**
     * MAC地址格式为：  6 个byte，中间使用"："分隔，比如："01:23:45:67:89:ab"
     */
    public String bssid;

    public String ssid;

    NEWifiInfo(String bssid, String ssid)
    {
        this.bssid = bssid;
        this.ssid = ssid;
    }

    @Override
    public String toString() {
        return "NEWifiInfo{" +
               "bssid='" + bssid + '\'' +
               ",ssid='" + ssid + '\'' +
               ",frequency=" + frequency +
               ",speed=" + speed +
               ",rssi=" + rssi +
               ",ip='" + ip + '\'' +
               '}';
    }

    // bssid非空且不是全零地址
    public final boolean isValid()
    {
        return TextUtils.isEmpty(bssid) == false && bssid.equals("00:00:00:00:00:00") == false;
    }
}
