/*
 * Builds the app's standard dialogs for one context: a loading dialog with a spinner and a message,
 * and alert/confirm dialogs made with CustomAlertDialog (left button = negative, right = positive).
 * It keeps the loading dialog and the progress dialog it showed last, so they can be dismissed.
 */
package plugin.webview;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;

import com.netease.basiclib.view.CustomAlertDialog;

/**
 * One instance per context. It tracks at most one loading dialog and one progress dialog; alert
 * dialogs are returned to the caller and not kept.
 */
public class CustomDialogUtils {

    private final Context context;
    /**
     * The loading dialog shown last; cleared by dismissLoading and replaced by each
     * createLoadingDialog.
     */
    private Dialog loadingDialog;
    /**
     * Tracked apart from loadingDialog, so a progress dialog and a loading dialog can both be
     * showing at once.
     */
    private ProgressDialog progressDialog;

    public CustomDialogUtils(Context context) {
        this.context = context;
    }

    /**
     * This overload never cancels on an outside touch.
     */
    public Dialog createLoadingDialog(String msg, boolean isCancel) {
        return createLoadingDialog(msg, isCancel, false);
    }

    public Dialog createLoadingDialog(int resId, boolean isCancel, boolean canceledOnTouchOutside) {
        return createLoadingDialog(context.getString(resId), isCancel, canceledOnTouchOutside);
    }

    /**
     * The previous loading dialog is dismissed first so only one is tracked. The new one is stored
     * and returned even when show() skips it because the activity is finishing.
     */
    private Dialog createLoadingDialog(String msg, boolean isCancel, boolean canceledOnTouchOutside) {
        dismissLoading();
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage(msg);
        dialog.setCancelable(isCancel);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        loadingDialog = dialog;
        show(dialog);
        return dialog;
    }

    public void dismissLoading() {
        // A dialog that was already dismissed or never shown is not dismissed again; the reference
        // is cleared in either case.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    /**
     * Unlike createLoadingDialog, this does not set outside-touch cancelling and does not return
     * the dialog.
     */
    public void showProgress(String msg, boolean isCancel) {
        dismissProgress();
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(isCancel);
        show(progressDialog);
    }

    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /**
     * With no button texts, no buttons are added, and the dialog can be cancelled with back or an
     * outside touch.
     */
    public Dialog createAlertDialog(CharSequence title, CharSequence message) {
        return createAlertDialog(title, message, null, null, null, null, true, true);
    }

    public Dialog createAlertDialog(CharSequence title, CharSequence message,
                                    CharSequence leftText, DialogInterface.OnClickListener leftListener) {
        return createAlertDialog(title, message, leftText, leftListener, null, null, true, true);
    }

    public Dialog createAlertDialog(CharSequence title, CharSequence message,
                                    CharSequence leftText, DialogInterface.OnClickListener leftListener,
                                    CharSequence rightText, DialogInterface.OnClickListener rightListener) {
        return createAlertDialog(title, message, leftText, leftListener, rightText, rightListener, true, true);
    }

    /**
     * Every alert and confirm overload that builds buttons passes through build(), so the button
     * and title rules live there.
     */
    public Dialog createAlertDialog(CharSequence title, CharSequence message,
                                    CharSequence leftText, DialogInterface.OnClickListener leftListener,
                                    CharSequence rightText, DialogInterface.OnClickListener rightListener,
                                    boolean isCancel, boolean canceledOnTouchOutside) {
        CustomAlertDialog dialog = build(title, message, leftText, leftListener, rightText, rightListener, isCancel);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        show(dialog);
        return dialog;
    }

    /**
     * The custom view is inflated with a null parent, so layout_ attributes on its root view are
     * not applied. This dialog is always cancelable, and outside-touch cancelling is left at the
     * dialog's default.
     */
    public Dialog createAlertDialog(CharSequence title, CharSequence message, int viewId,
                                    CharSequence leftText, DialogInterface.OnClickListener leftListener,
                                    CharSequence rightText, DialogInterface.OnClickListener rightListener) {
        CustomAlertDialog dialog = build(title, message, leftText, leftListener, rightText, rightListener, true);
        dialog.setCustomView(LayoutInflater.from(context).inflate(viewId, null));
        show(dialog);
        return dialog;
    }

    public Dialog createErrorDialog(CharSequence message) {
        // A single positive (right) button labelled with the system OK string and no listener.
        return createAlertDialog(null, message, null, null, context.getString(android.R.string.ok), null);
    }

    public Dialog showDialog(String title, String message, String leftText, DialogInterface.OnClickListener leftListener,
                             String rightText, DialogInterface.OnClickListener rightListener) {
        // Same as createAlertDialog with both buttons, and the same defaults.
        return createAlertDialog(title, message, leftText, leftListener, rightText, rightListener);
    }

    public Dialog showConfirmDialog(String title, String message, String leftText, DialogInterface.OnClickListener leftListener,
                                    String rightText, DialogInterface.OnClickListener rightListener) {
        // Cancelable, cancels on an outside touch, and centres the message.
        return showConfirmDialog(title, message, leftText, leftListener, rightText, rightListener, true, true, true);
    }

    /** centerMessage centers the message text under the title. */
    public Dialog showConfirmDialog(String title, String message, String leftText, DialogInterface.OnClickListener leftListener,
                                    String rightText, DialogInterface.OnClickListener rightListener,
                                    boolean isCancel, boolean canceledOnTouchOutside, boolean centerMessage) {
        CustomAlertDialog dialog = build(title, message, leftText, leftListener, rightText, rightListener, isCancel);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setCenterMessage(centerMessage);
        show(dialog);
        return dialog;
    }

    private CustomAlertDialog build(CharSequence title, CharSequence message,
                                    CharSequence leftText, DialogInterface.OnClickListener leftListener,
                                    CharSequence rightText, DialogInterface.OnClickListener rightListener,
                                    boolean isCancel) {
        // A null listener still adds its button; only null button text leaves a button out.
        CustomAlertDialog.CustomAlertDialogBuilder builder = new CustomAlertDialog.CustomAlertDialogBuilder(context)
                .setMessage(message)
                .setCancelable(isCancel);
        // A null or empty title leaves the dialog without a title.
        if (title != null && title.length() > 0) {
            builder.setTitle(title);
        }
        if (leftText != null) {
            builder.setNegativeButton(leftText, leftListener);
        }
        if (rightText != null) {
            builder.setPositiveButton(rightText, rightListener);
        }
        return builder.create();
    }

    private void show(Dialog dialog) {
        // Showing a dialog on a finishing activity is skipped. Contexts that are not activities
        // always show.
        if (context instanceof android.app.Activity && ((android.app.Activity) context).isFinishing()) {
            return;
        }
        dialog.show();
    }
}
