/*
 * Shows one web page full screen in the SDK's WebView and links that page to the rest of the app.
 * onCreate reads the URL, title, share and back-lock settings from the intent extras, builds the
 * views, and can turn the screen into a two-tab gift view. init then wires the back icon, and
 * initActivity sets up the WebView and loads the URL, first swapping it for a ticket URL when a
 * user is logged in. MyWebViewClient sends custom-scheme navigations to the UI bus, to local
 * broadcasts or to dialogs, and shows an error overlay that the refresh button hides again. Back
 * presses on certain partner pages open confirmation dialogs, which all share one dialog field.
 */
package com.netease.ntespm.ntespmweb;

import android.view.WindowManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.netease.basiclib.view.CustomAlertDialog;
import com.netease.galaxy.Galaxy;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.ntespm.ntespmweb.framework.BundleContextFactory;
import com.netease.ntespm.ntespmweb.tbswebview.TbsLDJSService;
import com.netease.ntespm.ntespmweb.tbswebview.TbsWebviewDelegate;
import com.netease.ntespm.ntespmweb.util.WebViewActivityUtils;
import com.netease.nteszww.publicservice.AppInfoService;
import com.netease.nteszww.publicservice.GetTicketUrlListener;
import com.netease.nteszww.publicservice.LoginUserService;
import com.netease.nteszww.publicservice.UIBusService;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;

import plugin.webview.ActivityContextProvider;
import plugin.webview.StringUtils;

/**
 * Besides being the screen, this activity is the WebView's download listener, the click handler
 * for the share and refresh views, and, through ActivityContextProvider, the context source it
 * hands to TbsLDJSService.
 */
public class TbsBaseWebViewActivity extends WebBaseActivity implements View.OnClickListener, DownloadListener, ActivityContextProvider {

    /**
     * Intent extra keys read in onCreate; the "open" branch of shouldOverrideUrlLoading writes the
     * URL key by its literal value, so renaming this constant alone would not change that caller.
     */
    public static String EXTRA_URL = "WebViewLoadUrl";
    public static String EXTRA_CONTENT = "news_contents";
    public static String EXTRA_TITLE = "news_title";
    public static String EXTRA_SHARE = "news_share";
    public static String EXTRA_SHARE_TITLE = "news_share_title";
    public static String EXTRA_IS_CAN_FINISH = "isCanFinish";
    public static String EXTRA_COME_FROM = "comeFrom";

    private static final String ACTION_SGE_RISK_ASSESSMENT = "com.netease.ntespm.aciton.sge_risk_assesment";

    private static final String DIALOG_SHOW_GALAXY_ITEM = "dialog_show_galaxy_item";
    private static final String DIALOG_CANCEL_GALAXY_ITEM = "dialog_cancel_galaxy_item";
    private static final String DIALOG_CONFIRM_GALAXY_ITEM = "dialog_confirm_galaxy_item";
    private static final String DIALOG_GALAXY_EVENT = "dialog_galaxy_event";

    /**
     * Created once in initActivity; receives jsbridge navigations and page-finished notices from
     * MyWebViewClient.
     */
    protected TbsLDJSService _jsService;

    private String channel;

    private String content;

    /**
     * Title passed in by intent; while it is empty, page titles from onReceivedTitle fill the
     * action bar instead.
     */
    public String title;

    private String shareTitle;

    private String imageUrl;

    private String weiboContent;

    private String weiboImageUrl;

    /**
     * Current page URL; back handling, refresh, sharing and the gift tabs all compare or reload
     * this value, so reassigning it changes which dialogs the back key shows.
     */
    public String url;

    private String comeFrom;

    protected WebView _webview;

    protected MyWebViewClient _webviewClient;

    protected WebChromeClient _webviewChromeClient;

    protected ProgressBar webProgressBar;

    protected View refreshView;

    /**
     * Single slot shared by every confirmation dialog; each show method builds a new dialog only
     * when this one is null or not showing, so dialogs never stack.
     */
    CustomAlertDialog dialog;

    protected LinearLayout root;

    // 是否需要分享
    private boolean isNeedShare = false;

    /**
     * When false, both the back icon and every key event are swallowed, so the user cannot leave
     * the screen by the back key or back icon.
     */
    private boolean isCanFinish = true;

    /**
     * Custom (for example full-screen video) view and its callback, managed by hand below API 14
     * and torn down in onDestroy.
     */
    private IX5WebChromeClient.CustomViewCallback myCallBack;
    private FrameLayout frameLayout;
    private View myView;

    /**
     * Set in onPageStarted and cleared in onPageFinished, so the JS service hears only about
     * finishes that follow a start.
     */
    private boolean isWebviewStarted;
    /**
     * Set by updateShareData; picks which label the share click records.
     */
    private boolean isShareFromJs;

