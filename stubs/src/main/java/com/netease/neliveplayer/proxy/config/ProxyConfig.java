/*
 * Stand-in for the NetEase live player SDK (NELivePlayer): which of the player's stream proxies are on.
 */
package com.netease.neliveplayer.proxy.config;

public class ProxyConfig {
    public boolean primaryEnabled;
    public boolean secondaryEnabled;
    public boolean tertiaryEnabled;
}
