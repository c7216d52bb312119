/*
 * A long-running service that owns one PushServiceImp worker per process and routes start commands
 * to it. onCreate sets the app context, registers a screen-on receiver and creates the worker if
 * none exists. onStartCommand reads the INTENT_EXTRA_ACTION extra to choose among three commands:
 * a timer tick, scheduling an app task, or removing a package. A null intent counts as a timer
 * tick. onDestroy unregisters the receiver and sends a boot-action intent carrying the trigger
 * command.
 */
package com.netease.pushcenter.host.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.common.push.Log.AppLog;
import com.common.push.util.Tools;
import com.netease.pushcenter.host.AppContext;
import com.netease.pushcenter.host.document.AppItem;

public class PushService extends Service {
	/**
	 * Static, so a service instance recreated in the same process reuses the existing worker and
	 * its tasks instead of building a new one.
	 */
	static PushServiceImp mWorker = null;
	ScreenOnReceiver screenOnReceiver = null;

	static final public String INTENT_ACTION_RECEIVER_OLD = "com.netease.tech.pushcenter.intent.RECEIVER";
	static final public String INTENT_ACTION_RECEIVER = "com.netease.tech.pushcenter.intent.encript.RECEIVER";
	static final public String PARAM_MSGS = "pushmessages";

	/**
	 * Key whose value selects the command in onStartCommand: PARAM_TRIGGER, PARAM_SCHEDULE_START
	 * or PARAM_UNREGISTER.
	 */
	static final public String INTENT_EXTRA_ACTION = "com.netease.tech.pushcenter.action";

	static final public String PARAM_TRIGGER = "trigger";
	static final public String PARAM_DESTROY = "destroy";
	static final public String PARAM_SCHEDULE_START = "schedule_start";
	static final public String PARAM_UNREGISTER = "unregister";
	static final public String PARAM_PACKAGE_NAME = "package_name";
	static final public String PARAM_APPITME = "appitem";
	static final public String PARAM_CREATE_NEW_ONE = "create_new_one";
	static final public String PARAM_FROM="from";

	static final public String PUSH_CENTER_2="pushcenter_2";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		AppLog.error("push_log", "onCreate ");
		AppLog.error("push_log", "myPid is  " + android.os.Process.myPid());
		AppContext.getInstance().setContext(this);
		screenOnReceiver = new ScreenOnReceiver();
		IntentFilter screenOnFilter = new IntentFilter();
		screenOnFilter.addAction(Intent.ACTION_SCREEN_ON);
		registerReceiver(screenOnReceiver, screenOnFilter);
		synchronized (this) {
			// The null check means later onCreate calls keep the first worker rather than
			// replacing it.
			if (mWorker == null) {
				AppLog.error("push_log", "onCreate mWorker=null");
				mWorker = new PushServiceImp(getApplicationContext());
			}
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		AppLog.error("push_log", "myPid is  " + android.os.Process.myPid());
		AppLog.error("push_log", "onStart" + startId + " intent=" + intent+"service running hashcode = "+hashCode()+" process id = "+android.os.Process.myPid());
		AppContext.getInstance().setContext(this);
		
		// Commands that arrive while no worker exists are ignored, though the service is still
		// marked sticky.
		if (mWorker != null) {
			if (intent != null) {
				String act = intent
						.getStringExtra(PushService.INTENT_EXTRA_ACTION);
				if (PARAM_TRIGGER.equals(act)) {
					mWorker.onTimeUp(PushService.this);
				} else if (PARAM_SCHEDULE_START.equals(act)) {
					String appitem_string = intent
							.getStringExtra(PushService.PARAM_APPITME);
					// An empty or missing app item does not schedule anything; it sends the worker
					// to idle instead.
					if (!Tools.isEmpty(appitem_string)) {
						AppLog.debug("push_log", "Start with id");
						AppItem app = new AppItem();
						// A task is added only if its JSON parses; after that the check is
						// scheduled and the worker is started.
						if (app.formJson(appitem_string)) {
							mWorker.addTask(app);
							mWorker.scheduleCheck(this);
							mWorker.start();
						} else {
							AppLog.error("push_log", "AppItem is invalid..");
						}
					} else {
						mWorker.idle();
					}
				} else if (PARAM_UNREGISTER.equals(act)) {
					String packagename = intent
							.getStringExtra(PushService.PARAM_PACKAGE_NAME);
					mWorker.removeTask(packagename);
					mWorker.start();
				}
			} else {
				// With START_STICKY, the system may restart the service with a null intent, which
				// is treated here the same as a trigger command.
				mWorker.onTimeUp(PushService.this);
			}
		}

		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AppLog.debug("push_log", "onDestroy");

		if (screenOnReceiver != null) {
			try {
				unregisterReceiver(screenOnReceiver);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		
		// restart the service after it is destroyed
		Intent intent = new Intent();
		intent.setAction("com.netease.tech.pushcenter.ACTION_BOOT");
		intent.putExtra(INTENT_EXTRA_ACTION, PARAM_TRIGGER);
		// Any failure to send the restart intent is ignored, so onDestroy always finishes
		// normally.
		try {
			Tools.startService(PushService.this, intent);
		} catch (Exception e) {
		}
	}

}