    @Override
    @SuppressLint("InflateParams")
    protected void bindViews() {

        // The WebView is built in code rather than inflated, then inserted at index 0 of the frame
        // so the error overlay added after it draws on top.
        _webview = new WebView(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging follows the debuggable flag of the running build, so release builds
            // keep it off; the call exists only from API 19.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        webProgressBar = (ProgressBar) findViewById(R.id.web_progressbar);

        frameLayout = (FrameLayout) findViewById(R.id.web_frameview1);
        frameLayout.addView(_webview, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // Error overlay starts GONE; handlerReceivedError shows it and onPageStarted or a refresh
        // click hides it again.
        refreshView = View.inflate(this, R.layout.layout_common_network_error, null);
        frameLayout.addView(refreshView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        refreshView.setVisibility(View.GONE);
    }

    /**
     * Shows the error overlay over a hidden page; the WebView is made INVISIBLE, not GONE, because
     * onPageFinished restores visibility only when it finds INVISIBLE.
     */
    private void handlerReceivedError() {
        if (webProgressBar != null) {
            webProgressBar.setVisibility(View.GONE);
        }
        if (refreshView != null) {
            refreshView.setVisibility(View.VISIBLE);
        }
        if (_webview != null) {
            _webview.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Mode 0 installs a text button, mode 1 an image button; any other mode, or an empty text or
     * image for the chosen mode, leaves the right side unchanged. A click runs
     * "javascript:<name>()" in the page, so the callback name is inserted verbatim and must be a
     * bare function name, e.g. "onShare" runs onShare().
     */
    public void configRightButton(final int mode, String rightText, final String rightImageUrl, final String callBackFucName) {
        if (mode == 0) {
            if (!TextUtils.isEmpty(rightText)) {
                setOperate(rightText, true);
                getOperateView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    @TransformedDCSDK
                    public void onClick(View v) {
                        // When the Monitor hook reports the click as consumed it returns true and
                        // the handler stops early; every exit still calls onViewClickEnd.
                        if (Monitor.onViewClick(v)) {
                            Monitor.onViewClickEnd(null);
                            return;
                        }
                        _webview.loadUrl("javascript:" + callBackFucName + "()");
                        Monitor.onViewClickEnd(null);
                    }
                });
            }
        } else if (mode == 1) {
            if (!TextUtils.isEmpty(rightImageUrl)) {
                setRightOperate(rightImageUrl, true);
                getRightOperateView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    @TransformedDCSDK
                    public void onClick(View v) {
                        if (Monitor.onViewClick(v)) {
                            Monitor.onViewClickEnd(null);
                            return;
                        }
                        _webview.loadUrl("javascript:" + callBackFucName + "()");
                        Monitor.onViewClickEnd(null);
                    }
                });
            }
        }
    }

    /**
     * Only a back key release is intercepted; key presses and other keys reach super. With
     * history, the release goes back one page, except on the two free-coupon list pages, which
     * close the screen because the tabs clear history there. With no history, specific
     * partner-protocol, assessment and announcement pages ask for confirmation instead of leaving.
     * If isCanFinish is false every event returns true without reaching super.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result = true;
        if (isCanFinish) {
            if (_webview != null && _webview.canGoBack() && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                    && event.getAction() == KeyEvent.ACTION_UP) {
                if ("http://app.host.example/t/account/freecoupon/list/njs".equals(url)
                        || "http://app.host.example/t/account/freecoupon/list/sjs".equals(url)) {
                    finish();
                } else {
                    _webview.goBack();
                }
            } else if (event.getKeyCode() != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) {
                result = super.dispatchKeyEvent(event);
            } else if ("http://app.host.example/t/protocol/integration/pmec".equals(url)) {
                showCancelSignDialog("pmec");
            } else if ("http://app.host.example/t/protocol/integration/hht".equals(url)) {
                showCancelSignDialog("hht");
            } else if ("http://app.host.example/t/account/assessment/hht?action=activation".equals(url)) {
                // The bundle carries only the event name and the confirm label, so
                // doDialogGalaxyEvent records an event on confirm but not on show or cancel.
                Bundle bundle = new Bundle();
                bundle.putString(DIALOG_GALAXY_EVENT, "HHT_ASSESSMENT");
                bundle.putString(DIALOG_CONFIRM_GALAXY_ITEM, "风险测评退出窗口");
                showQuitConfirmDialog(getString(R.string.hht_assessment_message), bundle);
            } else if ("http://app.host.example/t/account/assessment/hht?action=upgrade".equals(url)) {
                Bundle bundle = new Bundle();
                bundle.putString(DIALOG_GALAXY_EVENT, "HHT_ASSESSMENT_PROMOTE");
                bundle.putString(DIALOG_CONFIRM_GALAXY_ITEM, "风险测评退出窗口");
                showQuitConfirmDialog(getString(R.string.hht_upgrade_account_message), bundle);
            } else if ("https://app.host.example/t/account/announcement/hht".equals(url)) {
                showCancelWarningSignDialog("hht");
            } else {
                result = super.dispatchKeyEvent(event);
            }
        }
        return result;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        return this;
    }

    public void hideShareButton() {
        hideRightOperate();
    }

    /**
     * The back icon differs from the back key: it never steps through WebView history, it closes
     * or confirms directly, records a back event first, and also treats one extra post-account
     * page as a partner-protocol page.
     */
    @Override
    protected void init() {
        // initActivity runs first, so the page load starts before the back listener is set.
        initActivity();
        if (isCanFinish) {
            mIvBack.setOnClickListener(new View.OnClickListener() {
                @Override
                @TransformedDCSDK
                public void onClick(View v) {
                    if (Monitor.onViewClick(v)) {
                        Monitor.onViewClickEnd(null);
                        return;
                    }
                    WebViewActivityUtils.doGalaxyEventForBack(url);
                    if ("http://app.host.example/t/protocol/integration/pmec".equals(url) ||
                            "http://app.host.example/t/account/ack/pmec?pmecpostacc=1".equals(url)) {
                        showCancelSignDialog("pmec");
                    } else if ("http://app.host.example/t/protocol/integration/hht".equals(url)) {
                        showCancelSignDialog("hht");
                    } else if ("http://app.host.example/t/account/assessment/hht?action=activation".equals(url)) {
                        Bundle bundle = new Bundle();
                        bundle.putString(DIALOG_GALAXY_EVENT, "HHT_ASSESSMENT");
                        bundle.putString(DIALOG_CONFIRM_GALAXY_ITEM, "风险测评退出窗口");
                        showQuitConfirmDialog(getString(R.string.hht_assessment_message), bundle);
                    } else if ("http://app.host.example/t/account/assessment/hht?action=upgrade".equals(url)) {
                        Bundle bundle = new Bundle();
                        bundle.putString(DIALOG_GALAXY_EVENT, "HHT_ASSESSMENT_PROMOTE");
                        bundle.putString(DIALOG_CONFIRM_GALAXY_ITEM, "风险测评退出窗口");
                        showQuitConfirmDialog(getString(R.string.hht_upgrade_account_message), bundle);
                    } else if ("https://app.host.example/t/account/announcement/hht".equals(url)) {
                        showCancelWarningSignDialog("hht");
                    } else {
                        finish();
                    }
                    Monitor.onViewClickEnd(null);
                }
            });
        } else {
            // A locked screen still installs a listener so the Monitor hook sees the tap, but the
            // tap does nothing.
            mIvBack.setOnClickListener(new View.OnClickListener() {
                @Override
                @TransformedDCSDK
                public void onClick(View v) {
                    if (Monitor.onViewClick(v)) {
                        Monitor.onViewClickEnd(null);
                        return;
                    }
                    Monitor.onViewClickEnd(null);
                }
            });
        }
    }

    /**
     * Must run before the first loadUrl so the user agent, clients and download listener are in
     * place for that load.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void initGapView() {

        _webview.getSettings().setSupportZoom(true);
        _webview.getSettings().setJavaScriptEnabled(true);
        _webview.getSettings().setSavePassword(false);
        _webview.getSettings().setDomStorageEnabled(true); //支持本地存数据库
        _webview.getSettings().setBuiltInZoomControls(true);
        _webview.setDownloadListener(this);
        // false keeps disk files and clears only the in-memory cache.
        _webview.clearCache(false);
        AppInfoService appInfoService = BundleContextFactory.getInstance().getAppInfoService();
        if (appInfoService != null) {
            // Appends " fa_client/<package>/<version>/<versionCode> deviceId/<id>
            // apiLevel/<level>" to the default agent; without an app info service the default
            // agent is kept.
            String userAgent = _webview.getSettings().getUserAgentString() + " fa_client/" + getPackageName()
                    + "/" + appInfoService.getVersion() + "/" + appInfoService.getVersionCode()
                    + " deviceId/" + appInfoService.getDeviceId() + " apiLevel/" + appInfoService.getAPILevel();
            _webview.getSettings().setUserAgentString(userAgent);
        }

        _webviewClient = new MyWebViewClient();
        _webview.setWebViewClient(_webviewClient);
        _webviewChromeClient = new WebChromeClient() {

            @Override
            public void onHideCustomView() {
                // Below API 14 the custom view is added to and removed from the frame by hand;
                // newer versions use the base handling. Exceptions are swallowed so a failed swap
                // does not crash the page.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    try {
                        if (myView != null) {
                            frameLayout.removeView(myView);
                            myView = null;
                            myCallBack.onCustomViewHidden();
                            myCallBack = null;
                        }
                    } catch (Exception e) {
                    }
                } else {
                    super.onHideCustomView();
                }
            }

            @Override
            public void onShowCustomView(View arg0, IX5WebChromeClient.CustomViewCallback arg1) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    try {
                        // Only one custom view at a time: a second request is refused at once by
                        // reporting it hidden.
                        if (myView != null) {
                            arg1.onCustomViewHidden();
                        } else {
                            frameLayout.addView(arg0);
                            myView = arg0;
                            myCallBack = arg1;
                        }
                    } catch (Exception e) {
                    }
                } else {
                    super.onShowCustomView(arg0, arg1);
                }
            }

            // Returning true takes over the alert; the page's script stays blocked until the
            // dialog confirms or cancels the JsResult, so both the OK button and cancel must
            // settle it.
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                new CustomAlertDialog.CustomAlertDialogBuilder(TbsBaseWebViewActivity.this)
                        .setTitle(getString(R.string.webview_tip))
                        .setMessage(message)
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                result.cancel();
                            }
                        })
                        .setNegativeButton(getString(R.string.app_ok), new DialogInterface.OnClickListener() {
                            @Override
                            @TransformedDCSDK
                            public void onClick(DialogInterface dialog, int which) {
                                Monitor.onDialogClick(dialog, which);
                                result.confirm();
                                Monitor.onDialogClickEnd(null, 0);
                            }
                        }).create().show();
                return true;
            }

            @Override
            public void onProgressChanged(WebView webview, int progress) {
                // Maps page progress 0–100 onto bar 20–100, matching the 20 set before loading:
                // progress 50 gives 50*0.8+20 = 60, progress 100 gives 100 and then hides the bar.
                if (progress < 100 && webProgressBar.getVisibility() == View.GONE) {
                    webProgressBar.setVisibility(View.VISIBLE);
                }
                webProgressBar.setProgress((int) (progress * 0.8) + 20);
                if (progress == 100) {
                    webProgressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                // The page title fills the action bar only when no title came by intent and it is
                // not the one excluded literal.
                if (TextUtils.isEmpty(TbsBaseWebViewActivity.this.title) && !"跳转提示".equals(title)) {
                    initActionBar(title);
                }
                // The share title and content fall back to the page title only while still empty,
                // so values from the intent or updateShareData win and the first title received
                // sticks.
                if(TextUtils.isEmpty(shareTitle)){
                    shareTitle = title;
                }
                if(TextUtils.isEmpty(content)){
                    content = title;
                }
            }
        };
        _webview.setWebChromeClient(_webviewChromeClient);
    }

    @Override
    @TransformedDCSDK
    public void onClick(View v) {
        if (Monitor.onViewClick(v)) {
            Monitor.onViewClickEnd(null);
            return;
        }
        if (v == mIvRightOperate) {
            UIBusService uiBusService = BundleContextFactory.getInstance().getUIBusService();
            if (uiBusService != null) {
                // encode turns null into "", so a missing title still appears as "title=" with an
                // empty value.
                StringBuilder builder = new StringBuilder("ntesfa://share?url=" + encode(url)
                        + "&content=" + encode(content) + "&title=" + encode(title)
                        + "&shareTitle=" + encode(shareTitle) + "&");
                StringUtils.appendParam(builder, "channel", encode(channel));
                StringUtils.appendParam(builder, "imageUrl", encode(imageUrl));
                StringUtils.appendParam(builder, "weiboContent", encode(weiboContent));
                StringUtils.appendParam(builder, "weiboImageUrl", encode(weiboImageUrl));
                // Removes the builder's last character; with no optional parameters appended that
                // is the "&" written after shareTitle.
                builder.deleteCharAt(builder.length() - 1);
                uiBusService.openUri(builder.toString(), null);
            }

            // The share event is recorded even when no UI bus exists to open the share URI; news
            // shares from discovery use their own event, others are labelled by whether the share
            // data came from updateShareData.
            if ("discoverNews".equals(comeFrom)) {
                Galaxy.doEvent("LIVE_NEWS", "新闻分享");
            } else if (!TextUtils.isEmpty(url)) {
                Galaxy.doEvent("SHARE", isShareFromJs ? "活动" : "资讯");
            }
        } else if (v.getId() == R.id.click_to_refresh) {
            // Refresh only reloads when a non-empty URL exists; the page itself stays INVISIBLE
            // until onPageFinished restores it.
            if (_webview != null && url != null && !url.equalsIgnoreCase("")) {
                _webview.reload();
                if (refreshView != null) {
                    refreshView.setVisibility(View.GONE);
                }
            }
        }
        Monitor.onViewClickEnd(null);
    }

    /**
     * UTF-8 URL encoding with null mapped to the empty string.
     */
    private String encode(String s) {
        String e = null;
        try {
            e = s == null ? "" : URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException ignored) {
        }
        return e;
    }

    @Override
    @SuppressLint("InlinedApi")
    public void onCreate(Bundle savedInstanceState) {
        // Window flags, format and the no-title feature are set before super.onCreate and
        // setContentView, since requestWindowFeature is rejected once content has been set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plugin_activity_base_webview);
        // Without extras all fields keep their defaults: url stays null, sharing is off and the
        // back key works.
        Bundle intentBundle = getIntent().getExtras();
        if (intentBundle != null) {
            url = intentBundle.getString(EXTRA_URL);
            content = intentBundle.getString(EXTRA_CONTENT);
            title = intentBundle.getString(EXTRA_TITLE);
            isNeedShare = intentBundle.getBoolean(EXTRA_SHARE, false);
            shareTitle = intentBundle.getString(EXTRA_SHARE_TITLE);
            isCanFinish = intentBundle.getBoolean(EXTRA_IS_CAN_FINISH, true);
            comeFrom = intentBundle.getString(EXTRA_COME_FROM);
        }

        if (TextUtils.isEmpty(title)) {
            initActionBar("");
        } else {
            initActionBar(title);
        }

        // bindViews must precede setListener, which reaches into the refresh overlay that
        // bindViews inflates.
        bindViews();
        setListener();
        if (needToConfigNavStyle(url)) {
            configNavStyle(url);
        } else {
            setDefaultNavStyle();
        }
        // The gift view replaces url with the selected tab's page before init loads it: a "tab"
        // extra of "coupon" opens the coupon tab, anything else the red-packet tab.
        if ("http://app.host.example/t/account/mypackets.do".equals(url)) {
            if (intentBundle != null && "coupon".equals(intentBundle.getString("tab"))) {
                initForGift(2);
            } else {
                initForGift(1);
            }
        }
        init();
        WebViewActivityUtils.doCommonGalaxy(comeFrom);

        // Registers this activity with the delegate; onDestroy calls the delegate's onDestroy.
        TbsWebviewDelegate.getInstance().setWebViewActivity(this);
    }

    private void initActivity() {
        initGapView();

        // Guarded so a second call reuses the existing bridge instead of binding a new one to the
        // WebView.
        if (_jsService == null) {
            _jsService = new TbsLDJSService(_webview, this, "tbsjsbridge.cfg");
        }

        webProgressBar.setVisibility(View.VISIBLE);
        webProgressBar.setProgress(20);
        LoginUserService loginUserService = BundleContextFactory.getInstance().getLoginUserService();
        // A ticket URL is requested only for a logged-in user on an http(s) page under the app
        // domain that is not already the ticket-login service, so such a page is not wrapped
        // twice. isHostExampleUrl returns false for null before contains runs.
        if (loginUserService != null && loginUserService.hasUserLogin()
                && isHostExampleUrl(url) && !url.contains("login.host.example/services/ticketlogin")) {
            // The load happens in the callback, so the page stays blank until the ticket request
            // answers; on failure the plain URL is loaded instead.
            loginUserService.getWebTicketUrl(url, new GetTicketUrlListener() {
                @Override
                public void onSuccess(String ticketUrl) {
                    _webview.loadUrl(ticketUrl);
                }

                @Override
                public void onFail(int errorCode, String errorDescription) {
                    try {
                        _webview.loadUrl(url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            _webview.loadUrl(url);
        }
    }

    /**
     * True only for http or https URLs whose lower-cased host ends with the app domain preceded by
     * a dot, so a subdomain matches while the bare domain, other schemes and unparsable strings
     * with no host do not.
     */
    private static boolean isHostExampleUrl(String pageUrl) {
        if (pageUrl == null) {
            return false;
        }
        Uri uri = Uri.parse(pageUrl);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        return host != null
                && ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && host.toLowerCase(Locale.US).endsWith(".host.example");
    }

    /**
     * The frame's tag holds the selected tab, 1 for red packets and 2 for coupons; each tab
     * handler checks it, so tapping the tab already shown does nothing.
     */
    private void initForGift(int tabId) {
        mTvTitle.setVisibility(View.INVISIBLE);
        final FrameLayout tabGiftFrameLayout = (FrameLayout) findViewById(R.id.tab_gift_framelayout);
        tabGiftFrameLayout.setVisibility(View.VISIBLE);
        final TextView tvTabNoCommission = (TextView) findViewById(R.id.tab_no_commission_ticket);
        final TextView tvTabPackets = (TextView) findViewById(R.id.tab_packets);
        final ImageView ivHelpImage = (ImageView) findViewById(R.id.iv_help);
        if (tabId == 2) {
            Galaxy.doEvent("MINE_COUPON", "免佣券");
            tvTabNoCommission.setBackgroundResource(R.drawable.bg_tab_gift_pressed);
            tvTabNoCommission.setTextColor(getResources().getColor(R.color.text_color_white));
            tvTabPackets.setBackgroundResource(R.drawable.bg_tab_gift_normal);
            tvTabPackets.setTextColor(getResources().getColor(R.color.basicres_deep_blue));
            tabGiftFrameLayout.setTag(2);
            url = "http://app.host.example/t/account/freecoupon/list/njs";
        } else {
            Galaxy.doEvent("MINE_COUPON", "红包");
            tvTabNoCommission.setBackgroundResource(R.drawable.bg_tab_gift_normal);
            tvTabNoCommission.setTextColor(getResources().getColor(R.color.basicres_deep_blue));
            tvTabPackets.setBackgroundResource(R.drawable.bg_tab_gift_pressed);
            tvTabPackets.setTextColor(getResources().getColor(R.color.text_color_white));
            tabGiftFrameLayout.setTag(1);
            url = "http://app.host.example/t/account/mypackets.do";
        }
        tvTabNoCommission.setOnClickListener(new View.OnClickListener() {
            @Override
            @TransformedDCSDK
            public void onClick(View v) {
                if (Monitor.onViewClick(v)) {
                    Monitor.onViewClickEnd(null);
                    return;
                }
                // The help icon appears only after the coupon tab is tapped and is hidden again by
                // the packets tab.
                ivHelpImage.setVisibility(View.VISIBLE);
                ivHelpImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @TransformedDCSDK
                    public void onClick(View view) {
                        if (Monitor.onViewClick(view)) {
                            Monitor.onViewClickEnd(null);
                            return;
                        }
                        // The current time in milliseconds is appended as the query, so each open
                        // of the help page uses a distinct URL.
                        String currentTimeMillisString = String.valueOf(System.currentTimeMillis());
                        UIBusService uiBusService = BundleContextFactory.getInstance().getUIBusService();
                        if (uiBusService != null) {
                            uiBusService.openUri("http://app.host.example/nfop/free-coupon-help/index.htm?" + currentTimeMillisString, null);
                        }
                        Monitor.onViewClickEnd(null);
                    }
                });
                if ((int) tabGiftFrameLayout.getTag() != 2) {
                    tvTabNoCommission.setBackgroundResource(R.drawable.bg_tab_gift_pressed);
                    tvTabNoCommission.setTextColor(getResources().getColor(R.color.text_color_white));
                    tvTabPackets.setBackgroundResource(R.drawable.bg_tab_gift_normal);
                    tvTabPackets.setTextColor(getResources().getColor(R.color.basicres_deep_blue));
                    tabGiftFrameLayout.setTag(2);
                    // Flags the client to clear history once the new tab's page finishes, so back
                    // from that page leaves the screen instead of returning to the other tab.
                    _webviewClient.clearHistory();
                    url = "http://app.host.example/t/account/freecoupon/list/njs";
                    _webview.loadUrl(url);
                    Galaxy.doEvent("MINE_COUPON", "免佣券");
                }
                Monitor.onViewClickEnd(null);
            }
        });
        tvTabPackets.setOnClickListener(new View.OnClickListener() {
            @Override
            @TransformedDCSDK
            public void onClick(View v) {
                if (Monitor.onViewClick(v)) {
                    Monitor.onViewClickEnd(null);
                    return;
                }
                ivHelpImage.setVisibility(View.GONE);
                if ((int) tabGiftFrameLayout.getTag() != 1) {
                    tvTabNoCommission.setBackgroundResource(R.drawable.bg_tab_gift_normal);
                    tvTabNoCommission.setTextColor(getResources().getColor(R.color.basicres_deep_blue));
                    tvTabPackets.setBackgroundResource(R.drawable.bg_tab_gift_pressed);
                    tvTabPackets.setTextColor(getResources().getColor(R.color.text_color_white));
                    tabGiftFrameLayout.setTag(1);
                    _webviewClient.clearHistory();
                    url = "http://app.host.example/t/account/mypackets.do";
                    _webview.loadUrl(url);
                    Galaxy.doEvent("MINE_COUPON", "红包");
                }
                Monitor.onViewClickEnd(null);
            }
        });
    }

    /**
     * Downloads are handed to whichever app views the URL; an empty URL is ignored and no matching
     * app only prints a stack trace.
     */
    @Override
    public void onDownloadStart(String url, String userAgent,
                                String contentDisposition, String mimetype, long contentLength) {
        if (!TextUtils.isEmpty(url)) {
            Uri dn = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, dn);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A custom view is removed and reported hidden only when its callback is also held. The
     * WebView is detached from the frame before destroy, and the custom-view state is cleared
     * afterwards.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myView != null) {
            if (myCallBack != null) {
                frameLayout.removeView(myView);
                myCallBack.onCustomViewHidden();
            }
        }
        frameLayout.removeView(_webview);
        _webview.removeAllViews();
        _webview.destroy();
        myView = null;
        myCallBack = null;
        TbsWebviewDelegate.getInstance().onDestroy();
    }

    @Override
    public void onPause() {
        // From API 11 the WebView is paused; older versions reload the page instead, and onResume
        // has nothing to undo there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            _webview.onPause();
        } else {
            _webview.reload();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            _webview.onResume();
        }
    }

    /**
     * The activity itself handles both the share button and the refresh control, telling them
     * apart in onClick.
     */
    @Override
    protected void setListener() {
        mIvRightOperate.setOnClickListener(this);
        refreshView.findViewById(R.id.click_to_refresh).setOnClickListener(this);
    }

    public void showShareButton() {
        // The share icon is shown only when the intent set the share extra; otherwise the call
        // does nothing.
        if (isNeedShare) {
            setRightOperate(getResources().getDrawable(R.drawable.share));
        }
    }

    /**
     * Replaces all share fields, including url, so later back-key page checks and refreshes use
     * this URL too; null arguments become empty values in the share URI.
     */
    public void updateShareData(String channel, String shareTitle, String content, String url, String imageUrl, String weiboContent, String weiboImageUrl) {
        this.channel = channel;
        this.shareTitle = shareTitle;
        this.content = content;
        this.url = url;
        this.imageUrl = imageUrl;
        this.weiboContent = weiboContent;
        this.weiboImageUrl = weiboImageUrl;
        isShareFromJs = true;
    }

    private class MyWebViewClient extends WebViewClient {

        /**
         * encounterError is set by onReceivedError and acted on at the next onPageFinished;
         * clearHistory is set by the gift tabs and likewise consumed there, each flag being reset
         * once used.
         */
        private boolean encounterError;
        private boolean clearHistory;

        private void encounterError() {
            encounterError = true;
        }

        public void clearHistory() {
            clearHistory = true;
        }

        @Override
        public void onPageFinished(WebView webView, String pageUrl) {
            // Clearing waits until the new page has finished because WebView history keeps its
            // current entry; cleared earlier, the previous page would stay behind as the current
            // item.
            if (clearHistory) {
                clearHistory = false;
                webView.clearHistory();
            }
            super.onPageFinished(webView, pageUrl);
            if (isWebviewStarted) {
                _jsService.onWebPageFinished();
            }
            isWebviewStarted = false;

            if (webProgressBar != null) {
                webProgressBar.setVisibility(View.GONE);
            }
            // After an error the overlay replaces the page; after a clean load a page hidden by an
            // earlier error reappears 200 ms later.
            if (encounterError) {
                encounterError = false;
                handlerReceivedError();
            } else if (_webview.getVisibility() == View.INVISIBLE) {
                _webview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        _webview.setVisibility(View.VISIBLE);
                    }
                }, 200);
            }
        }

