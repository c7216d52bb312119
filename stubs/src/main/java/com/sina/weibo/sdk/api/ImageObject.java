/*
 * Stand-in for the Sina Weibo SDK (v4 API): the image of a share, kept as JPEG bytes.
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject extends BaseMediaObject {
	public byte[] imageData;

	public void setImageObject(Bitmap bitmap) {
		imageData = toJpeg(bitmap);
	}
}
