/*
 * Stand-in for the NetEase PushCenter SDK's PushCenterManager: registers the app with the push service
 * (PushService in this tree) and, on Xiaomi phones, with Xiaomi push. The push token is made on this
 * machine (32 hex digits) and kept in the push settings, where the push service keeps its push id.
 */
package com.netease.pushcenter.host;

import android.content.Context;
import android.content.Intent;

import com.common.push.util.Tools;
import com.netease.pushcenter.host.document.AppItem;
import com.netease.pushcenter.host.service.PushService;
import com.netease.pushcenter.xiaomi.Utils;
import com.xiaomi.mipush.sdk.b;

import java.util.UUID;

public class PushCenterManager {
	private static final PushCenterManager instance = new PushCenterManager();
	private static final String KEY_PUSH_ID = "ntes_tech_pushid";
	private String product;

	public static PushCenterManager getInstance() {
		return instance;
	}

	public void register(Context context, String packageName, String product, String miAppId, String miAppKey) {
		this.product = product;
		AppContext.getInstance().setContext(context);
		AppItem item = new AppItem();
		item.setAppId(packageName);
		item.setPackageName(packageName);
		item.setProduct(product);
		Intent intent = new Intent("com.netease.tech.pushcenter.ACTION_BOOT");
		intent.putExtra(PushService.INTENT_EXTRA_ACTION, PushService.PARAM_SCHEDULE_START);
		intent.putExtra(PushService.PARAM_APPITME, item.toJson());
		Tools.startService(context, intent);
		if (isXiaomi()) {
			b.registerPush(context, miAppId, miAppKey);
		}
	}

	public String getPushToken(Context context) {
		return getPushToken(context, context.getPackageName());
	}

	public synchronized String getPushToken(Context context, String packageName) {
		String token = Tools.loadSetting(context, KEY_PUSH_ID, false);
		if (!Tools.verifyPushId(token)) {
			token = UUID.randomUUID().toString().replace("-", "");
			Tools.saveSetting(context, KEY_PUSH_ID, token, false);
		}
		return token;
	}

	public boolean isXiaomi() {
		return Utils.isXiaomi();
	}

	public String getProduct() {
		return product;
	}
}
