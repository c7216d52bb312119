/*
 * Handles push SDK callbacks; incoming messages are only logged. Command results are acted on only
 * when Utils.isXiaomi passes. A successful "register" result looks up the app's push token and
 * passes it with the context to b.b. A successful "set-alias" result reads the registration id
 * through b.h and, when there is one, reports it with the token and product through a new
 * ReportRegId.
 */
package com.netease.pushcenter.xiaomi;

import android.content.Context;

import com.common.push.Log.AppLog;
import com.netease.pushcenter.host.PushCenterManager;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.xiaomi.mipush.sdk.b;
import com.xiaomi.mipush.sdk.c;
import com.xiaomi.mipush.sdk.d;

import java.util.List;

public class XiaomiMessageReceiver  extends PushMessageReceiver {
	@Override
	public void onReceiveMessage(Context context, d message) {
		AppLog.debug("", "onReceiveMessage is called. " + message.toString());
	}
	
	@Override
	public void onCommandResult(Context context, c cmdMessage) {
	    // Returning here on other devices means no token lookup, logging or report happens for any
	    // command.
	    if (!Utils.isXiaomi()) return;
	    String command = cmdMessage.a();
	    List<String> arguments = cmdMessage.b();
	    // Each argument is read behind a size check, so a null or short list yields null instead
	    // of throwing.
	    String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
	    String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
	    if ("register".equals(command)) {
	        // The follow-up runs only when c() returns 0; any other value skips it silently.
	        if (cmdMessage.c() == 0) {
	        	String token = PushCenterManager.getInstance().getPushToken(context);
	        	AppLog.error("push", "pushxm=" + context.getPackageName());
	            b.b(context, token, null);
	        }
	    } else if ("set-alias".equals(command)) {
	        if (cmdMessage.c() == 0) {
	        	String token = PushCenterManager.getInstance().getPushToken(context);
	        	String regid = b.h(context);
	        	// With no registration id the report is skipped. Otherwise the requester is filled
	        	// with status 0 and started with a null argument.
	        	if(regid != null) {
	        		ReportRegId reportRegId = new ReportRegId();
	        		reportRegId.registerXiaomiId(token, regid, PushCenterManager.getInstance().getProduct());
	        		reportRegId.StartRequest(null);
	        	}
	        }
	    }  
	}
}
