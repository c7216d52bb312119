/*
 * Stand-in for the NetEase PushCenter SDK's GetPushIdRequest: gets the device's push id for the
 * registered apps. The id is the local push token of PushCenterManager, made on this machine.
 */
package com.netease.pushcenter.host.request;

import com.common.push.async_http.AbstractParser;
import com.common.push.async_http.AbstractRequester;
import com.common.push.async_http.BaseResponse;
import com.common.push.net.HttpRequestData;
import com.netease.pushcenter.host.AppContext;
import com.netease.pushcenter.host.PushCenterManager;
import com.netease.pushcenter.host.document.AppItem;

import java.util.ArrayList;

public class GetPushIdRequest extends AbstractRequester {
	private final String originalId;

	public GetPushIdRequest(ArrayList<AppItem> apps, String ip) {
		StringBuilder ids = new StringBuilder();
		if (apps != null) {
			for (AppItem app : apps) {
				if (app.getAppId() != null && app.getAppId().length() > 0) {
					ids.append(ids.length() > 0 ? "," : "").append(app.getAppId());
				}
			}
		}
		if (ids.length() == 0) {
			throw new IllegalArgumentException("no valid appid");
		}
		originalId = ids.toString();
	}

	public String getOriginalId() {
		return originalId;
	}

	@Override
	protected HttpRequestData createSendData() {
		return new HttpRequestData();
	}

	@Override
	protected AbstractParser createParser() {
		return null;
	}

	@Override
	protected BaseResponse doInBackground(HttpRequestData... params) {
		GetPushIdResponse response = new GetPushIdResponse();
		response.pushId = PushCenterManager.getInstance().getPushToken(AppContext.getInstance().getContext());
		response.setRetcode(BaseResponse.RET_CODE_SUCCESS);
		return response;
	}

	public static class GetPushIdResponse extends BaseResponse {
		String pushId;

		public String getPushId() {
			return pushId;
		}
	}
}
