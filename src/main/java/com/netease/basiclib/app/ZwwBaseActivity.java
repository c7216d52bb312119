/*
 * Base activity for MVP screens that ties lifecycle callbacks to analytics and activity tracking,
 * builds the shared toolbar, and wraps dialogs, toasts and navigation. Lifecycle overrides call
 * the superclass first and then record a page event through createPageEvent, except onDestroy,
 * which records before the superclass runs. The initToolbar family looks up fixed view ids in the
 * current layout, so the layout must already be set, and stores the toolbar so the color setters
 * can reach it later. Dialog helpers delegate to a CustomDialogUtils built in onCreate, so they
 * only work after onCreate has run.
 */
package com.netease.basiclib.app;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.galaxy.Galaxy;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.ntespmmvp.presenter.Presenter;
import com.netease.ntespmmvp.view.NtespmMvpActivity;
import com.netease.tech.analysis.MobileAnalysis;

import plugin.webview.BasicResIds;
import plugin.webview.CustomDialogUtils;
import plugin.webview.StatusBarUtils;

/**
 * Generic over the presenter type so subclasses get a typed presenter from the MVP superclass;
 * subclasses must supply bindViews, init and setListener.
 */
public abstract class ZwwBaseActivity<P extends Presenter> extends NtespmMvpActivity<P> {

    /**
     * Created in onCreate; the loading, alert and error dialog methods all go through it, so
     * calling them before onCreate hits a null field.
     */
    protected CustomDialogUtils customDialogUtils;
    /**
     * Single toast shared by the short and long variants; created lazily on first use and then
     * reused with new text and duration.
     */
    private Toast mToast;
    /**
     * Set only by showProgressDialog; each call replaces the reference with a new dialog, and
     * dismissProgressDialog closes only the one it holds.
     */
    protected ProgressDialog progress;

    /**
     * Null until one of the initToolbar methods runs; setToolbarColor and setToolbarResource do
     * nothing while it is null.
     */
    protected Toolbar toolbar;
    protected View divLine;

    /**
     * Callback for setKeyboardListener, fired only when the estimated keyboard visibility flips,
     * with the height in pixels measured at that moment.
     */
    public interface KeyboardListener{
        public void onKeyboardVisibilityChanged(boolean visible,int height);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The load event and the page-create event keyed by canonical class name are recorded
        // after the superclass runs; the dialog helper is built before the status bar is made
        // translucent.
        MobileAnalysis.getInstance().addEvent(createPageEvent("pl"));
        MobileAnalysis.getInstance().addPageCreateEvent(getClass().getCanonicalName());
        customDialogUtils = new CustomDialogUtils(this);
        StatusBarUtils.setTranslucentStatus(this, true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with Galaxy.onActivityStop in onStop so start and stop are reported for the same
        // visible span.
        Galaxy.onActivityStart(this);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume records both a generic page event and a page-resume event keyed by the canonical
        // class name; pause records only the generic one.
        MobileAnalysis.getInstance().addEvent(createPageEvent("pr"));
        MobileAnalysis.getInstance().addPageResumeEvent(getClass().getCanonicalName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobileAnalysis.getInstance().addEvent(createPageEvent("pp"));
    }

    @Override
    protected void onStop() {
        super.onStop();
        Galaxy.onActivityStop(this);
    }

    @Override
    protected void onDestroy() {
        // The destroy event is recorded before calling the superclass, the reverse of the other
        // callbacks, which record after it.
        MobileAnalysis.getInstance().addEvent(createPageEvent("pd"));
        super.onDestroy();
    }

    /**
     * 初始化toolbar
     * @param titleRes
     */
    public void initToolbar(int titleRes) {
        // Looks up the shared toolbar views by fixed ids; if the current layout lacks them,
        // findViewById returns null and the setText call below throws.
        toolbar = (Toolbar) findViewById(BasicResIds.Id.basicres_toolbar);
        TextView tvTitle = (TextView) findViewById(BasicResIds.Id.basicres_tv_toolbar_title);
        ImageButton ibBack = (ImageButton) findViewById(BasicResIds.Id.basicres_iv_back);
        tvTitle.setText(titleRes);
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @TransformedDCSDK
            public void onClick(View v) {
                // The monitor hook is consulted first; when it returns true the click ends without
                // finishing, otherwise the activity finishes, and onViewClickEnd is called on both
                // paths.
                if(Monitor.onViewClick(v)){
                    Monitor.onViewClickEnd(null);
                    return;
                }
                finish();
                Monitor.onViewClickEnd(null);
            }
        });
    }

