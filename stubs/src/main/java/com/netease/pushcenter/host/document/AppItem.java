/*
 * Stand-in for the NetEase PushCenter SDK's AppItem: one app registered with the push service, kept as
 * JSON.
 */
package com.netease.pushcenter.host.document;

import org.json.JSONException;
import org.json.JSONObject;

public class AppItem {
	private String appId;
	private String packageName;
	private String product;

	public boolean formJson(String json) {
		try {
			JSONObject object = new JSONObject(json);
			appId = object.getString("appId");
			packageName = object.getString("packageName");
			product = object.optString("product", "");
			return true;
		} catch (JSONException e) {
			return false;
		}
	}

	public String toJson() {
		try {
			return new JSONObject().put("appId", appId).put("packageName", packageName).put("product", product).toString();
		} catch (JSONException e) {
			return null;
		}
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}
}