        @Override
        public void onPageStarted(WebView webView, String pageUrl, Bitmap favicon) {
            super.onPageStarted(webView, pageUrl, favicon);
            isWebviewStarted = true;
            if (refreshView != null) {
                refreshView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode,
                                    String description, String failUrl) {
            super.onReceivedError(webView, errorCode, description, failUrl);

            encounterError();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            handler.cancel(); // 拒绝证书无效的页面
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String pageUrl) {
            WebViewActivityUtils.doGalaxyEvent(pageUrl);
            boolean handled = true;
            if (pageUrl.startsWith("jsbridge")) {// enable js to app
                if (_jsService != null) {
                    _jsService.handleURLFromWebview(pageUrl);
                }
            } else if (pageUrl.startsWith("ntesfa://")) {
                Uri uri = Uri.parse(pageUrl);
                String path = uri.getHost();
                if ("showWebPics".equals(path)) {
                    // consumed without further action
                } else if ("login".equals(path)) {
                    UIBusService uiBusService = BundleContextFactory.getInstance().getUIBusService();
                    if (uiBusService != null) {
                        uiBusService.openUri("ntesfa://login", null);
                    }
                } else if ("home".equals(path) || "banksign".equals(path) || "partnersign".equals(path)) {
                    UIBusService uiBusService = BundleContextFactory.getInstance().getUIBusService();
                    if (uiBusService != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("uri", pageUrl);
                        uiBusService.openUri("ntesfa://home", bundle);
                        if (!pageUrl.contains("openAccount=yes")) {
                            finish();
                        }
                    }
                } else if ("assessment_success".equals(path)) {
                    // Routes by action and partnerId: openAccount opens pmec assessment for "pmec"
                    // or sge for an empty partner, activation opens pmec with a trade-restrict
                    // flag, and upgrade opens the hht upgrade. Every case closes the screen
                    // afterwards except hht activation.
                    HashMap<String, String> params = StringUtils.parseQuery(uri);
                    String action = params.get("action");

                    if ("openAccount".equals(action)) {
                        if ("pmec".equals(params.get("partnerId"))) {
                            BundleContextFactory.getInstance().getUIBusService()
                                    .openUri("ntesfa://openAccount?partnerId=pmec&pmecAssess=yes", null);
                        } else if (TextUtils.isEmpty(params.get("partnerId"))) {
                            BundleContextFactory.getInstance().getUIBusService()
                                    .openUri("ntesfa://openAccount?partnerId=sge&sgeAssessment=yes", null);
                        }
                    } else if ("activation".equals(action)) {
                        if ("pmec".equals(params.get("partnerId"))) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("fromTradeRestrict", true);
                            BundleContextFactory.getInstance().getUIBusService()
                                    .openUri("ntesfa://openAccount?partnerId=pmec&pmecAssess=yes", bundle);
                        } else if ("hht".equals(params.get("partnerId"))) {
                                // Returns before finish so the screen stays open behind the
                                // upgrade dialog, whose buttons close it.
                                showHHTUserUpgradeDialog();
                                return true;
                        }
                    } else if ("upgrade".equals(action)) {
                        if ("hht".equals(params.get("partnerId"))) {
                            BundleContextFactory.getInstance().getUIBusService()
                                    .openUri("ntesfa://openAccount?partnerId=hht&hhtUpgrade=yes", null);
                        }
                    }
                    finish();
                } else if ("sign_success".equals(path)) {
                    // Partner sign success is reported by local broadcast with true before
                    // closing; other partners just close.
                    HashMap<String, String> params = StringUtils.parseQuery(uri);
                    if ("pmec".equals(params.get("partnerId"))) {
                        sendPmecSignBroadcast(true);
                    } else if ("hht".equals(params.get("partnerId"))) {
                        sendHhtSignBroadcast(true);
                    }
                    finish();
                } else if ("sign_warning_success".equals(path)) {
                    HashMap<String, String> params = StringUtils.parseQuery(uri);
                    if ("hht".equals(params.get("partnerId"))) {
                        Galaxy.doEvent("HHT_SENIOR_LOSS_WARNING", "我已阅读并同意签署");
                    }
                    finish();
                } else if ("open".equals(path)) {
                    HashMap<String, String> params = StringUtils.parseQuery(uri);
                    // Opens the given URL in a new instance of this screen with default extras, so
                    // it has back enabled, no title and no share button.
                    String openUrl = params.get("url");
                    if (openUrl != null) {
                        Intent intent = new Intent(TbsBaseWebViewActivity.this, TbsBaseWebViewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("WebViewLoadUrl", openUrl);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                } else {
                    // Unknown ntesfa commands are forwarded whole to the UI bus.
                    UIBusService uiBusService = BundleContextFactory.getInstance().getUIBusService();
                    if (uiBusService != null) {
                        uiBusService.openUri(pageUrl, null);
                    }
                }

            } else if (pageUrl.startsWith("tel:")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse(pageUrl));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (!pageUrl.toLowerCase(Locale.US).startsWith("http")
                    && !pageUrl.toLowerCase(Locale.US).startsWith("javascript")) {
                UIBusService uiBusService = BundleContextFactory.getInstance().getUIBusService();
                if (uiBusService != null) {
                    uiBusService.openUri(pageUrl, null);
                }
            } else {
                handled = false;
            }
            return handled;
        }

    }

    /**
     * Local broadcast reaches only receivers in this app's process; false is sent when the user
     * abandons signing in showCancelSignDialog.
     */
    private void sendPmecSignBroadcast(boolean pmecSignSuccess) {
        LocalBroadcastManager lbManager = LocalBroadcastManager.getInstance(this);
        Intent intent = new Intent();
        intent.setAction("com.netease.ntespm.action.pmec_sign_success");
        intent.putExtra("pmecSignSuccess", pmecSignSuccess);
        lbManager.sendBroadcast(intent);
    }

    private void sendHhtSignBroadcast(boolean hhtSignSuccess) {
        LocalBroadcastManager lbManager = LocalBroadcastManager.getInstance(this);
        Intent intent = new Intent();
        intent.setAction("com.netease.ntespm.action.hht_sign_success");
        intent.putExtra("hhtSignSuccess", hhtSignSuccess);
        lbManager.sendBroadcast(intent);
    }

    /**
     * The dialog cannot be dismissed by back or outside touch; cancel just closes the dialog,
     * while OK reports pmec or hht signing as failed and closes the screen.
     */
    private void showCancelSignDialog(final String partnerId) {
        if (dialog == null || !dialog.isShowing()) {
            dialog = new CustomAlertDialog.CustomAlertDialogBuilder(this).setMessage(
                    getString(R.string.quit_open_account))
                    .setNegativeButton(getString(R.string.app_cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                @TransformedDCSDK
                                public void onClick(
                                        DialogInterface dialog,
                                        int i) {
                                    Monitor.onDialogClick(dialog, i);
                                    Monitor.onDialogClickEnd(null, 0);
                                }
                            }
                    )
                    .setPositiveButton(getString(R.string.app_ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                @TransformedDCSDK
                                public void onClick(
                                        DialogInterface dialog,
                                        int i) {
                                    Monitor.onDialogClick(dialog, i);
                                    if ("pmec".equals(partnerId)) {
                                        sendPmecSignBroadcast(false);
                                    } else if ("hht".equals(partnerId)) {
                                        sendHhtSignBroadcast(false);
                                    }
                                    finish();
                                    Monitor.onDialogClickEnd(null, 0);
                                }
                            }).create();
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    /**
     * Not cancelable; cancel records a warning-cancel event and leaves the user on the
     * announcement page, OK closes the screen.
     */
    private void showCancelWarningSignDialog(final String partner) {
        if (dialog == null || !dialog.isShowing()) {
            dialog = new CustomAlertDialog.CustomAlertDialogBuilder(this).setMessage(
                    getString(R.string.quit_hht_risk_announcement))
                    .setNegativeButton(getString(R.string.app_cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                @TransformedDCSDK
                                public void onClick(
                                        DialogInterface dialog,
                                        int i) {
                                    Monitor.onDialogClick(dialog, i);
                                    Galaxy.doEvent("HHT_SENIOR_LOSS_WARNING", "风险揭示书-取消");
                                    Monitor.onDialogClickEnd(null, 0);
                                }
                            }
                    )
                    .setPositiveButton(getString(R.string.app_ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                @TransformedDCSDK
                                public void onClick(
                                        DialogInterface dialog,
                                        int i) {
                                    Monitor.onDialogClick(dialog, i);
                                    if ("hht".equals(partner)) {

                                    }
                                    finish();
                                    Monitor.onDialogClickEnd(null, 0);
                                }
                            }).create();
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    /**
     * Both buttons close the screen; only the upgrade button also opens the hht account upgrade
     * first.
     */
    private void showHHTUserUpgradeDialog() {
        if (dialog == null || !dialog.isShowing()) {
            dialog = new CustomAlertDialog.CustomAlertDialogBuilder(this)
                    .setMessage(getString(R.string.hht_upgrade_account_message_from_assesment_message))
                    .setTitle(getString(R.string.hht_upgrade_account_message_from_assesment_title))
                    .setNegativeButton(getString(R.string.app_cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                @TransformedDCSDK
                                public void onClick(
                                        DialogInterface dialog,
                                        int i) {
                                    Monitor.onDialogClick(dialog, i);
                                    finish();
                                    Monitor.onDialogClickEnd(null, 0);
                                }
                            }
                    )
                    .setPositiveButton(getString(R.string.hht_upgrade_account_message_from_assesment_neg_btn),
                            new DialogInterface.OnClickListener() {
                                @Override
                                @TransformedDCSDK
                                public void onClick(
                                        DialogInterface dialog,
                                        int i) {
                                    Monitor.onDialogClick(dialog, i);
                                    BundleContextFactory.getInstance().getUIBusService()
                                            .openUri("ntesfa://openAccount?partnerId=hht&hhtUpgrade=yes", null);
                                    finish();
                                    Monitor.onDialogClickEnd(null, 0);
                                }
                            }).create();
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    /**
     * Here the positive button carries the cancel label and only dismisses; the negative button
     * carries OK and closes the screen. The show event is recorded after show() and needs a show
     * label in the bundle.
     */
    private void showQuitConfirmDialog(String message, final Bundle bundle) {
        if (dialog == null || !dialog.isShowing()) {
            dialog = new CustomAlertDialog.CustomAlertDialogBuilder(this).setMessage(message)
                    .setPositiveButton(getString(R.string.app_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        @TransformedDCSDK
                        public void onClick(
                                DialogInterface dialog,
                                int i) {
                            Monitor.onDialogClick(dialog, i);
                            doDialogGalaxyEvent(bundle, DIALOG_CANCEL_GALAXY_ITEM);
                            Monitor.onDialogClickEnd(null, 0);
                        }
                    })
                    .setNegativeButton(getString(R.string.app_ok), new DialogInterface.OnClickListener() {
                        @Override
                        @TransformedDCSDK
                        public void onClick(
                                DialogInterface dialog,
                                int i) {
                            Monitor.onDialogClick(dialog, i);
                            doDialogGalaxyEvent(bundle, DIALOG_CONFIRM_GALAXY_ITEM);
                            finish();
                            Monitor.onDialogClickEnd(null, 0);
                        }
                    }).create();
            dialog.show();
            doDialogGalaxyEvent(bundle, DIALOG_SHOW_GALAXY_ITEM);
        }
    }

    /**
     * The event name comes from the bundle and the label from the bundle entry named by item;
     * nothing is recorded when the bundle, item, event name or that label is empty, and an unknown
     * item matches no case.
     */
    private void doDialogGalaxyEvent(Bundle bundle, String item) {

        if (bundle != null && !TextUtils.isEmpty(item)) {
            String event = bundle.getString(DIALOG_GALAXY_EVENT);
            if (!TextUtils.isEmpty(event)) {
                switch (item) {
                    case DIALOG_CANCEL_GALAXY_ITEM:
                        if (!TextUtils.isEmpty(bundle.getString(DIALOG_CANCEL_GALAXY_ITEM))) {
                            Galaxy.doEvent(bundle.getString(DIALOG_GALAXY_EVENT), bundle.getString(DIALOG_CANCEL_GALAXY_ITEM));
                        }
                        break;
                    case DIALOG_CONFIRM_GALAXY_ITEM:
                        if (!TextUtils.isEmpty(bundle.getString(DIALOG_CONFIRM_GALAXY_ITEM))) {
                            Galaxy.doEvent(bundle.getString(DIALOG_GALAXY_EVENT), bundle.getString(DIALOG_CONFIRM_GALAXY_ITEM));
                        }
                        break;
                    case DIALOG_SHOW_GALAXY_ITEM:
                        if (!TextUtils.isEmpty(bundle.getString(DIALOG_SHOW_GALAXY_ITEM))) {
                            Galaxy.doEvent(bundle.getString(DIALOG_GALAXY_EVENT), bundle.getString(DIALOG_SHOW_GALAXY_ITEM));
                        }
                        break;
                }
            }
        }
    }
}
