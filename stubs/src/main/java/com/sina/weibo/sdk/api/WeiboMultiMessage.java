/*
 * Stand-in for the Sina Weibo SDK (v4 API): one share made of text, an image and a media object.
 */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
	public TextObject textObject;
	public ImageObject imageObject;
	public BaseMediaObject mediaObject;
}
