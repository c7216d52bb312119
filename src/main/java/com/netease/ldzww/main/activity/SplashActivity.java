/*
 * Shows a launch splash screen that may display a splash ad image before sending the user to
 * MainActivity or LoginEntryActivity. init reads the ad, and getSplashADInfo works out the image
 * size and posts a Runnable that decides whether to show it. Each path then sends
 * MESSAGE_CHECK_LOGIN to SplashHandler, which calls checkLoginToken when a session exists. An ad
 * tap made before auto-login finishes is stored in mAdJumpUrl and used once the token check
 * succeeds.
 */
package com.netease.ldzww.main.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.netease.basiclib.app.ZwwBaseActivity;
import com.netease.basiclib.http.model.ZwwUser;
import com.netease.ldzww.R;
import com.netease.ldzww.context.AppServices;
import com.netease.ldzww.http.model.SplashAD;
import com.netease.ldzww.http.response.SplashADResponse;
import com.netease.ldzww.login.activity.LoginEntryActivity;
import com.netease.ldzww.login.service.UserSession;
import com.netease.ldzww.playroom.engine.GameEngineImpl;
import com.netease.ldzww.utils.EventReporter;
import com.netease.ldzww.utils.ExtendIniManager;
import com.netease.ldzww.utils.SplashAdLoader;
import com.netease.loginapi.URSdk;
import com.netease.loginapi.expose.URSAPI;
import com.netease.loginapi.expose.URSAPICallback;

import java.io.File;
import java.lang.ref.WeakReference;

import plugin.webview.StringUtils;

