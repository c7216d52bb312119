/*
 * Runs a push-message poll loop and broadcasts each received message to the registered app it
 * belongs to. start() needs the network, a server IP and a valid push id. A missing IP or push id
 * starts an async request whose callback may call start() again. Once both exist, onLoopRequest
 * sends a GetMessageRequest, and each completion reposts requestMsg on the handler, at once or
 * after a backoff. PushSession holds the app list, persisted as a JSON array through Tools
 * settings, plus the IP and push id. addTask and removeTask edit that list and flag the push id
 * for refresh, so the next start() requests a new one.
 */
package com.netease.pushcenter.host.service;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;

import com.common.push.Log.AppLog;
import com.common.push.async_http.BaseResponse;
import com.common.push.async_http.IResponseListener;
import com.common.push.util.AESCryptor;
import com.common.push.util.DeviceInfo;
import com.common.push.util.Tools;
import com.netease.pushcenter.host.AppContext;
import com.netease.pushcenter.host.document.AppItem;
import com.netease.pushcenter.host.request.GetMessageRequest;
import com.netease.pushcenter.host.request.GetMessageRequest.GetMessageResponse;
import com.netease.pushcenter.host.request.GetMessageRequest._Message;
import com.netease.pushcenter.host.request.GetPushIdRequest;
import com.netease.pushcenter.host.request.GetPushIdRequest.GetPushIdResponse;
import com.netease.pushcenter.host.request.GetServerIPRequest;
import com.netease.pushcenter.host.request.GetServerIPRequest.ServerIPResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class PushServiceImp {

	public static final String TAG = "push_log";

	// message request time out: 10min
	public static final int TIME_OUT_INTERVAL = 1000 * 60 * 10;

	private static final String ACTION_TRIGGER = "com.netease.pushcenter.ACTION_TRIGGER";

	/**
	 * Alarm repeat period: 300,000 ms, or 5 minutes.
	 */
	public static final long INTERVAL = 1000 * 60 * 5;

	/**
	 * Built without a Looper argument, so it binds to the constructing thread's Looper; every loop
	 * repost and delayed refresh runs there.
	 */
	private Handler handler = new Handler();
	private Context appContext;

	private PushSession pushSession;// current data, using for current session

	/** 消息ID缓存，用于排重 */
	private List<String> cacheMsg = new ArrayList<String>();
	/**
	 * 43,200,000 ms. Used both as the staleness limit in checkIP and as the repost delay of
	 * serverRunnable.
	 */
	public static final long SERVER_IP_INTERVAL = 1000 * 60 * 60 * 12; // 12h

	public PushServiceImp(Context context) {
		appContext = context;
		// The session must exist before requestServerIP, because its callback reads and writes the
		// session IP.
		pushSession = new PushSession();
		requestServerIP();
	}

	public PushSession getSession() {
		return pushSession;
	}

	/**
	 * 初始化 推送定时器
	 * 
	 * @param context
	 */
	public void scheduleCheck(Context context) {
		// The first fire is 2 s from now, then every INTERVAL. RTC_WAKEUP wakes the device.
		// Request code 0 with the same action gives an equal PendingIntent on each call, so a
		// later call replaces the alarm rather than adding a second one.
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);

		Intent intent = new Intent();
		intent.setAction(ACTION_TRIGGER);
		PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()
				+ 2000, INTERVAL, pi);
	}

	/**
	 * 取消 推送定时器
	 * 
	 * @param context
	 */
	public void unscheduleCheck(Context context) {
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent();
		intent.setAction(ACTION_TRIGGER);
		PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		// Cancels only because this PendingIntent equals the scheduled one: same action, same
		// request code 0.
		am.cancel(pi);
	}

	/**
	 * An inner, non-static class, so its constructor reads the outer appContext; that field must
	 * be set before a session is built.
	 */
	public class PushSession {

		private ArrayList<AppItem> appList;
		private String originalId;
		private String pushId;
		private String ip;
		private boolean needRefreshPushId;

		public PushSession() {
			appList = new ArrayList<AppItem>(5);
			appList.clear();
			// The stored value is a JSON array of strings, each an AppItem JSON. Items whose
			// formJson returns false are dropped. A malformed array ends parsing at the bad entry
			// but keeps the items already added.
			String appinfo = Tools.loadSetting(appContext,
					PushServiceImp.KEY_PUSH_ITEMS, true);
			if (!TextUtils.isEmpty(appinfo)) {
				try {
					JSONArray array = new JSONArray(appinfo);
					for (int i = 0; i < array.length(); i++) {
						String unit = array.getString(i);
						AppItem item = new AppItem();
						if (item.formJson(unit)) {
							appList.add(item);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// Empty on first run; checkIP treats an empty IP as missing and requests one.
			ip = Tools.loadSetting(appContext, PushServiceImp.KEY_PUSHIP, true);
			// init pushId is always invalid
			needRefreshPushId = true;
		}

		public String getIp() {
			return ip;
		}

		public void setIp(String ip) {
			this.ip = ip;
		}

		public void save() {
			if (appList.size() > 0) {
				// Each non-null toJson is appended with a trailing comma, and the last comma is
				// then deleted. Two items give "[{a},{b}]". If every toJson is null, the buffer
				// stays "[" (length 1), nothing is deleted, and "[]" is stored.
				StringBuffer sb = new StringBuffer();
				sb.append("[");
				for (AppItem item : appList) {
					String json = item.toJson();
					if (json != null) {
						sb.append(json);
						sb.append(",");
					}
				}
				if (sb.length() > 1) {
					sb.deleteCharAt(sb.length() - 1);
				}
				sb.append("]");
				Tools.saveSetting(appContext, PushServiceImp.KEY_PUSH_ITEMS,
						sb.toString(), true);
			} else {
				// An empty list is stored as an empty string, which the constructor skips through
				// its isEmpty check.
				Tools.saveSetting(appContext, PushServiceImp.KEY_PUSH_ITEMS,
						"", false);
			}
		}

		public synchronized String getOriginalId() {
			return originalId;
		}

		public synchronized void setOriginalId(String originalId) {
			this.originalId = originalId;
		}

		public synchronized String getPushId() {
			return pushId;
		}

		public synchronized void setPushId(String pushId) {
			this.pushId = pushId;
		}

		public synchronized ArrayList<AppItem> getAppList() {
			return appList;
		}

		public synchronized boolean isNeedRefreshPushId() {
			return needRefreshPushId;
		}

		public synchronized void setNeedRefreshPushId(boolean needRefreshPushId) {
			this.needRefreshPushId = needRefreshPushId;
		}
	};

	/**
	 * 当前消息接受网络请求
	 */
	private GetMessageRequest currentRequest;

	/**
	 * Setting keys passed to Tools.loadSetting and saveSetting.
	 */
	static final String KEY_PUSH_ITEMS = "ntes_tech_pushitem";
	static final String KEY_PUSH_ID = "ntes_tech_pushid";
	static final String KEY_PUSHIP = "ntes_tech_puship";

	/**
	 * 空闲
	 */
	public void idle() {
		AppLog.debug(TAG, "idle");
	}

	/**
	 * 开始处理任务
	 */
	public void start() {
		// Short-circuit order matters: checkIP runs only when online, and checkPushId only when an
		// IP exists. So a push id is never requested without an address. The log text says
		// checkPushId whichever check failed.
		if (!DeviceInfo.getInstance().isNetworkAvaible(appContext)
				|| !checkIP() || !checkPushId()) {
			AppLog.debug(TAG, "checkPushId is false");
		} else {// checkPushId is true,so request the message data
			onLoopRequest();
		}

	}

	/**
	 * Returns false only when there is no IP. With an IP it still triggers a refresh once 12 h
	 * have passed since the last attempt began, but returns true so polling goes on with the old
	 * address.
	 */
	private boolean checkIP() {
		boolean canRequest = true;
		if (Tools.isEmpty(pushSession.getIp())) {
			canRequest = false;
			requestServerIP();
		} else {
			long currTime = System.currentTimeMillis();
			if (currTime - lastServerIPTime >= SERVER_IP_INTERVAL) {
				requestServerIP();
			}
		}
		return canRequest;
	}

	private boolean checkPushId() {
		// A push id counts only if it is non-empty and not flagged. The session starts with the
		// flag set, so the first start() always requests a new id.
		boolean pushIDValid = true;
		// check pushId and request pushId if need
		if (Tools.isEmpty(pushSession.getPushId())
				|| pushSession.isNeedRefreshPushId()) {
			requestPushId();
			pushIDValid = false;
		}

		return pushIDValid;
	}

	/**
	 * Non-null while an IP request is in flight; requestServerIP uses it to avoid sending a
	 * duplicate.
	 */
	GetServerIPRequest getServerIPRequest = null;
	/**
	 * Stamped when a request starts, not when it succeeds, so a failed attempt also delays the
	 * next 12 h refresh.
	 */
	long lastServerIPTime = 0 ;
	Runnable serverRunnable = new Runnable() {
		@Override
		public void run() {
			requestServerIP();
		}
	} ;
	
	private void requestServerIP() {
		// Does nothing while an earlier IP request is still pending.
		if (getServerIPRequest == null) {
			lastServerIPTime = System.currentTimeMillis() ;
			getServerIPRequest = new GetServerIPRequest();
			getServerIPRequest.StartRequest(new IResponseListener() {
				@Override
				public void onRequestComplete(BaseResponse response) {
					getServerIPRequest = null;
					if (response != null && response.isSuccess()
							&& response instanceof ServerIPResponse) {
						ServerIPResponse ipResponse = (ServerIPResponse) response;
						String ip = ipResponse.getIp();
						AppLog.error(TAG, "ip=" + ip);
						// Only a new, non-empty IP causes action. A running message request is
						// cancelled; otherwise start() runs. onLoopRequest reads the IP fresh, so
						// the next request uses the new address.
						if (!TextUtils.isEmpty(ip)
								&& !ip.equals(pushSession.getIp())) {
							pushSession.setIp(ip);
							Tools.saveSetting(appContext, KEY_PUSHIP, ip, true);
							if (currentRequest != null) {
								currentRequest.cancel(true);
							} else {
								start();
							}
						}
					}
					// Reschedules on every completion, success or not. Removing first keeps only
					// one pending refresh.
					handler.removeCallbacks(serverRunnable) ;
					handler.postDelayed(serverRunnable, SERVER_IP_INTERVAL) ;
				}
			});
		}
	}

	GetPushIdRequest getPushIdRequest = null;

	/**
	 * Synchronized on this object. Does nothing without an IP. If the constructor throws, the
	 * field stays null, the failure is only logged, and nothing is sent.
	 */
	private synchronized void requestPushId() {
		ArrayList<AppItem> list = null;
		if (pushSession != null) {
			list = pushSession.getAppList();
		}
		if (getPushIdRequest != null) {
			AppLog.debug(TAG, "getPushIdRequest is running");
		} else {
			if (!TextUtils.isEmpty(pushSession.getIp())) {
				try {
					getPushIdRequest = new GetPushIdRequest(list,
							pushSession.getIp());
				} catch (Exception e) {
					AppLog.debug(TAG, "no valid appid");
				}
				if (getPushIdRequest != null) {
					// Captured before the request so onPushIdReady can compare it with the id that
					// comes back.
					final String originalId = getPushIdRequest.getOriginalId();
					AppLog.debug(TAG, "request pushid app=" + originalId);
					getPushIdRequest.StartRequest(new IResponseListener() {
						@Override
						public void onRequestComplete(BaseResponse response) {
							getPushIdRequest = null;
							if (response instanceof GetPushIdResponse) {
								GetPushIdResponse GetPushIdResponse = (GetPushIdResponse) response;
								final String pushId = GetPushIdResponse
										.getPushId();
								// A push id is accepted only if the response succeeded, the id is
								// non-empty and it passes verifyPushId. Any other result leaves
								// the refresh flag set, so the next start() asks again.
								if (GetPushIdResponse.isSuccess()
										&& !Tools.isEmpty(pushId)
										&& Tools.verifyPushId(pushId)) {
									pushSession.setNeedRefreshPushId(false);
									AppLog.debug(TAG, "get pushid= "
											+ pushId);
									pushSession.setPushId(pushId);
									Tools.saveSetting(appContext,
											KEY_PUSH_ID, pushId, false);
									onPushIdReady(pushId, originalId);
								} else {
									AppLog.debug(
											TAG,
											"get pushid error"
													+ response.getClass()
															.getName()
													+ " code="
													+ response
															.getRetcode());
								}
							} else {
								AppLog.debug(TAG, "get pushid error"
										+ response.getClass().getName()
										+ " code=" + response.getRetcode());
							}
						}
					});
				}
			}
		}
	}

	/**
	 * Acts only when the returned push id differs from the captured originalId. It then restarts
	 * the loop, by cancelling the running request or calling start(). An equal id leaves the loop
	 * untouched.
	 */
	private void onPushIdReady(String pushId, String originalId) {
		if (pushSession != null && pushId != null && !pushId.equals(originalId)) {
			pushSession.setOriginalId(originalId);
			pushSession.setPushId(pushId);
			
			if (currentRequest != null) {
				currentRequest.cancel(true);
			} else {
				start();
			}
		}
	}

	/**
	 * Start time of the latest message request; read by getDelay and onTimeUp.
	 */
	private long lastRequestTime = 0;

	private Runnable requestMsg = new Runnable() {

		@Override
		public void run() {
			onLoopRequest();
		}
	};

	/**
	 * Skipped when the push id or IP is empty, when offline, or while a request is still running.
	 * So a duplicate post of requestMsg never opens a second request.
	 */
	private void onLoopRequest() {
		String pushId = pushSession.getPushId();
		String ip = pushSession.getIp();

		if (!Tools.isEmpty(pushId)
				&& !Tools.isEmpty(ip)
				&& DeviceInfo.getInstance().isNetworkAvaible(appContext)
				&& (currentRequest == null || !currentRequest.isRunning())) {
			AppLog.debug(TAG, "make a request for id=" + pushId);
			lastRequestTime = System.currentTimeMillis();
			currentRequest = new GetMessageRequest(ip, pushId);
			currentRequest.StartRequest(new IResponseListener() {
				@Override
				public void onRequestComplete(BaseResponse response) {
					// Cleared before dispatch, so start() and onTimeUp called from here see no
					// request in flight.
					currentRequest = null;
					if (response != null && response.isSuccess()
							&& response instanceof GetMessageResponse) {
						// A success resets both backoff counters.
						retryCount = 0;
						retry534Count = 0;
						GetMessageResponse msgResponse = (GetMessageResponse) response;
						AppLog.debug(TAG, "get msg = "
								+ msgResponse.getData());
						// dispatch the message
						PushSession session = pushSession;
						if (session != null) {
							ArrayList<AppItem> appList = session.getAppList();
							_Message[] messages = msgResponse.getMessages();

							if (messages != null) {
								// For each app, a message is kept when its appid equals the app id
								// or its product equals the app product.
								for (int j = 0; j < appList.size(); j++) {
									AppItem appItem = appList.get(j);
									String id = appItem.getAppId();
									String product = appItem.getProduct();
									ArrayList<_Message> msgList = new ArrayList<_Message>();
									for (int i = 0; i < messages.length; i++) {
										GetMessageRequest._Message msg = messages[i];
										if (msg == null) {
											continue;
										}
										/**
										 * 接收消息广播 过滤appid 或 product
										 */
										if ((msg.getAppid() == null || !msg
												.getAppid().equals(id))
												&& (msg.getProduct() == null || !msg
														.getProduct().equals(
																product))) {
											continue;
										}

										// 消息是否已存在
										if (cacheMsg.contains(msg.getId())) {
											continue;
										}
										// The cache is shared by all apps. A message matching two
										// apps reaches only the first in list order, because its
										// id is cached on the first match. The oldest id is
										// dropped once the cache passes 200.
										cacheMsg.add(msg.getId());
										//消息ID缓存不超过200条
										if (cacheMsg.size() > 200) {
											cacheMsg.remove(0);
										}
										msgList.add(msg);
									}
									/**
									 * array of message
									 */
									if (msgList.size() > 0) {
										// Each app gets two broadcasts: plain text and the
										// AESCryptor.naEncrypt form. Both are limited to the app's
										// package by setPackage and carry it as a category.
										Intent intent = new Intent();
										String[] msgs = new String[msgList.size()];
										//加密传输消息使用的intent
										Intent encriptintent = new Intent();
										String[] encriptMsgs = new String[msgList.size()];
										for (int i = 0; i < msgList.size(); i++) {
											msgs[i] = msgList.get(i).getMsg();
											//加密传输消息
											String enCryptMsg = AESCryptor.naEncrypt(msgList.get(i).getMsg());
											encriptMsgs[i] = enCryptMsg;
											AppLog.debug(TAG, "msg = " + msgList.get(i).getMsg() + " enCryptMsg = " + enCryptMsg);
										}
										intent.setAction("com.netease.tech.pushcenter.intent.RECEIVER");
										intent.addCategory(appItem
												.getPackageName());
										intent.setPackage(appItem
												.getPackageName());
										// Only the plain broadcast carries the "from" extra.
										intent.putExtra("from", "pushcenter_2");
										intent.putExtra("pushmessages", msgs);
										appContext.sendBroadcast(intent);
										
										//加密传输消息
										encriptintent.setAction("com.netease.tech.pushcenter.intent.encript.RECEIVER");
										encriptintent.addCategory(appItem.getPackageName());
										encriptintent.setPackage(appItem.getPackageName());
										encriptintent.putExtra("pushmessages", encriptMsgs);
										appContext.sendBroadcast(encriptintent);
									}

								}

							}
						}
						// keep loop
						handler.removeCallbacks(requestMsg);
						// After a success the next request is posted at once, with no delay.
						handler.post(requestMsg);

					} else if (response != null) {
						boolean dealed = false;

						// Retcode -6, logged as a timeout, retries at once and does not count
						// toward backoff.
						if (response.getRetcode() == -6) {
							dealed = true;
							AppLog.debug(TAG, "get msg timeout");
							handler.removeCallbacks(requestMsg);
							handler.post(requestMsg);
						} else if (response.getRetcode() == -5){
							AppLog.debug(TAG, "get msg sever error");
							// Retcode -5 with HTTP 534, logged as an invalid push id, stops
							// polling and schedules retryPushId after a backoff. Any other -5
							// falls through to the generic branch below.
							if (response.getHttpCode() == 534) {
								// Both counters stop at MAX_RETRY, so getDelay never sees more
								// than 3.
								if (retry534Count < MAX_RETRY)
									retry534Count++;
								AppLog.debug(TAG, "get msg pushId invalid");
								long delay = getDelay(retry534Count);
								handler.removeCallbacks(retryPushId);
								handler.postDelayed(retryPushId, delay);
								
								dealed = true;
							}
						} else if (response.getRetcode() == -2) {
							// Retcode -2, logged as a cancel, restarts the loop at once while a
							// partial wake lock is held for 5 s.
							dealed = true;
							AppLog.debug(TAG, "get msg cancel");
							// hold a wake lock for 5s while the loop restarts
							PushServiceImp.this.acquireWakeLock();
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									PushServiceImp.this.releaseWakeLock();
								}
							},  5 * 1000);
							
							handler.removeCallbacks(requestMsg);
							handler.post(requestMsg);
						}
						
						// Generic failure. HTTP 304 retries after 1 ms; anything else backs off.
						// Within 10 minutes of the last request start, a second failure (count 2)
						// waits 20,000 ms, and a third (count 3) waits 600,000 ms.
						if (!dealed) {
							if (retryCount < MAX_RETRY)
								retryCount++;
							long delay = 0;

							if (response.getHttpCode() == 304) {
								delay = 1;
							} else {
								delay = getDelay(retryCount);
							}

							AppLog.debug(TAG, "get msg not deal "
									+ response.getRetcode() + " httpCode="
									+ response.getHttpCode() + " delay="
									+ delay);
							handler.removeCallbacks(requestMsg);
							handler.postDelayed(requestMsg, delay);

						}
					}
				}

			});
		}
	}
	
	/**
	 * Non-null only while held, because release sets it back to null.
	 */
	PowerManager.WakeLock wakeLock = null;
	
	@SuppressLint("Wakelock")
	private void acquireWakeLock() {
		// A second acquire while the lock is held does nothing. So overlapping cancels share one
		// lock, and the first 5 s release ends it.
		if (wakeLock == null) {
			// Uses the AppContext singleton's context, not appContext. Without a context no lock
			// is taken, and any failure is ignored.
			if (AppContext.getInstance().getContext() != null) {
				try{
					PowerManager pm = (PowerManager) AppContext.getInstance().getContext()
							.getSystemService(Context.POWER_SERVICE);
					wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
							this.getClass().getCanonicalName());
					wakeLock.acquire();
				}catch (Exception e) {
					//ignore
				}
			}
		}
	}
	
	private void releaseWakeLock() {
		if (wakeLock != null && wakeLock.isHeld()) {
			try{
				wakeLock.release();
				wakeLock = null;
			}catch (Exception e) {
				//ignore
			}
		}
	}
	
	private Runnable retryPushId = new Runnable() {
		@Override
		public void run() {
			// Clears a push id that fails verifyPushId. A passing id is kept until a new one
			// arrives. Polling resumes through onPushIdReady, when the new id differs, or through
			// the next start().
			if (!Tools.verifyPushId(pushSession.pushId)) {
				pushSession.setPushId("") ;
			}
			pushSession.setNeedRefreshPushId(true);
			requestPushId() ;
		}
	} ;
	final int MAX_RETRY = 3;
	int retryCount = 0;
	int retry534Count = 0;

	/**
	 * More than 10 minutes since the last request began gives 1 ms, an immediate retry. Otherwise
	 * a count under 3 gives 10 s times the count (1 gives 10,000 ms), and 3 gives
	 * TIME_OUT_INTERVAL.
	 */
	private long getDelay(int counts) {
		long delay = 0;
		if (System.currentTimeMillis() - lastRequestTime > TIME_OUT_INTERVAL) {
			delay = 1;
		} else if (counts < MAX_RETRY) {
			delay = 10 * 1000 * counts;
		} else {
			delay = TIME_OUT_INTERVAL;
		}
		return delay;
	}
	
	public void onTimeUp(Context context) {
		boolean addTask = true;
		long now = System.currentTimeMillis();
		
		// A request that has been open 10 minutes or more is cancelled, and start() is skipped;
		// any restart is left to that request's completion callback. Otherwise start() runs, and
		// onLoopRequest ignores it while a request is running.
		if (currentRequest != null && now - lastRequestTime >= TIME_OUT_INTERVAL) {
			AppLog.debug(TAG, "trigger cancel");
			addTask = false;
			currentRequest.cancel(true);
		} 
		
		if (addTask) {
			start();
		}
	}

	public void addTask(AppItem item) {
		if (pushSession == null || item == null) {
			return;
		}

		ArrayList<AppItem> list = pushSession.getAppList();
		boolean needSave = false;
		int i = 0;
		// Pass one keeps one package per product: any entry with the same product and a different
		// package is removed. Adding pkg y for product p to [pkg x, product p] leaves the list
		// empty before the append.
		for (i = list.size() - 1; i >= 0; i--) {
			AppItem app = list.get(i);
			if (item.getProduct().equals(app.getProduct())
					&& !item.getPackageName().equals(app.getPackageName())) {
				list.remove(i);
				needSave = true;
			}
		}

		// Pass two updates the app id of an entry with the same package. If none matches, the loop
		// ends with i equal to size, and the item is appended below.
		for (i = 0; i < list.size(); i++) {
			AppItem app = list.get(i);
			if (app.getPackageName().equals(item.getPackageName())) {
				if (!app.getAppId().equals(item.getAppId())) {
					app.setAppId(item.getAppId());
					needSave = true;
				}
				break;
			}
		}
		
		if (list.size() == 0 || i == list.size()) {
			list.add(item);
			needSave = true;
		}
		// Any change is saved and flags the push id for refresh, so the next start() requests a
		// new one.
		if (needSave) {
			AppLog.debug(TAG, "add APP " + item.getPackageName());
			pushSession.save();
			pushSession.setNeedRefreshPushId(true);
		}
	}

	public void removeTask(String packageName) {
		ArrayList<AppItem> list = pushSession.getAppList();
		boolean needSave = false;
		int i = 0;

		// Removes only the first entry with that package.
		for (i = 0; i < list.size(); i++) {
			AppItem app = list.get(i);
			if (app.getPackageName().equals(packageName)) {
				list.remove(i);
				needSave = true;
				break;
			}
		}

		if (needSave) {
			AppLog.debug(TAG, "remove APP " + packageName);
			pushSession.save();
			pushSession.setNeedRefreshPushId(true);
			
			// With no apps left, the push id is cleared and a running request is cancelled.
			// onLoopRequest then refuses to run, because the push id is empty.
			if (list.size() == 0) { 
				pushSession.setPushId("");
				
				if (currentRequest != null) {
					currentRequest.cancel(true) ;
				}
			}
		}
	}
}
