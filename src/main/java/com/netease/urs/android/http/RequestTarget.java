/*
 * Contract for an object that can open a configured HttpURLConnection for its URL and method, and
 * report or request an abort.
 */
package com.netease.urs.android.http;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public interface RequestTarget {
	HttpURLConnection getHttpConnection(HttpConfig config) throws IOException ;
	HttpMethod getMethod();
	void abort();
	boolean isAborted();
	URL getURL();
}
