/*
 * Receives push broadcasts and passes their message arrays to a subclass through onReceiveMsg. The
 * plain action delivers its messages unchanged, unless the sender tags itself PUSH_CENTER_2. The
 * encrypted action decrypts each message with AESCryptor.naDecrypt before delivery. After each
 * delivery a push_event analytics event is logged, tagged with its origin. Any other action is
 * ignored.
 */
package com.netease.pushcenter.host.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.common.push.Log.AppLog;
import com.common.push.util.AESCryptor;
import com.netease.tech.analysis.MobileAnalysis;

public abstract class BaseMessageReceiver extends BroadcastReceiver{
	public static final String TAG = "BaseMessageReceiver";
	private static final String PUSH_EVENT = "push_event";
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent!=null){
			String action = intent.getAction();
			
			if(TextUtils.equals(action, PushService.INTENT_ACTION_RECEIVER_OLD)){
				String from = intent.getStringExtra(PushService.PARAM_FROM);
				// Plain-action broadcasts tagged PUSH_CENTER_2 stop here, so only untagged senders
				// reach onReceiveMsg on this path.
				if(TextUtils.equals(from, PushService.PUSH_CENTER_2)){
					AppLog.debug(TAG, "from new service and i am new, ignore");
				}else{
					String[] pushmessages = intent.getStringArrayExtra(PushService.PARAM_MSGS);
					// The joined string is built only for the debug log below; the array itself is
					// what gets delivered.
					String msg = "";
					for(String m: pushmessages){
						msg += m;
					}
					AppLog.debug(TAG, "from old service, msg = " + msg);
					onReceiveMsg(context, pushmessages);
					MobileAnalysis.getInstance().addEvent(PUSH_EVENT, "oldsrv-"+intent.getCategories());
				}				
			}else if(TextUtils.equals(action, PushService.INTENT_ACTION_RECEIVER)){
				String[] pushmessages = intent.getStringArrayExtra(PushService.PARAM_MSGS);
				// The output keeps the input's order, so decrypted message i matches received
				// message i.
				String[] deCryptMsgs = new String[pushmessages.length];
				for(int i=0; i<pushmessages.length;i++){
					deCryptMsgs[i]= AESCryptor.naDecrypt(pushmessages[i]);
					AppLog.debug(TAG, "from new service, enCryptMsg = " + pushmessages[i] + " deCryptMsg = " + deCryptMsgs[i]);
				}
				onReceiveMsg(context, deCryptMsgs);
				MobileAnalysis.getInstance().addEvent(PUSH_EVENT, "newsrv-"+intent.getPackage());
			}	
		}
	}
	
	protected abstract void onReceiveMsg(Context context, String[] msg);

}
