/*
 * Downloads an update APK from the given URL into a temp file in the download directory, shows a
 * progress notification with a cancel button, and on success verifies the file and opens the
 * package installer. startDownload posts the notification, which also sets the cancel action
 * string, then registers this object as the receiver for that action, then enqueues the OkHttp
 * request. The callback streams the body to disk, records the outcome in the shared DownloadState,
 * and hands it to handleResult. The cancelled flag and the state status are written by the
 * receiver and read on the callback thread. The listener gets -100 on any failure, and the URL may
 * then be opened in a browser.
 */
package com.netease.ldzww.utils.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.RemoteViews;

import com.netease.ldzww.R;
import com.netease.ldzww.main.activity.MainActivity;
import com.netease.ldzww.utils.ToastHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.text.DecimalFormat;
import java.util.Calendar;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import plugin.webview.FileDirs;

public class APKDownloader extends BroadcastReceiver{
	/**
	 * Used for toasts, notifications, receiver registration and starting activities.
	 */
	Context context;
	private String url;
	/**
	 * Stays null when FileDirs.getDownloadDir returns null, and the response handler then fails
	 * into status -4.
	 */
	File apkFile = null;
	/**
	 * Expected digest passed to UpdateVerifier, which rejects an empty value, so installation
	 * cannot go ahead unless setApkMd5 was called.
	 */
	String apkMd5;
	boolean cancelled = false;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Status -2 marks a user cancel so handleResult skips the browser fallback. Cancelling the
		// call makes OkHttp report a failure or makes the read loop throw.
		if(downloadAction.equals(intent.getAction())){
			cancelled = true;
			state.setStatus(-2);
			call.cancel();
		}
	}
	
	/**
	 * Stays empty until showNotification builds the package-specific action. It is static, so
	 * every instance shares the last value set.
	 */
	private static String downloadAction = "";
	
	private void registerCancelReceiver(){
		IntentFilter filter = new IntentFilter();
		// Uses whatever downloadAction holds now, so showNotification must run first.
		filter.addAction(downloadAction);
		if(context != null) context.registerReceiver(this, filter);
	}
	private void unregisterCancelReceiver(){
		// Unregistering a receiver that is not registered throws, and handleResult calls this on
		// every outcome.
		try{if(context != null) context.unregisterReceiver(this);}
		catch(Exception e){e.printStackTrace();} 
	}
	/**
	 * Returns 2 when external storage is not mounted, 0 when it is mounted but the URL is empty,
	 * and 1 when a download can start.
	 */
	public int checkStatus(){
		int result = 0;
		if(isExternalStorageMounted()){
			if( url == null || url.length() == 0)
				result = 0;
			else 
				result = 1;
		}else
			result = 2;     
		return result;
	}

	class DownloadState{
		/**
		 * 100 means no error so far. The success path never changes it, so handleResult treats 100
		 * as a completed download. A non-200 response stores its HTTP code here, and negative
		 * values mark failures.
		 */
		int status = 100;
		String message;
		long totalBytes;
		public void setTotalBytes(long totalBytes) {
			this.totalBytes = totalBytes;
		}
		public void setStatus(int status) {
			this.status = status;
		}
		public void setMessage(String message) {
			this.message = message;
		}
	}
	
	/**
	 * If storage is not mounted, the URL goes to a browser. An empty URL returns without any
	 * feedback.
	 */
	public void startDownload(){
		if (isExternalStorageMounted()) 
		{
			if (url == null || url.length() == 0) {
				return;
			}
			ToastHelper.showToast( context, "开始下载..." );
			showNotification();
			registerCancelReceiver();
			Request request = new Request.Builder().url(url)
					.build();
			call = httpClient.newCall(request);
			call.enqueue(callback);
			// Resets the flag after enqueueing so a new start is not treated as cancelled.
			cancelled = false;
		}
		else{
			openInBrowser();
		}
	}
	private void openInBrowser() { 
		Uri uri =Uri.parse(url);
		Intent intent =new Intent(Intent.ACTION_VIEW,uri);
		// Failures such as having no activity to handle the URL are only printed.
		try{context.startActivity(intent);}catch(Exception e){e.printStackTrace();} 
	}
	
	Call call;
	OkHttpClient httpClient = new OkHttpClient();
	/**
	 * A single state object per downloader, mutated by the callback and by the receiver.
	 */
	DownloadState state = new DownloadState();
	private Callback callback = new Callback() {
		@Override
		public void onFailure(Call call,IOException e) { 
			// Class names are compared, so only exactly SocketTimeoutException maps to -3, and
			// subclasses become -1.
			if (e != null && e.getClass().getName().equals(SocketTimeoutException.class.getName())) {
				state.setStatus(-3);
				state.setMessage("timeout");
			} else if (e != null) {
				state.setStatus(-1);
				state.setMessage(e.getMessage());
			}  
			handleResult(state);
		} 

		@Override
		public void onResponse(Call call, Response response) {  
			try { 
				int statusCode = response.code();
				if (statusCode == 200) {
					// Removes any earlier partial file before writing. A null apkFile throws here
					// and lands in the generic catch as -4.
					if (apkFile.exists()) {
						apkFile.delete();
					}
					apkFile.createNewFile();
					// OkHttp gives -1 when the length is unknown, and then no progress is ever
					// reported because of the totalBytes check below.
					long totalBytes = response.body().contentLength();
					state.setTotalBytes( totalBytes);
					InputStream inStream = null;
					inStream = response.body().byteStream();
					if (null != inStream) {
						long downloadedBytes = 0;
						FileOutputStream fos = new FileOutputStream(apkFile);
						byte buf[] = new byte[1024];
						 
						try{
							do {
								int numread = inStream.read(buf);
								// The cancel flag is checked once per 1024-byte chunk. Breaking
								// out here leaves the -2 status set by the receiver.
								if (numread <= 0 || cancelled) {
									break;
								}
								if (numread > 0) {
									fos.write(buf, 0, numread);
									downloadedBytes += numread;
									if (totalBytes > 0) {
										// Example: 5,242,880 of 10,485,760 bytes gives 50 percent,
										// and the shift by 10 turns the sizes into KiB, 5120 and
										// 10240.
										int percentage  = Integer.valueOf((int)((downloadedBytes * 100) / totalBytes));
										int downloadedSize =  Integer.valueOf((int) (downloadedBytes >> 10 ));
										int totalSize = Integer.valueOf((int) (totalBytes >> 10));
										 reportProgress(percentage, downloadedSize, totalSize);
									}
								}
							} while (true);
						}
						catch(Exception e){
							e.printStackTrace();
							// Detects a full disk by the message text and rethrows, so the outer
							// IOException handler keeps -5 instead of overwriting it.
							if(e.getMessage() != null && e.getMessage().contains("No space left")){
								state.setStatus(-5);
							}
							throw e;
						}
						finally{
							// Runs on normal exit, on cancel and on rethrow, closing both streams.
							inStream.close();
							fos.close();
						}
					} else {
						// no http stream
						state.setStatus(-1);
					}
				} else if (statusCode == 301 || statusCode == 302) {
					// 301 and 302 are stored so handleResult can report -100 without cancelling
					// the notification. Other codes take handleResult's failure branch.
					state.setStatus( statusCode);
				}  else {
					state.setStatus( statusCode);
				}
				 
			} catch(IOException e){
				if(state.status != -5) state.setStatus(-1); 
				state.setMessage(e.getMessage());
			}catch (Exception e) {
				state.setStatus(-4);
				state.setMessage(e.getMessage());
			}
			// Closes the body before the result is handled, whatever the outcome.
			response.body().close();
			handleResult(state);
			 
		}
		
	};
	ProgressListener progressListener; 
	
	public APKDownloader(Context context, String url) {
		super();
		this.context = context;
		this.url = url;
		String dir = FileDirs.getDownloadDir();
		// The directory string is concatenated directly, so it is expected to end with a
		// separator.
		if (dir != null) this.apkFile = new File(dir + "NTESPM_temp.apk");
	}

	public APKDownloader setProgressListener(ProgressListener progressListener) {
		this.progressListener = progressListener;
		return this;
	}
	
	 
	int notificationId;
	Notification notification;
	RemoteViews notificationView;
	NotificationManager notificationManager;
	PendingIntent cancelIntent;
	public void reportProgress(int percentage, int downloadedSize, int totalSize) {
		// Throttles updates. The first call always passes because lastProgress starts at 0, and
		// later ones pass only after a jump of more than 10 points or at 100. Example: after 1, a
		// call at 11 is skipped and one at 12 is shown.
		if (lastProgress == 0 || percentage - lastProgress > 10 || percentage >= 100) {
			updateNotification(percentage, downloadedSize, totalSize);
			if (progressListener != null) progressListener.onProgress(percentage, downloadedSize, totalSize);
			lastProgress = percentage;
		}
		
	}
	/**
	 * Runs on the OkHttp callback thread and unregisters the cancel receiver first. A redirect or
	 * a full disk ends early. Status 100 verifies, launches the installer, then shows the finished
	 * notification. Anything else reports -100, removes the notification, and falls back to the
	 * browser unless the user cancelled.
	 */
	public void handleResult(DownloadState state) {
		unregisterCancelReceiver();
		if (state.status == 302 || state.status == 301) {
	     	if(progressListener != null) progressListener.onProgress(-100, 0, 0);
	     	return;
	    }
		if (state.status == -5) {
			ToastHelper.showToast(context,"SD卡剩余空间不足,下载失败");
			if(notificationManager != null) notificationManager.cancel(notificationId);
	     	if(progressListener != null) progressListener.onProgress(-100, 0, 0);
	     	return;
	    }
		if (state.status == 100) {
			// A file that fails verification is deleted so a rejected APK is never offered for
			// install.
			if (!UpdateVerifier.verifyApk(context, apkFile, apkMd5)) {
				try{apkFile.delete();}catch(Exception e){}
				if(notificationManager != null) notificationManager.cancel(notificationId);
				if(progressListener != null) progressListener.onProgress(-100, 0, 0);
				return;
			}
			// 安装apk
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(apkFile),
					"application/vnd.android.package-archive");  
			try {
				context.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				// 安装未成功
			}    
			// Percentage 100 always passes the throttle. It turns the notification into a
			// tap-to-install entry, which verifies the file again, and passes 100 to the listener.
			reportProgress(100, 1, 1);  
		} else { 
			if(progressListener != null) progressListener.onProgress(-100, 0, 0);
	     	if(notificationManager != null) notificationManager.cancel(notificationId);
	     	
	     	// Statuses -1, -3, -4 and HTTP error codes end here.
	     	if(state.status != -2 && !cancelled)openInBrowser();
		}
		
	}
	private boolean isExternalStorageMounted() {
		final String state = Environment.getExternalStorageState();
		return Environment.MEDIA_MOUNTED.equals(state);
	}
	
	private int lastProgress;
	private void updateNotification(int percentage, int downloadedSize, int totalSize ){
		notificationView.setProgressBar(R.id.progressBar1, 100, percentage, false);
		if (percentage >= 100) {
			// On failure the file is deleted and nothing is posted, so the notification keeps its
			// last progress.
			if(!UpdateVerifier.verifyApk(context, apkFile, apkMd5)){ 
			   try{apkFile.delete();}catch(Exception e){}
			   return;
			}
			notificationView.setViewVisibility(R.id.btn_cancel, View.GONE);
			notificationView.setTextViewText(R.id.tv_title, "下载完成,点击安装");
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			
			// 安装apk
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
			// setFlags replaces the earlier addFlags, leaving NEW_TASK and CLEAR_TOP as the final
			// flags.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);   

			PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent,  0);
			// Cancelling the existing PendingIntent for request code 0 makes the next getActivity
			// create a fresh one instead of reusing a matching token.
			pIntent.cancel();
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, 0);  
			notification.contentIntent = contentIntent;
		}  else{
			DecimalFormat df = new DecimalFormat("##0.0"); 
			// totalSize is in KiB, so dividing by 1024 gives MiB with one decimal. Example: 512 of
			// 10240 gives "512K/10.0M", 2048 gives "2.0M/10.0M", and 0 is shown as "1K/10.0M".
			String sizestr = df.format(((float)totalSize) / 1024);
			String sizestr1 = "";
			if (downloadedSize < 1){
				sizestr1 = "1K/" + sizestr + "M";
			}else if (downloadedSize < 1024){
				sizestr1 = downloadedSize + "K/" + sizestr + "M";
			}else if (downloadedSize >= 1024) {
				sizestr1 =  df.format(((float)downloadedSize) / 1024) +"M/" + sizestr + "M";
			}
			
			notificationView.setTextViewText(R.id.tv_title, "版本更新    " + sizestr1);
		}
		 
		
		// Skips posting after a cancel so the notification is not shown again.
		if(!cancelled)
			notificationManager.notify(notificationId, notification);
	}
	
	private void showNotification(){
		// Passed as the notification's timestamp.
		long ts = Calendar.getInstance().getTimeInMillis();
		int icon = R.drawable.ic_launcher;
		notificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

		Intent intent = new Intent(context, MainActivity.class);
		PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent,  0);
		pIntent.cancel();
		
		notificationView = new RemoteViews(context.getPackageName(), R.layout.notify_bar);  
		
		notification = new Notification(R.drawable.ic_launcher, "版本更新", ts);

		notificationView.setProgressBar(R.id.progressBar1, 100, 0, false);
		notificationView.setTextViewText(R.id.btn_cancel, "取消");
		notificationView.setImageViewResource(R.id.img_logo, icon);
		 
		// Must be set before registerCancelReceiver so the button broadcast matches the filter.
		downloadAction =   context.getPackageName() + ".DOWNLOAD_BTN_CLICKED";
		Intent intentButton = new Intent();
		
		intentButton.setAction(downloadAction);

		cancelIntent = PendingIntent.getBroadcast(context, 0, intentButton, 0);
		notificationView.setOnClickPendingIntent(R.id.btn_cancel, cancelIntent);
 
		notification.contentIntent = pIntent; 
		notification.contentView = notificationView;
		// A fixed id so every progress update and each cancel call targets this same notification.
		notificationId = 16010;
		notificationManager.notify(notificationId, notification);
		 
		
		
	}

	/**
	 * Sizes are in KiB. A percentage of -100 with zero sizes signals a failed, rejected,
	 * redirected or cancelled download.
	 */
	public interface ProgressListener{
		public void onProgress(int percentage, int downloadedSize, int totalSize);
	}
 
	public void setApkMd5(String apkMd5) {
		this.apkMd5 = apkMd5;
	}
}
