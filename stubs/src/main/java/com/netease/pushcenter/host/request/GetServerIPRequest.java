/*
 * Stand-in for the NetEase PushCenter SDK's GetServerIPRequest: asks which push server to poll. The push
 * server here is the one that the system property "ldzww.server" names, so the answer is its host and
 * port, made on this machine; without the property the request fails as with no network.
 */
package com.netease.pushcenter.host.request;

import com.common.push.async_http.AbstractParser;
import com.common.push.async_http.AbstractRequester;
import com.common.push.async_http.BaseResponse;
import com.common.push.net.HttpRequestData;

import java.net.URI;

public class GetServerIPRequest extends AbstractRequester {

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
		String server = NTESRequestData.toServer("/");
		if (server == null) {
			return new BaseResponse();
		}
		URI uri = URI.create(server);
		ServerIPResponse response = new ServerIPResponse();
		response.ip = uri.getPort() < 0 ? uri.getHost() : uri.getHost() + ":" + uri.getPort();
		response.setRetcode(BaseResponse.RET_CODE_SUCCESS);
		return response;
	}

	public static class ServerIPResponse extends BaseResponse {
		String ip;

		public String getIp() {
			return ip;
		}
	}
}
