/*
 * Stand-in for the NetEase data-collection plug-in's service API: one business event with its name,
 * time and key-value info.
 */
package com.netease.plugin.datacollection.service;

import java.util.HashMap;
import java.util.Map;

public class BusinessEvent {
	private String eventName;
	private long time;
	private final Map<String, String> info = new HashMap<String, String>();

	public String getEventName() {
		return eventName;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public Map<String, String> getInfo() {
		return info;
	}
}
