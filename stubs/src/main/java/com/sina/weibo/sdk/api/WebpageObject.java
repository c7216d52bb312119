/*
 * Stand-in for the Sina Weibo SDK (v4 API): a shared web page.
 */
package com.sina.weibo.sdk.api;

public class WebpageObject extends BaseMediaObject {
	public String defaultText;
}
