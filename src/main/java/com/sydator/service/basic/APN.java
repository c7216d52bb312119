package com.sydator.service.basic;

/**
 * The preferred access point: its name, its apn value (e.g. "cmwap") and the proxy it names.
 */
public class APN {
	private String name;
	private String apnType;
	private ProxyServer proxyServer;

	public void setName(String name) {
		this.name = name;
	}

	public String getApnType() {
		return apnType;
	}

	public void setApnType(String apnType) {
		this.apnType = apnType;
	}

	public ProxyServer getProxyServer() {
		return proxyServer;
	}

	public void setProxyServer(ProxyServer proxyServer) {
		this.proxyServer = proxyServer;
	}
}
