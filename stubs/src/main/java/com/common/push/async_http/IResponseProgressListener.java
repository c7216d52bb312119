/*
 * Stand-in for the NetEase PushCenter SDK's IResponseProgressListener: told a request's progress in
 * percent.
 */
package com.common.push.async_http;

public interface IResponseProgressListener {
	void onProgress(int progress);
}
