/*
 * Stand-in for the Sina Weibo SDK (v4 API): the text of a share.
 */
package com.sina.weibo.sdk.api;

public class TextObject extends BaseMediaObject {
	public String text;
}
