/*
 * Stand-in for the NetEase PushCenter SDK's IResponseListener: told when a request completes.
 */
package com.common.push.async_http;

public interface IResponseListener {
	void onRequestComplete(BaseResponse response);
}
