/*
 * Stand-in for the NetEase PushCenter SDK's NTESRequestData: a request to the push server. The host of
 * the given URL is replaced by the server that the system property "ldzww.server" names (the URL stays
 * unset, so nothing is sent, when the property is missing); post parameters are form-encoded, and
 * AES-encrypted by AESCryptor when the request is marked secure. Answers are read unzipped.
 */
package com.netease.pushcenter.host.request;

import com.common.push.net.HttpRequestData;
import com.common.push.util.AESCryptor;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;

public class NTESRequestData extends HttpRequestData {
	private final StringBuilder post = new StringBuilder();
	private boolean security;

	public NTESRequestData(String url) {
		setUrl(toServer(url));
		setGzip(false);
	}

	static String toServer(String url) {
		String server = System.getProperty("ldzww.server");
		if (url == null || server == null || server.trim().isEmpty()) {
			return null;
		}
		URI uri = URI.create(url);
		String path = uri.getRawPath() == null ? "" : uri.getRawPath();
		String query = uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery();
		return server.trim().replaceAll("/+$", "") + path + query;
	}

	public void setSecurity(boolean security) {
		this.security = security;
	}

	public void addPostParam(String key, String value) {
		if (post.length() > 0) {
			post.append('&');
		}
		post.append(encode(key)).append('=').append(encode(value));
	}

	@Override
	public byte[] getData() {
		if (post.length() == 0) {
			return super.getData();
		}
		String body = security ? AESCryptor.naEncrypt(post.toString()) : post.toString();
		try {
			return body.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			return body.getBytes();
		}
	}

	private static String encode(String text) {
		try {
			return URLEncoder.encode(text == null ? "" : text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}
}
