/*
 * Checks the server for a newer app build and, depending on the result, shows a toast, an optional
 * update dialog or a forced update dialog. checkVersion sends a deploy request; both its success
 * and failure callbacks convert the reply into a CheckVersionResponse and pass it to
 * handleVersionResponse. compareVersion then compares minorVer and version from that response with
 * the installed version name. The forced path shares the updateDialog and downloader fields with a
 * main-thread handler: download progress arrives through downloadListener, is posted to the
 * handler as what 1000, and the handler rewrites the dialog's download button.
 */
package com.netease.ldzww.utils.update;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StatFs;
import android.util.Log;
import android.widget.Toast;

import com.netease.basiclib.app.AppConfig;
import com.netease.basiclib.view.CustomAlertDialog;
import com.netease.ldzww.R;
import com.netease.ldzww.http.request.DeployAppRequest;
import com.netease.ldzww.http.response.CheckVersionResponse;
import com.netease.ldzww.http.response.DeployAppResponse;
import com.netease.ldzww.login.activity.LoginEntryActivity;
import com.netease.ldzww.main.activity.DialogActivity;
import com.netease.ldzww.main.activity.MainActivity;
import com.netease.ldzww.utils.ToastHelper;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.patchbase.LedeIncementalChange;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

import plugin.webview.ApiClient;
import plugin.webview.ResponseCallback;
import plugin.webview.StringUtils;
import plugin.webview.Version;

/**
 * 版本检测
 */
public class UpdateChecker {
    /**
     * Used for strings, toasts, dialogs and finishing; getResString and showForceUpdateDialog
     * dereference it without a null check.
     */
    private Activity activity;
    /**
     * notifyUser and finishOnExit are stored by checkVersion and read later by the async
     * callbacks, so a second checkVersion call before the reply arrives changes how the first
     * reply is handled.
     */
    private boolean notifyUser;
    private boolean finishOnExit;
    /**
     * Set only on the forced path; the handler ignores progress while it is null, and the forced
     * dialog's exit button clears it.
     */
    private CustomAlertDialog updateDialog;
    /**
     * Created lazily by the forced dialog's download button and reused on later clicks until the
     * exit button clears it.
     */
    private APKDownloader downloader;
    /**
     * Forwards only progress, as arg1 of a what-1000 message, and drops max and extra; the handler
     * field is initialized after this one but is only read when progress arrives.
     */
    private APKDownloader.ProgressListener downloadListener = new APKDownloader.ProgressListener() {
        @Override
        public void onProgress(int progress, int max, int extra) {
            Message message = new Message();
            message.what = 1000;
            message.arg1 = progress;

            handler.sendMessage(message);
        }
    };
    /**
     * 进行版本检查及提示
     *
     * @param notifyUser  True表示有弹框提示提示用户，false则不弹框提示用户。
     * @param finishOnExit True表示用户点击取消后关闭当前导致检查更新的页面，false反之。
     */
    public void checkVersion(boolean notifyUser, final boolean finishOnExit) {
        // Stored before enqueueing so the callbacks, which run later, see these values.
        this.notifyUser = notifyUser;
        this.finishOnExit = finishOnExit;
        DeployAppRequest versionRequest = new DeployAppRequest();
        Call call = ApiClient.getInstance().newCall(versionRequest);
        call.enqueue(new ResponseCallback<DeployAppResponse>(DeployAppResponse.class) {
            @Override
            public void onSuccess(DeployAppResponse response, okhttp3.Response response1, Call call) {
                handleDeployResponse(response, response1, call);
            }

            public void handleDeployResponse(DeployAppResponse response, Response response1, Call call) {
                // Maps the deploy reply onto a CheckVersionResponse: retCode 200 with the copied
                // fields on success, otherwise -100 with nothing else set.
                CheckVersionResponse versionResponse = new CheckVersionResponse();
                if (response.isSuccess()) {
                    versionResponse.setDesc(response.getDesc());
                    versionResponse.setMinorVer(response.getMinorVer());
                    versionResponse.setVersion(response.getVersion());
                    versionResponse.setWapUrl(response.getFullUrl());
                    // The MD5 is lowercased before it reaches the downloader.
                    versionResponse.setMd5(response.getFullMd5().toLowerCase());
                    versionResponse.setRetCode(200);
                } else {
                    versionResponse.setRetCode(-100);
                }
                handleVersionResponse(versionResponse);
            }

            @Override
            public void onFailure(Exception error, Call call) {
                // A network failure takes the same path as an unsuccessful reply, so the user sees
                // the same failure toast or finish behavior.
                CheckVersionResponse versionResponse = new CheckVersionResponse();
                versionResponse.setRetCode(-100);
                handleVersionResponse(versionResponse);
            }


        });
    }

