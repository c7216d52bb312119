/*
 * Sends a POST request that reports a push registration id with the device token and product name
 * to a registration service. The status field is 0 when registering and 1 when unregistering.
 * Callers set the fields through one of the two register methods before starting the request,
 * because createSendData reads them when it builds the request. The reply body is not used.
 */
package com.netease.pushcenter.xiaomi;

import com.common.push.async_http.AbstractParser;
import com.common.push.async_http.AbstractRequester;
import com.common.push.async_http.BaseResponse;
import com.common.push.async_http.ResponseParser;
import com.common.push.net.HttpRequestData;
import com.netease.pushcenter.host.request.NTESRequestData;

public class ReportRegId extends AbstractRequester {
	String regId;
	String token;
	String product;
	int status;
	@Override
	protected HttpRequestData createSendData() {
		NTESRequestData requestData = new NTESRequestData("http://mpush.example/service/regDeviceExtra.do");
		requestData.setGet(false);
		requestData.setSecurity(false);
		requestData.addPostParam("product", product);
		requestData.addPostParam("tokenId", token);
		requestData.addPostParam("regId", regId);
		requestData.addPostParam("pushType", "4");
		requestData.addPostParam("status", String.valueOf(status));
		return requestData;
	}
	public void registerXiaomiId(String token, String regId, String product) {
		
		this.token = token;
		this.regId = regId;
		this.product = product;
		this.status = 0;
	}
	public void unRegisterXiaomiId(String token, String regId, String product) {
		this.token = token;
		this.regId = regId;
		this.product = product;
		this.status = 1;
	}

	@Override
	protected AbstractParser createParser() {
		return new SimpleParser();
	}
	public static class SimpleParser extends ResponseParser {

		@Override
		protected AbstractParser createParser() {
			return null;
		}
		
		@Override
		protected BaseResponse parser(String content) {
			
			return new BaseResponse();
		}

	}
}
