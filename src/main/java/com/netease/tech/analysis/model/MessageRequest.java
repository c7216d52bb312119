/*
 * A queued request to send the messages stored in an app-private file to a URL; retry marks an
 * analytics request whose content is decoded and counted before it is sent.
 */
package com.netease.tech.analysis.model;

public final class MessageRequest {
	private final String url;
	private final String message;
	private final boolean retry;

	public MessageRequest(String url, String message, boolean retry) {
		this.url = url;
		this.message = message;
		this.retry = retry;
	}

	public String getUrl() {
		return url;
	}

	public String getMessage() {
		return message;
	}

	public boolean isRetry() {
		return retry;
	}
}