    private String getResString(int strId) {
        return activity.getString(strId);
    }

    public UpdateChecker(Activity activity) {
        this.activity = activity;
    }

    /**
     * A null or unsuccessful response toasts only when notifyUser is set and finishes the activity
     * only when finishOnExit is set; otherwise the versions are compared.
     */
    private void handleVersionResponse(CheckVersionResponse response) {
        if (response != null && response.isSuccess()) {
            compareVersion(response);
        } else {
            if (notifyUser) {
                String str1 = getResString(R.string.error_fail_to_get_version);
                ToastHelper.showToast(activity, str1);
            }
            if (finishOnExit && activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * minorVer is checked first, so it forces an update whenever it ranks above the installed
     * version. Example: minorVer 2.0, version 2.3, installed 2.1 gives no forced update, but
     * version is higher, so the optional dialog is shown.
     */
    private void compareVersion(CheckVersionResponse response) {
        Version n1 = new Version(response.getMinorVer());
        Version n2 = new Version(response.getVersion());
        Version n3 = new Version(AppConfig.getVersionName());
        if (Version.compare(n1, n3) > 0) {
            showForceUpdateDialog(response);
        } else if (Version.compare(n2, n3) > 0) {
            showUpdateDialog(response);
        } else if (Version.compare(n2, n3) <= 0) {
            if (finishOnExit && activity != null) {
                activity.finish();
                // The activity is already finishing, so this toast uses the application context,
                // and the early return skips the notifyUser toast.
                if (activity instanceof DialogActivity) {
                    ToastHelper.showToast(activity.getApplicationContext(), "当前是最新版本，请把问题反馈给客服");
                    return;
                }
            }
            if (notifyUser) {
                ToastHelper.showToast(activity, getResString(R.string.no_new_version));
            }
        }
    }

    private void showUpdateDialog(final CheckVersionResponse response) {
        if (activity == null) {
            return;
        }
        // The server's description, when not empty, replaces this default message.
        String str1 = getResString(R.string.find_new_build) +
                response.getVersion() + "。";
        if (!StringUtils.isEmpty(response.getDesc())) {
            str1 = response.getDesc();
        }
        CustomAlertDialog waringDialog = new CustomAlertDialog.CustomAlertDialogBuilder(activity)
                .setTitle(R.string.check_ver)
                .setIcon(R.drawable.alert_dialog_icon)
                .setMessage(str1)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (finishOnExit && activity != null) {
                            activity.finish();
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (finishOnExit && activity != null) {
                            activity.finish();
                        }
                    }
                })
                .setPositiveButton(getResString(R.string.download), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A false result means the low-space toast was shown, so the dialog stays
                        // as it is and nothing downloads.
                        if (!checkStorageSpace()) {
                            return;
                        }
                        if (activity != null) {
                            // This downloader gets no progress listener, so the handler never
                            // updates this dialog; the application context is used because the
                            // activity may be finished just after.
                            APKDownloader downloader = new APKDownloader(activity.getApplicationContext(), response.getWapUrl());
                            downloader.setApkMd5(response.getMd5());
                            downloader.startDownload();
                            if (finishOnExit) {
                                activity.finish();
                            }
                        }
                    }
                }).create();
        Monitor.showDialog(waringDialog);
    }
    /**
     * 点击更新按钮后更新弹窗界面的UI
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            if (msg.what == 1000) {
                int progress = msg.arg1;
                // Messages that arrive after the forced dialog was dismissed, or before it exists,
                // are dropped here.
                if (updateDialog == null) {
                    return;
                }

                if (progress == -100) {
                    if (activity != null) {
                        Monitor.showToast(Toast.makeText(activity, "下载失败...请尝试使用浏览器下载", Toast.LENGTH_SHORT));
                    }
                    updateDialog.setPositiveButtonEnabled(true);
                    updateDialog.setPositiveButtonText("立即更新");
                } else if (progress >= 100) {
                    if (activity != null) {
                        Monitor.showToast(Toast.makeText(activity, "下载成功...请等待安装", Toast.LENGTH_SHORT));
                    }
                    updateDialog.setPositiveButtonEnabled(true);
                    updateDialog.setPositiveButtonText("立即更新");
                } else {
                    updateDialog.setPositiveButtonText("正在更新(" + progress + "%)");
                }
            }
        }
    };

    /**
     * 强制更新的弹框提示
     */
    private void showForceUpdateDialog(final CheckVersionResponse response) {
        // The broadcast is sent before the dialog is built.
        activity.sendBroadcast(new Intent("action_need_update"));
        String str1 = getResString(R.string.find_new_build) +
                response.getVersion() + "。\n" +
                getResString(R.string.force_update_hint);
        // The dialog cannot be cancelled and is set to keep showing on click; the download button
        // is the only way forward other than exit.
        updateDialog = new CustomAlertDialog.CustomAlertDialogBuilder(activity)
                .setCancelable(false)
                .setTitle(R.string.find_new_build)
                .setIcon(R.drawable.alert_dialog_icon)
                .setMessage(str1)
                .setPositiveButton(getResString(R.string.download), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!checkStorageSpace()) {
                            return;
                        }
                        // Only the first click creates a downloader. The listener, the MD5 and the
                        // disabled 0% button are set only when checkStatus reports STATUS_PENDING,
                        // but startDownload runs on every click.
                        if (downloader == null) {
                            downloader = new APKDownloader(activity, response.getWapUrl());
                            if ( downloader.checkStatus()== DownloadManager.STATUS_PENDING )
                            {
                                downloader.setProgressListener(downloadListener);
                                downloader.setApkMd5(response.getMd5());
                                updateDialog.setPositiveButtonText("正在更新(0%)");
                                updateDialog.setPositiveButtonEnabled(false);
                            }
                        }
                        downloader.startDownload();
                    }
                })
                .setNegativeButton(R.string.exit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // These three activity types close entirely. Any other activity keeps
                        // running: the dialog is dismissed and both fields are cleared, so later
                        // progress messages are ignored and a new check starts with a fresh
                        // downloader.
                        if (activity instanceof MainActivity || activity instanceof DialogActivity || activity instanceof LoginEntryActivity) {
                            activity.finish();
                        } else {
                            dialog.dismiss();
                            updateDialog = null;
                            downloader = null;
                        }
                    }
                })
                .setKeepShowingOnClick(true)
                .create();

        Monitor.showDialog(updateDialog);
    }

    /**
     *  检测手机存储空间是否可用
     */
    private boolean checkStorageSpace() {
        try {
            // Free space is measured on external storage, with the long-returning StatFs calls
            // from API 18 and the int versions below that.
            File sdcardDir = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(sdcardDir.toString());
            long blockSize;
            long availCount;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                blockSize = sf.getBlockSizeLong();
                availCount = sf.getAvailableBlocksLong();
            } else {
                blockSize = sf.getBlockSize();
                availCount = sf.getAvailableBlocks();
            }
            //空闲空间为50M
            int minFreeMb = 50;
            // Bytes are divided by 1,000,000, so the limit is 50 decimal megabytes. Example:
            // 10,000 free blocks of 4096 bytes give 40,960,000 / 1,000,000 = 40, which is below
            // 50, so the method returns false.
            if (availCount * blockSize / 1000000 < minFreeMb) {
                Monitor.showToast(Toast.makeText(activity, "手机存储空间不足，请清理出足够的空间再试", Toast.LENGTH_SHORT));
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // After this permission toast the method still reaches return true, so the caller goes
            // on with the download.
            Monitor.showToast(Toast.makeText(activity, "请去权限管理开启读写手机存储权限，再尝试下载更新", Toast.LENGTH_SHORT));
            Log.e("VersionChecker", "exception in VersionChecker");
        }
        return true;
    }

}
