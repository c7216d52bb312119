/*
 * Stand-in for the NetEase PushCenter SDK's GetMessageRequest: polls the push server for the messages of
 * a push id, GET http://<ip>/pushcenter/messages?pushId=<id> (sent to "ldzww.server", see
 * NTESRequestData). The answer is JSON {"messages":[{"id","appid","product","msg"}]}.
 */
package com.netease.pushcenter.host.request;

import com.common.push.async_http.AbstractParser;
import com.common.push.async_http.AbstractRequester;
import com.common.push.async_http.BaseResponse;
import com.common.push.async_http.ResponseParser;
import com.common.push.net.HttpRequestData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetMessageRequest extends AbstractRequester {
	private final String ip;
	private final String pushId;

	public GetMessageRequest(String ip, String pushId) {
		this.ip = ip;
		this.pushId = pushId;
	}

	@Override
	protected HttpRequestData createSendData() {
		return new NTESRequestData("http://" + ip + "/pushcenter/messages?pushId=" + pushId);
	}

	@Override
	protected AbstractParser createParser() {
		return new MessageParser();
	}

	static class MessageParser extends ResponseParser {
		@Override
		protected AbstractParser createParser() {
			return this;
		}

		@Override
		protected BaseResponse parser(String result) {
			try {
				JSONArray array = new JSONObject(result).optJSONArray("messages");
				GetMessageResponse response = new GetMessageResponse();
				response.data = result;
				response.messages = new _Message[array == null ? 0 : array.length()];
				for (int i = 0; i < response.messages.length; i++) {
					JSONObject item = array.getJSONObject(i);
					_Message message = new _Message();
					message.id = item.optString("id");
					message.appid = item.optString("appid", null);
					message.product = item.optString("product", null);
					message.msg = item.optString("msg");
					response.messages[i] = message;
				}
				response.setRetcode(BaseResponse.RET_CODE_SUCCESS);
				return response;
			} catch (JSONException e) {
				return null;
			}
		}
	}

	public static class GetMessageResponse extends BaseResponse {
		String data;
		_Message[] messages;

		public String getData() {
			return data;
		}

		public _Message[] getMessages() {
			return messages;
		}
	}

	public static class _Message {
		String id;
		String appid;
		String product;
		String msg;

		public String getId() {
			return id;
		}

		public String getAppid() {
			return appid;
		}

		public String getProduct() {
			return product;
		}

		public String getMsg() {
			return msg;
		}
	}
}