public class SplashActivity extends ZwwBaseActivity {
	/**
	 * Id of the only message SplashHandler acts on; onDestroy removes pending copies so a delayed
	 * check cannot run after the activity is gone.
	 */
	private static final int MESSAGE_CHECK_LOGIN = 0xFE;
	private Uri uriFromNotification;
	private SplashHandler myHandler;
	private SplashADResponse splashADResponse;
	private ImageView ivSplashAd;
	/**
	 * The ad image's size, taken from the ad data or decoded from the downloaded file; the
	 * height-to-width ratio sizes the view at full screen width.
	 */
	private double imageHeight;
	private double imageWidth;
	private String imageURI;
	private String mAdJumpUrl;
	/**
	 * Set only when the token check succeeds, so a later ad tap can open MainActivity at once
	 * instead of storing the URL.
	 */
	private boolean mAutoLoginSuccess;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the launch only brought an existing task to the front, finish without showing the
		// splash again.
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			finish();
			return;
		}
		setContentView(R.layout.activity_splash);

		myHandler = new SplashHandler(this);
		bindViews();
		setListener();
		init();
	}

	@Override
	protected void bindViews() {
		ivSplashAd = (ImageView)findViewById(R.id.iv_splash_ad);
		
	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void init() {
         //获取广告模版信息
		getSplashADInfo();
		
		Intent intent = getIntent();
		if (intent != null) {
			// Kept so startMainActivity can pass the link on to MainActivity.
			uriFromNotification = intent.getData();
		}
		ExtendIniManager.getInstance().setExtendIniModel(ExtendIniManager.getInstance().getKeys());
	}

	/**
	 * With token checking on, the check runs asynchronously: success initializes GameEngineImpl
	 * and opens MainActivity, and failure opens LoginEntryActivity; both branches finish the
	 * splash.
	 */
	private void checkLoginToken() {
		if (StringUtils.isTokenCheckEnabled()) {
			URSdk.attach(new URSAPICallback() {
				@Override
				public void onSuccess(URSAPI api, Object rst, Object tag) {
					ZwwUser user = UserSession.getInstance().getUser();
					EventReporter.reportLogin(user != null ? user.getUserId() : "unKnow");
					GameEngineImpl.getInstance().init();
					mAutoLoginSuccess = true;
					// A stored ad URL takes priority over uriFromNotification, which only
					// startMainActivity passes on.
					if (TextUtils.isEmpty(mAdJumpUrl)) {
						startMainActivity();
						finish();
					} else {
						Intent intent = new Intent(SplashActivity.this, MainActivity.class);
						intent.setData(Uri.parse(mAdJumpUrl));
						startActivity(intent);
						finish();
					}
				}

				@Override
				public void onError(URSAPI api, int code, int errorCode, Object extra, Object tag) {
					startActivity(LoginEntryActivity.class);
					finish();
				}
			}).requestCheckToken();
		}else{
			// Without token checking, the stored session is used as it is, and GameEngineImpl is
			// not initialized on this path.
			ZwwUser user = UserSession.getInstance().getUser();
			EventReporter.reportLogin(user != null ? user.getUserId() : "unKnow");
			if (TextUtils.isEmpty(mAdJumpUrl)) {
				startMainActivity();
			} else {
				Intent intent = new Intent(SplashActivity.this, MainActivity.class);
				intent.setData(Uri.parse(mAdJumpUrl));
				startActivity(intent);
			}
			finish();
		}
	}

	private void startMainActivity() {
		Intent intent = new Intent();
		if(uriFromNotification != null){
			intent.setData(uriFromNotification);
		}
		intent.setClass(SplashActivity.this, MainActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (myHandler != null) {
			myHandler.removeMessages(MESSAGE_CHECK_LOGIN);
		}
	}

	private void getSplashADInfo() {
		splashADResponse = SplashAdLoader.fetchSplashAd();
		if (splashADResponse != null && splashADResponse.getImgList() != null && splashADResponse.getImgList().size() > 0) {
			SplashAD splashAd = splashADResponse.getImgList().get(0);
			long curTime = System.currentTimeMillis();
			// Only the first ad is used, and only inside its inclusive window: with from=1000 and
			// to=2000, a time of 2000 shows it and 2001 drops it.
			if ((splashAd.getFromDate() <= curTime && curTime <= splashAd.getToDate())) {
				// With no height in the ad data, the file is downloaded and only its bounds are
				// read; imageURI is set once that finishes.
				if (splashAd.getOutHeight() == 0) {
					Glide.with(AppServices.getInstance().getContext()).load(splashAd.getImageURI())
							.downloadOnly(new SimpleTarget() {
								@Override
								public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
									readImageSize((File) resource, glideAnimation);
								}

								public void readImageSize(File resource, GlideAnimation<? super File> glideAnimation) {
									BitmapFactory.Options options = new BitmapFactory.Options();
									// inJustDecodeBounds fills outWidth and outHeight without
									// allocating pixels.
									options.inJustDecodeBounds = true;
									BitmapFactory.decodeFile(resource.getAbsolutePath(), options);
									imageHeight = options.outHeight;
									imageWidth = options.outWidth;
									imageURI = splashAd.getImageURI();
								}
							});
				} else {
					imageHeight = splashAd.getOutHeight();
					imageWidth = splashAd.getOutWidth();
					imageURI = splashAd.getImageURI();
				}
			} else {
				// Clearing the response stops the posted Runnable from showing the ad or sending
				// the message a second time.
				splashADResponse = null;
				myHandler.sendEmptyMessage(MESSAGE_CHECK_LOGIN);
			}
		} else {
			myHandler.sendEmptyMessage(MESSAGE_CHECK_LOGIN);
		}
		// Runs on the main looper after init returns; if the download has not yet set imageURI,
		// the ad is skipped and the login check is sent at once.
		myHandler.post(new Runnable() {
			@Override
			public void run() {
				// isDestroyed exists only from API 17, so older devices check isFinishing alone.
				if (isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed())) {
					return;
				}
				if (splashADResponse != null && !StringUtils.isEmpty(imageURI)) {
					final String uri = splashADResponse.getImgList().get(0).getUri();

					// Example: a screen 1080 wide and an image 750x1334 give 1080*1334/750 =
					// 1920.96, which the cast in the layout params makes 1920.
					double ivAvtivityHeight = getScreenWidth() * (imageHeight / imageWidth);

					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(getScreenWidth(), (int) ivAvtivityHeight);
					ivSplashAd.setLayoutParams(layoutParams);
					ivSplashAd.setScaleType(ImageView.ScaleType.FIT_XY);

					Glide.with(getApplicationContext()).load(imageURI).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivSplashAd);
					ivSplashAd.setVisibility(View.VISIBLE);
					ivSplashAd.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Taps are ignored without a session, because the pending check will
							// open the login entry.
							if (!UserSession.getInstance().isLoggedIn()) {
								return;
							}
							if (mAutoLoginSuccess) {
								Intent intent = new Intent(SplashActivity.this, MainActivity.class);
								intent.setData(Uri.parse(uri));
								startActivity(intent);
								finish();
							} else {
								// The URL is used by checkLoginToken when the token check
								// succeeds.
								mAdJumpUrl = uri;
							}
						}
					});

					// The ad stays on screen for 2.5 seconds before login routing, which leaves
					// time for a tap.
					myHandler.sendEmptyMessageDelayed(MESSAGE_CHECK_LOGIN, 2500);
				} else if (splashADResponse != null) {
					myHandler.sendEmptyMessage(MESSAGE_CHECK_LOGIN);
				}

			}
		});
	}

	private int getScreenWidth() {
		Point point = getScreenSize();
		return point.x;
	}

	private Point getScreenSize() {
		Point point = new Point();
		// getSize needs API 13; older devices read the display's width and height directly.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			getWindowManager().getDefaultDisplay().getSize(point);
		} else {
			point.set(getWindowManager().getDefaultDisplay().getWidth(), getWindowManager().getDefaultDisplay().getHeight());
		}
		return point;
	}

	private static class SplashHandler extends Handler {
		/**
		 * Held weakly so queued messages do not keep a finished activity in memory.
		 */
		WeakReference<SplashActivity> activityRef;

		SplashHandler(SplashActivity activity) {
			this.activityRef = new WeakReference<SplashActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			SplashActivity activity = activityRef.get();
			if (activity != null) {
				switch (msg.what) {
					case MESSAGE_CHECK_LOGIN:
						// With a session, the token check decides where to go; without one, the
						// login entry opens.
						if (UserSession.getInstance().isLoggedIn()) {
							activity.checkLoginToken();
						} else {
							activity.startActivity(LoginEntryActivity.class);
							activity.finish();
						}
						break;
				}
			}
		}
	}
}
