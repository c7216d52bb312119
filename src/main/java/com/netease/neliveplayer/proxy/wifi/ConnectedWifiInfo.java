package com.netease.neliveplayer.proxy.wifi;

/**
 * Describes the Wi-Fi network the device is connected to, adding netmask, two DNS servers and
 * gateway to the inherited base fields. The constructor is package-private, so only the wifi
 * package creates instances.
 */
public final class ConnectedWifiInfo extends NEWifiInfo {
    public String netmask;

    public String dns1;
    public String dns2;

    /**
     * 网关地址
     */
    public String gateway;

    ConnectedWifiInfo(String bssid, String ssid) {
        super(bssid, ssid);
    }

    @Override
    public final String toString() {
        // Unset string fields print as the text null, for example dns2='null'.
        return "NEConnectedWifiInfo{" +
               "bssid='" + bssid + '\'' +
               ",ssid='" + ssid + '\'' +
               ",frequency=" + frequency +
               ",speed=" + speed +
               ",rssi=" + rssi +
               ",ip='" + ip + '\'' +
               ",dns1='" + dns1 + '\'' +
               ",dns2='" + dns2 + '\'' +
               ",gateway='" + gateway + '\'' +
               ",netmask='" + netmask + '\'' +
               '}';
    }
}
