/*
 * Shows a plugin download dialog on a bare activity, built from the launching intent's extras, and
 * closes the activity whenever that dialog is dismissed or cancelled. If the plugin service is
 * unavailable, the activity finishes without showing anything. The negative button starts a remote
 * install of the named bundle, streaming progress into the dialog. The positive button does one of
 * three things: it cancels a running install, opens the target once no install is running, or just
 * closes.
 */
package com.netease.ldzww.main.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.basiclib.view.CustomAlertDialog;
import com.netease.ldzww.R;
import com.netease.ldzww.context.AppServices;
import com.netease.ldzww.utils.PluginUtils;
import com.netease.lede.bytecode.monitor.Monitor;

import org.elteria.apkplug.service.AsyncEventListener;
import org.elteria.apkplug.service.BundleManagerService;
import org.elteria.apkplug.service.Cancelable;

import plugin.webview.StringUtils;

public class PluginTranslucentActivity extends Activity {
	private Dialog confirmDialog;
	/**
	 * Static so the click and finish callbacks share one handle; it is set when a download starts
	 * and cleared in onFinish.
	 */
	private static Cancelable installTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		String packageName = intent.getStringExtra("packageName");
		// With the extra absent, the positive button opens the target by default.
		boolean forceOpenActivity = intent.getBooleanExtra("forceOpenActivity", true);
		String text = intent.getStringExtra("title");
		String text1 = intent.getStringExtra("content");
		String text2 = intent.getStringExtra("size");
		// An absent or empty "uri" extra yields null, which later selects loading the bundle by
		// package name instead of opening a URI.
		Uri uri = StringUtils.isEmpty(intent.getStringExtra("uri")) ? null
				: Uri.parse(intent.getStringExtra("uri"));

		this.showDownloadDialog(packageName, this, text, text1, text2, forceOpenActivity, uri);
	}

	private void showDownloadDialog(final String pckageName, final Activity activity,
			String title, String content, final String size, final boolean forceOpen,
			final Uri uri) {
		final BundleManagerService bundleService = PluginUtils.getBundleManagerService();
		// Without the service nothing can be installed, so the activity closes instead of showing
		// a dialog.
		if (bundleService == null) {
			this.finish();
			return;
		}
		final org.osgi.framework.Bundle bundle = bundleService.getBundleInfo(pckageName);

		final View dv = View.inflate(activity, R.layout.plugin_dialog, null);
		View titleLayout = dv.findViewById(R.id.title_panel);
		TextView dialogTitle = (TextView) titleLayout.findViewById(R.id.title);
		final TextView dialogContent = (TextView) dv.findViewById(R.id.textView1);
		final ProgressBar progressBar = (ProgressBar) dv.findViewById(R.id.progressBar1);
		progressBar.setVisibility(View.GONE);
		// The maximum of 100 matches the whole-number percent computed in onProgress.
		progressBar.setMax(100);
		dialogContent.setText(content);
		if (!StringUtils.isEmpty(title)) {
			titleLayout.setVisibility(View.VISIBLE);
			dialogTitle.setText(title);
		} else {
			titleLayout.setVisibility(View.GONE);
		}
		confirmDialog = new CustomAlertDialog.CustomAlertDialogBuilder(activity).setView(dv).create();
		confirmDialog.setContentView(dv);
		final Button btn = (Button) dv.findViewById(R.id.positiveButton);
		final Button btn2 = (Button) dv.findViewById(R.id.negativeButton);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The negative button is hidden only once a download has started, so this branch
				// means the positive button now acts as cancel.
				if (btn2.getVisibility() == View.GONE) {
					installTask.cancel();
				} else if (forceOpen) {
					if (uri != null) {
						Bundle bundle = new Bundle();
						bundle.putBoolean("isCheckPluginStatus", false);
						AppServices.getInstance().getUiBusService().openUri(uri, bundle);
					} else {
						PluginUtils.loadBundle(pckageName, false);
					}
				}
				// Dismissing fires the dismiss listener below, which finishes the activity.
				Monitor.dismissDialog(confirmDialog);
			}
		});

		btn2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				progressBar.setVisibility(View.VISIBLE);
				progressBar.setProgress(1);
				// Reset so the first progress report above 5 percent updates the text.
				lastPercent = 0;
				btn2.setVisibility(View.GONE);
				// Back and outside taps cannot close the dialog mid-download.
				confirmDialog.setCancelable(false);

				dialogContent.setText(R.string.pre_download);
				installTask = bundleService.installRemoteBundlePackage(bundle,
						new AsyncEventListener() {
							@Override
							public void onFinish(int result) {
								Monitor.dismissDialog(confirmDialog);
								// Each known result code shows its matching toast; any other code
								// shows none but still closes the dialog.
								if (result == -3) {
									Monitor.showToast(Toast.makeText(activity,
											R.string.download_cancel, Toast.LENGTH_SHORT));
								} else if (result == 1) {
									Monitor.showToast(Toast.makeText(activity,
											R.string.install_success, Toast.LENGTH_SHORT));
								} else if (result == -1) {
									Monitor.showToast(Toast.makeText(activity,
											R.string.dowload_error, Toast.LENGTH_SHORT));
								} else if (result == -2) {
									Monitor.showToast(Toast.makeText(activity,
											R.string.install_error, Toast.LENGTH_SHORT));
								}
								installTask = null;
							}

							@Override
							public void onProgress(int current, int total) {
								// Reaching the total switches the text to the installing message
								// instead of a percentage.
								if (current == total) {
									dialogContent.setText(R.string.installing);
								} else {
									// For example, current 30 of total 200 gives 15; with
									// lastPercent at 8 the gap of 7 exceeds 5, so the text updates
									// and lastPercent becomes 15.
									int percent = current * 100 / total;
									progressBar.setProgress(percent);
									if (percent - lastPercent > 5) {
										String percentText = String.format(
												activity.getString(R.string.download_percent),
												size, percent);
										dialogContent.setText(percentText);
										lastPercent = percent;
									}
								}
							}
						});
			}
		});

		confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				PluginTranslucentActivity.this.finish();
			}
		});

		// Cancelling, such as by back before a download starts, finishes the activity too.
		confirmDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				PluginTranslucentActivity.this.finish();
			}
		});

		Monitor.showDialog(confirmDialog);
	}

	/**
	 * Static, like installTask, so it is shared with the anonymous callbacks.
	 */
	private static int lastPercent = 0;
}
