/*
 * Reads a message, an optional button label, a PLAINTEXT flag and the intent's data Uri, then
 * shows one of three dialogs. In plain-text mode, the message is shown with a button that only
 * finishes the activity. Otherwise, when a Uri is present, the main button opens it through
 * AppServices' UI bus and then finishes. When no Uri is present, a fixed unsupported-feature
 * message is shown instead. In all three dialogs, cancelling or pressing "关闭" finishes the
 * activity. All interaction happens inside the dialog; bindViews, setListener and init are empty.
 */
package com.netease.ldzww.main.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.netease.basiclib.app.ZwwBaseActivity;
import com.netease.basiclib.view.CustomAlertDialog;
import com.netease.ldzww.context.AppServices;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;

import plugin.webview.StringUtils;

/**
 * 消息弹窗,用于跳转
 */

public class DialogActivity extends ZwwBaseActivity {

    /**
     * Text from the "MESAAGE" extra; it is null when the extra is absent and is shown as-is in the
     * plain and Uri dialogs.
     */
    private String message;
    /**
     * Text from the "NEGATIVEBUTTONTEXT" extra. Going by the code, it labels the positive button.
     * A null or empty value falls back to a per-mode default label.
     */
    private String negativeButtonText;
    /**
     * From the "PLAINTEXT" extra, defaulting to false when the extra is missing.
     */
    private boolean isPlainText;

    /**
     * The intent data, consulted only when isPlainText is false. It decides between the open-link
     * dialog and the unsupported-feature dialog.
     */
    private Uri uri;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        message = intent.getStringExtra("MESAAGE");
        negativeButtonText = intent.getStringExtra("NEGATIVEBUTTONTEXT");
        uri = intent.getData();
        isPlainText = intent.getBooleanExtra("PLAINTEXT", false);

        // The flag is checked before the Uri. For example, PLAINTEXT=true with a data Uri still
        // shows the plain dialog, and the Uri is never opened.
        if (isPlainText) {
            Dialog dialog =
                    new CustomAlertDialog.CustomAlertDialogBuilder(this)
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    finish();
                                }
                            })
                            .setMessage(message)
                            .setPositiveButton(StringUtils.isEmpty(negativeButtonText) ? "确认" : negativeButtonText,
                                    new DialogInterface
                                            .OnClickListener() {
                                        @TransformedDCSDK
                                        public void onClick(DialogInterface dialog, int which) {
                                            Monitor.onDialogClick(dialog, which);
                                            finish();
                                            Monitor.onDialogClickEnd(null, 0);
                                        }
                                    })
                            .setNegativeButton("关闭",
                                    new DialogInterface
                                            .OnClickListener() {
                                        @TransformedDCSDK
                                        public void onClick(DialogInterface dialog, int which) {
                                            Monitor.onDialogClick(dialog, which);
                                            finish();
                                            Monitor.onDialogClickEnd(null, 0);
                                        }
                                    })
                            .create();
            Monitor.showDialog(dialog);
        } else {

            if (uri != null) {
                Dialog dialog =
                        new CustomAlertDialog.CustomAlertDialogBuilder(this)
                                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        finish();
                                    }
                                })
                                .setMessage(message)
                                .setPositiveButton(StringUtils.isEmpty(negativeButtonText) ? "查看" : negativeButtonText,
                                        new DialogInterface
                                                .OnClickListener() {
                                            @TransformedDCSDK
                                            public void onClick(DialogInterface dialog, int which) {
                                                Monitor.onDialogClick(dialog, which);
                                                AppServices.getInstance();
                                                // openUri receives null as its second argument.
                                                // finish is called only after the open request, so
                                                // the activity closes once the target has been
                                                // requested.
                                                AppServices.getUiBusService().
                                                        openUri(uri, null);
                                                finish();
                                                Monitor.onDialogClickEnd(null, 0);
                                            }
                                        })
                                .setNegativeButton("关闭",
                                        new DialogInterface
                                                .OnClickListener() {
                                            @TransformedDCSDK
                                            public void onClick(DialogInterface dialog, int which) {
                                                Monitor.onDialogClick(dialog, which);
                                                // 取消
                                                finish();
                                                Monitor.onDialogClickEnd(null, 0);
                                            }
                                        })
                                .create();
                Monitor.showDialog(dialog);
            } else {
                Dialog dialog =
                        new CustomAlertDialog.CustomAlertDialogBuilder(this)
                                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        finish();
                                    }
                                })
                                .setMessage("您要查看的功能暂不支持，检测是否是最新版")
                                .setPositiveButton("检测新版本",
                                        new DialogInterface
                                                .OnClickListener() {
                                            @TransformedDCSDK
                                            public void onClick(DialogInterface dialog, int which) {
                                                Monitor.onDialogClick(dialog, which);
                                                Monitor.onDialogClickEnd(null, 0);
                                            }
                                        })
                                .setNegativeButton("关闭",
                                        new DialogInterface
                                                .OnClickListener() {
                                            @TransformedDCSDK
                                            public void onClick(DialogInterface dialog, int which) {
                                                Monitor.onDialogClick(dialog, which);
                                                // 取消
                                                finish();
                                                Monitor.onDialogClickEnd(null, 0);
                                            }
                                        })
                                .create();
                Monitor.showDialog(dialog);
            }
        }
    }

    @Override
    protected void bindViews() {
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void init() {
    }
}
