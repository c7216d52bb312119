/*
 * Immutable holder pairing a name and a completion flag with raw bytes; the array is stored and
 * returned without copying, and toString decodes it with the platform default charset.
 */
package com.netease.tech.analysis.model;

public final class CustomLogEvent {
	private final String name;
	private final boolean complete;
	private final byte[] data;

	public CustomLogEvent(final String name, final boolean complete, final byte[] data) {
		this.name = name;
		this.complete = complete;
		this.data = data;
	}

	public String getName() {
		return name;
	}

	public boolean isComplete() {
		return complete;
	}

	public byte[] getData() {
		return data;
	}

	@Override
	public String toString() {
		return new String(data);
	}
}
