/*
 * Pairs one InetAddress with a caller-supplied timestamp; both are fixed at construction and only
 * read afterwards.
 */
package com.netease.tech.analysis.model;

import java.net.InetAddress;

public class TimedAddress {
	private InetAddress address;
	private long timestamp;

	public TimedAddress(InetAddress address, long timestamp) {
		this.address = address;
		this.timestamp = timestamp;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public InetAddress getAddress() {
		return address;
	}

}