    /**
     * 初始化toolbar
     * @param titleStr
     */
    public void initToolbar(String titleStr) {
        // Same lookup and back-button wiring as the resource variant, but the title is set from a
        // plain string.
        toolbar = (Toolbar) findViewById(BasicResIds.Id.basicres_toolbar);
        TextView tvTitle = (TextView) findViewById(BasicResIds.Id.basicres_tv_toolbar_title);
        ImageButton ibBack = (ImageButton) findViewById(BasicResIds.Id.basicres_iv_back);
        tvTitle.setText(titleStr);
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @TransformedDCSDK
            public void onClick(View v) {
                if(Monitor.onViewClick(v)){
                    Monitor.onViewClickEnd(null);
                    return;
                }
                finish();
                Monitor.onViewClickEnd(null);
            }
        });
    }

    /**
     * Same back-button wiring as initToolbar, plus the right-hand image view, which is forced
     * visible and given imageRes and the caller's listener.
     */
    public void initToolbarWithRightOperation(@StringRes int titleRes, @DrawableRes int imageRes, View.OnClickListener listener) {
        toolbar = (Toolbar) findViewById(BasicResIds.Id.basicres_toolbar);
        TextView tvTitle = (TextView) findViewById(BasicResIds.Id.basicres_tv_toolbar_title);
        ImageButton ibBack = (ImageButton) findViewById(BasicResIds.Id.basicres_iv_back);
        tvTitle.setText(titleRes);
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @TransformedDCSDK
            public void onClick(View v) {
                if(Monitor.onViewClick(v)){
                    Monitor.onViewClickEnd(null);
                    return;
                }
                finish();
                Monitor.onViewClickEnd(null);
            }
        });

        ImageView rightOp = (ImageView) findViewById(BasicResIds.Id.basicres_iv_right_operation);
        rightOp.setVisibility(View.VISIBLE);
        rightOp.setImageResource(imageRes);
        rightOp.setOnClickListener(listener);
    }

    /**
     * Text variant: uses the right-hand text view instead of the image view, with the same
     * visibility and listener wiring.
     */
    public void initToolbarWithRightText(@StringRes int titleRes, @StringRes int textRes, View.OnClickListener listener) {
        toolbar = (Toolbar) findViewById(BasicResIds.Id.basicres_toolbar);
        TextView tvTitle = (TextView) findViewById(BasicResIds.Id.basicres_tv_toolbar_title);
        ImageButton ibBack = (ImageButton) findViewById(BasicResIds.Id.basicres_iv_back);
        tvTitle.setText(titleRes);
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @TransformedDCSDK
            public void onClick(View v) {
                if(Monitor.onViewClick(v)){
                    Monitor.onViewClickEnd(null);
                    return;
                }
                finish();
                Monitor.onViewClickEnd(null);
            }
        });

        TextView rightOp = (TextView) findViewById(BasicResIds.Id.basicres_tv_right_operation);
        rightOp.setVisibility(View.VISIBLE);
        rightOp.setText(textRes);
        rightOp.setOnClickListener(listener);
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Has an effect only after an initToolbar method has stored the toolbar, so call it after one
     * of them.
     */
    public void setToolbarColor(int color) {
        if (toolbar != null) {
            toolbar.setBackgroundColor(color);
        }
    }

    public void setToolbarResource(int resId) {
        if (toolbar != null) {
            toolbar.setBackgroundResource(resId);
        }
    }

    /**
     * Delegates to setStatusStyleColor, which picks the path by API level.
     */
    public void setStatusbarColor(int color) {
        setStatusStyleColor(color);
    }

    public void setStatusbarResource(int resId) {
        setStatusStyleResource(resId);
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void setTranslucentStatus(boolean on) {
        // Acts only on API 19 and 20; the flag is set with OR and cleared with AND of its
        // complement, so other window flags are kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Window win = getWindow();
            WindowManager.LayoutParams winParams = win.getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            if (on) {
                winParams.flags |= bits;
            } else {
                winParams.flags &= ~bits;
            }
            win.setAttributes(winParams);
        }
    }

    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void setStatusStyleColor(int color) {
        // On API 21 and above the window draws its own system bar background and takes the color
        // directly; on 19 and 20 the helper is used with 0.0F as its third argument; below 19
        // nothing happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtils.setStatusBarColor(this, color, 0.0F);
        }
    }

    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void setStatusStyleResource(int resId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // resId must name a color resource; it is resolved with getColor and then applied
            // through the same version split as setStatusStyleColor.
            window.setStatusBarColor(getResources().getColor(resId));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtils.setStatusBarColor(this, getResources().getColor(resId), 0.0F);
        }
    }

    /**
     * Returns 0 here; subclasses can override it.
     */
    protected int getInsertTop() {
        return 0;
    }

    protected int getStatusBarHeight() {
        int statusBarHeight = 0;
        // Below API 19 both height helpers return 0, which lowers the keyboard threshold in
        // setKeyboardListener to 50 pixels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        }
        return statusBarHeight;
    }


    protected int getNavigationBarHeight() {
        int navBarHeight = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            navBarHeight = StatusBarUtils.getNavigationBarHeight(this);
        }
        return navBarHeight;
    }

    @Override
    public void onBackPressed() {
        // The onBack hook runs before the default back handling, so subclasses act even if the
        // superclass then throws; an IllegalStateException from it is caught and the activity is
        // finished directly.
        onBack();
        try {
            super.onBackPressed();
        } catch (IllegalStateException e) {
            finish();
        }
    }

    /**
     * Activity退出处理
     */
    protected void onBack() {
    }

    /**
     * 加载对话框
     *
     * @return
     */
    public Dialog showLoadingDialog(Context context, String msg) {
        // Overloads without a cancel flag pass false for isCancel; resource ids are resolved to
        // strings before reaching the helper.
        return showLoadingDialog(context, msg, false);
    }

    public Dialog showLoadingDialog(Context context, int resId) {
        return showLoadingDialog(context, getResources().getString(resId), false);
    }

    public Dialog showLoadingDialog(Context context, int resId, boolean isCancel) {
        return showLoadingDialog(context, getResources().getString(resId), isCancel);
    }

    /**
     * This overload hands the resource id itself to the helper along with both cancel flags,
     * instead of resolving it to a string first.
     */
    public Dialog showLoadingDialog(Context context, int resId,
                                    boolean isCancel, boolean canceledOnTouchOutside) {
        return customDialogUtils.createLoadingDialog(resId, isCancel, canceledOnTouchOutside);
    }

    public Dialog showLoadingDialog(Context context, String msg, boolean isCancel) {
        return customDialogUtils.createLoadingDialog(msg, isCancel);
    }

    public void dismissLoadingDialog() {
        customDialogUtils.dismissLoading();
    }

    /**
     * 短时间显示toast
     *
     * @param resId 字符资源id
     */
    public void showShortToast(int resId) {
        showShortToast(getString(resId));
    }

    /**
     * 短时间显示toast
     *
     * @param text 字符串
     */
    public void showShortToast(String text) {
        // First call creates the toast with AppConfig's context; later calls, short or long, reset
        // duration and text on the same instance before showing it.
        if (mToast == null) {
            mToast = Toast.makeText(AppConfig.getContext(), text, Toast.LENGTH_SHORT);
        } else {
            mToast.setDuration(Toast.LENGTH_SHORT);
            mToast.setText(text);
        }
        mToast.show();
    }

    /**
     * 长时间显示toast
     *
     * @param resId 字符串资源id
     */
    protected void showLongToast(int resId) {
        showLongToast(getString(resId));
    }

    /**
     * 长时间显示toast
     *
     * @param text 字符串
     */
    protected void showLongToast(String text) {
        if (mToast == null) {
            mToast = Toast.makeText(AppConfig.getContext(), text, Toast.LENGTH_LONG);
        } else {
            mToast.setDuration(Toast.LENGTH_LONG);
            mToast.setText(text);
        }
        mToast.show();
    }

    /**
     * 跳转指定的Activity不传递参数
     *
     * @param clazz
     */
    protected void startActivity(Class<? extends Activity> clazz) {
        startActivity(clazz, null);
    }

    /**
     * 跳转指定的Activity传递参数
     *
     * @param clazz
     * @param bundle
     */
    public void startActivity(Class<? extends Activity> clazz, Bundle bundle) {
        // Explicit intent targeting clazz; a null bundle skips putExtras, leaving the intent
        // without extras.
        Intent intent = new Intent();
        intent.setClass(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 启动带返回结果的的Activity
     *
     * @param clazz
     * @param bundle
     * @param requestCode
     */
    protected void startActivityForResult(Class<? extends Activity> clazz, Bundle bundle, int requestCode) {
        // Built the same way as startActivity; the result comes back through onActivityResult with
        // requestCode.
        Intent intent = new Intent();
        intent.setClass(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * 根据Action跳转
     *
     * @param action
     */
    protected void startActivity(String action) {
        startActivity(action, null);
    }

    /**
     * 根据Action跳转并传递参数
     *
     * @param action
     * @param bundle
     */
    protected void startActivity(String action, Bundle bundle) {
        // Implicit intent resolved by action only; if no activity handles it, startActivity throws
        // ActivityNotFoundException.
        Intent intent = new Intent();
        intent.setAction(action);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 显示ProgressDialog
     */
    protected void showProgressDialog(String msg) {
        // Each call builds a new spinner dialog and overwrites progress, so pair every show with
        // one dismissProgressDialog.
        progress = new ProgressDialog(this);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setMessage(msg);
        progress.show();
    }

    /**
     * 取消ProgressDialog
     */
    protected void dismissProgressDialog() {
        // Requires a previous showProgressDialog, since progress is null before that.
        progress.dismiss();
    }

    /**
     * 显示一个dialog(title,message)
     *
     * @param title
     * @param message
     * @return
     */
    public Dialog showAlertDialog(CharSequence title, CharSequence message) {
        // Every alert variant only forwards to the helper; the longer ones add a left button, a
        // right button, cancel flags or a view id.
        return customDialogUtils.createAlertDialog(title, message);
    }


    /**
     * 显示一个dialog(title,message,text,listener)
     *
     * @param title
     * @param message
     * @param left_text
     * @param left_listener
     * @return
     */
    public Dialog showAlertDialog(CharSequence title, CharSequence message
            , CharSequence left_text, DialogInterface.OnClickListener left_listener) {
        return customDialogUtils.createAlertDialog(title, message, left_text, left_listener);
    }

    /**
     * 显示一个dialog(title,message,lef_text,left_listener,right_text,right_listener
     *
     * @param title
     * @param message
     * @param left_text
     * @param left_listener
     * @param right_text
     * @param right_listener
     * @return
     */
    public Dialog showAlertDialog(CharSequence title, CharSequence message
            , CharSequence left_text, DialogInterface.OnClickListener left_listener
            , CharSequence right_text, DialogInterface.OnClickListener right_listener) {
        return customDialogUtils.createAlertDialog(title, message, left_text, left_listener, right_text, right_listener);
    }

    /**
     * 显示一个dialog(title,message,lef_text,left_listener,right_text,right_listener,isCancel,canceledOnTouchOutside
     *
     * @param title
     * @param message
     * @param left_text
     * @param left_listener
     * @param right_text
     * @param right_listener
     * @param isCancel
     * @param canceledOnTouchOutside
     * @return
     */
    public Dialog showAlertDialog(CharSequence title, CharSequence message
            , CharSequence left_text, DialogInterface.OnClickListener left_listener
            , CharSequence right_text, DialogInterface.OnClickListener right_listener
            , boolean isCancel, boolean canceledOnTouchOutside) {
        return customDialogUtils.createAlertDialog(title, message, left_text, left_listener,
                right_text, right_listener, isCancel, canceledOnTouchOutside);
    }

    protected Dialog showAlertDialog(CharSequence title, CharSequence message, int view_id
            , CharSequence left_text, DialogInterface.OnClickListener left_listener
            , CharSequence right_text, DialogInterface.OnClickListener right_listener) {
        return customDialogUtils.createAlertDialog(title, message, view_id, left_text, left_listener, right_text, right_listener);
    }

    /**
     * The resource overload resolves the string before delegating, so both error dialogs pass
     * plain text to the helper.
     */
    public Dialog showErrorDialog(int resId) {
        return customDialogUtils.createErrorDialog(getResources().getString(resId));
    }

    public Dialog showErrorDialog(String message) {
        return customDialogUtils.createErrorDialog(message);
    }

    /**
     * 绑定界面元素
     */
    protected abstract void bindViews();

    /**
     * 初始化数据
     */
    protected abstract void init();

    /**
     * 设置监听
     */
    protected abstract void setListener();

    /**
     * Registers a global layout listener on the content view and never removes it here, so each
     * call adds another listener for the activity's lifetime; final so subclasses cannot replace
     * the detection.
     */
    public final void setKeyboardListener(final KeyboardListener listener) {
        final View contentView = getWindow().getDecorView().findViewById(android.R.id.content);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean wasKeyboardVisible;
            private final Rect visibleFrame = new Rect();

            @Override
            public void onGlobalLayout() {
                contentView.getWindowVisibleDisplayFrame(visibleFrame);
                // Keyboard height is the root view height minus the visible frame height. Example:
                // root 1920, frame 63 to 1824 gives 1920 - 1761 = 159; with nav 96 and status 63
                // the threshold is 96 + 50 + 63 = 209, so hidden. A frame of 0 to 1080 gives 840,
                // above 209, so visible.
                int kbHeight = contentView.getRootView().getHeight() - (visibleFrame.bottom - visibleFrame.top);
                boolean kbVisible;
                int navBarHeight = getNavigationBarHeight();
                int statusBarHeight = getStatusBarHeight();
                kbVisible = kbHeight > navBarHeight + 50 + statusBarHeight;
                // Only a change from the last reported state reaches the listener;
                // wasKeyboardVisible starts false, so a first layout with no keyboard reports
                // nothing.
                if (kbVisible == wasKeyboardVisible) {
                    return;
                } else {
                    wasKeyboardVisible = kbVisible;
                }
                listener.onKeyboardVisibilityChanged(kbVisible, kbHeight);
            }
        });
    }

    protected MobileAnalysis.Event createPageEvent(String type) {
        // Page name is the simple class name and the data field comes from getPageEventParams,
        // which subclasses may override.
        return createPageEvent(type, this.getClass().getSimpleName(), getPageEventParams());
    }

    public static MobileAnalysis.Event createPageEvent(String type, String page, String selectedItem) {
        MobileAnalysis.Event event = new MobileAnalysis.Event();
        event.name = type;

        // startTime is wall-clock milliseconds taken when the event object is built.
        long time = System.currentTimeMillis();
        event.startTime = time;

        event.param = page;
        event.data = selectedItem;
        return event;
    }

    /**
     * Default data value for every page event of this activity; subclasses override it to attach
     * their own.
     */
    protected String getPageEventParams(){
        return "@0";
    }

}
