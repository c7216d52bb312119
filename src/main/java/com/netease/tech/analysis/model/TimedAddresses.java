/*
 * Pairs an array of InetAddress values with a caller-supplied timestamp; the array is kept and
 * returned as the same reference.
 */
package com.netease.tech.analysis.model;

import java.net.InetAddress;

public class TimedAddresses {
	private InetAddress[] addresses;
	private long timestamp;

	public TimedAddresses(InetAddress[] addresses, long timestamp) {
		this.addresses = addresses;
		this.timestamp = timestamp;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public InetAddress[] getAddresses() {
		return addresses;
	}
}
