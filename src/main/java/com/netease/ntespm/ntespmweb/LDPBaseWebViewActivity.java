/*
 * Hosts one web page in an in-app WebView and connects it to the app's native services. onCreate
 * reads the target URL, titles and flags from the launching intent, builds the views, attaches
 * listeners, styles the navigation bar and calls init. init configures the WebView and loads the
 * page, first swapping in a login-ticket URL for matching hosts when a user is signed in.
 * MyWebViewClient intercepts navigation: bridge URLs go to JsBridgeService, app-scheme and non-web
 * links go to UIBusService or a new instance of this activity, and load errors swap the page for a
 * retry view. Share data and toolbar buttons can be changed after load through public methods, and
 * the share button packs the current fields into an app-scheme share URI.
 */
package com.netease.ntespm.ntespmweb;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.netease.basiclib.view.CustomAlertDialog;
import com.netease.galaxy.Galaxy;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.ntespm.ntespmweb.framework.BundleContextFactory;
import com.netease.ntespm.ntespmweb.util.H5WebViewRenderPolicy;
import com.netease.ntespm.ntespmweb.util.WebViewActivityUtils;
import com.netease.ntespm.ntespmweb.util.WebviewDelegate;
import com.netease.nteszww.publicservice.AppInfoService;
import com.netease.nteszww.publicservice.GetTicketUrlListener;
import com.netease.nteszww.publicservice.LoginUserService;
import com.netease.nteszww.publicservice.UIBusService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Map;

import plugin.webview.ApiClient;
import plugin.webview.JsBridgeService;
import plugin.webview.WebViewHost;
import plugin.webview.StringUtils;

/**
 * web组件父类
 */
public class LDPBaseWebViewActivity extends WebBaseActivity implements
        View.OnClickListener, DownloadListener, WebViewHost {

    /**
     * Keys for the launching intent's extras, read in onCreate. The ldzww open handler in
     * MyWebViewClient builds its intent with the same literal as EXTRA_URL, so the two must stay
     * equal.
     */
    public static String EXTRA_URL = "WebViewLoadUrl";

    public static String EXTRA_CONTENT = "news_contents";

    public static String EXTRA_TITLE = "news_title";

    public static String EXTRA_SHARE = "news_share";

    public static String EXTRA_SHARE_TITLE = "news_share_title";

    /**
     * A missing extra counts as true, so the back icon closes the page by default.
     */
    public static String EXTRA_IS_CAN_FINISH = "isCanFinish";

    public static String EXTRA_COME_FROM = "comeFrom";

    /**
     * Bundle keys for doDialogGalaxyEvent: DIALOG_GALAXY_EVENT holds the event name, and each of
     * the other three holds the item sent for show, cancel or confirm. Those three also serve as
     * the accepted values of its method argument.
     */
    private static final String DIALOG_SHOW_GALAXY_ITEM = "dialog_show_galaxy_item";
    private static final String DIALOG_CANCEL_GALAXY_ITEM = "dialog_cancel_galaxy_item";
    private static final String DIALOG_CONFIRM_GALAXY_ITEM = "dialog_confirm_galaxy_item";
    private static final String DIALOG_GALAXY_EVENT = "dialog_galaxy_event";

    private FrameLayout frameLayout;
    protected ProgressBar webProgressBar;
    protected JsBridgeService _jsService;
    protected WebChromeClient _webviewChromeClient;
    protected MyWebViewClient _webviewClient;
    protected WebView _webview;
    /**
     * Set by onPageStarted and cleared in onPageFinished, so the bridge's onPageLoaded runs only
     * for a finish that follows a start.
     */
    private boolean isWebviewStarted;
    protected LinearLayout root;

    /**
     * Network-error overlay stacked above the WebView in frameLayout; it stays GONE until
     * handlerReceivedError shows it.
     */
    protected View refreshView;

    // 控制H5左上角返回按钮是否可以退出页面
    private boolean isCanFinish = true;

    /**
     * Also replaced by updateShareData; the refresh guard, the back-event report and the share URI
     * all read the current value.
     */
    public String url;

    public String title;

    private String content;

    private String channel;

    private String shareTitle;

    private String imageUrl;

    private boolean isShareFromJs;

    private String loginId;

    private String loginToken;

    private String comeFrom;

    CustomAlertDialog dialog;

    private String weiboContent;

    private String weiboImageUrl;

    /**
     * Runs at the end of onCreate, after isCanFinish has been read from the intent. When it is
     * false, the back icon still passes through the Monitor hook but does nothing else, so the
     * page cannot be left from that button.
     */
    @Override
    protected void init() {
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
                    // Reports the back event with the current url before closing.
                    WebViewActivityUtils.doGalaxyEventForBack(url);
                    finish();
                    Monitor.onViewClickEnd(null);
                }
            });
        } else {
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
     * initGapView must run first so that settings and both clients are in place before any load.
     * The bridge is created only once, bound to the WebView made in bindViews. Progress starts at
     * 20, the floor that onProgressChanged also uses.
     */
    private void initActivity() {
        initGapView();
        if (_jsService == null) {
            _jsService = new JsBridgeService(_webview, this, "jsbridge.cfg");
        }
        webProgressBar.setVisibility(View.VISIBLE);
        webProgressBar.setProgress(20);

        try {
            LoginUserService userLoginService = BundleContextFactory.getInstance().getLoginUserService();
            // The ticket path is taken only when a user is logged in, the url passes isTicketHost,
            // and the url is not the ticket-login service path itself; otherwise the plain url is
            // loaded directly.
            if (userLoginService != null && userLoginService.hasUserLogin()
                    && isTicketHost(url) && !url.contains("reg.163.com/services/ticketlogin")) {
                // On success the ticket URL is loaded in place of url. On failure the plain url is
                // loaded, so the page opens in either case.
                userLoginService.getWebTicketUrl(this.url, new GetTicketUrlListener() {
                    @Override
                    public void onSuccess(String urlWithTicket) {
                        if (_webview != null)
                            _webview.loadUrl(urlWithTicket);
                    }

                    @Override
                    public void onFail(int errorCode, String message) {
                        try {
                            _webview.loadUrl(url);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                _webview.loadUrl(this.url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @SuppressLint("InflateParams")
    @Override
    protected void bindViews() {
        // Overriding loadUrl sends every load through ApiClient.rewriteUrl. That includes the
        // ticket URL and the javascript: actions built in configRightButton.
        this._webview = new WebView(this) {
            @Override
            public void loadUrl(String url) {
                // http(s)地址按设置ldzww.server改写到本机的服务（未设置时不变）
                super.loadUrl(ApiClient.rewriteUrl(url));
            }
        };
        // Remote WebView debugging is turned on only from API 19 and only in debuggable builds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // If switching to a software layer throws, the error is logged and the default layer
        // stays.
        if (H5WebViewRenderPolicy.shouldDisableHardwareRenderInLayer()) {
            try {
                this._webview.setLayerType(android.view.View.LAYER_TYPE_SOFTWARE, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        webProgressBar = (ProgressBar) findViewById(R.id.web_progressbar);

        frameLayout = (FrameLayout) findViewById(R.id.web_frameview1);
        // Index 0 puts the WebView at the bottom of the frame, so the error view added next sits
        // above it and covers it when visible.
        frameLayout.addView(this._webview, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        refreshView = View.inflate(this, R.layout.layout_common_network_error, null);
        frameLayout.addView(refreshView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        refreshView.setVisibility(View.GONE);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initGapView() {

        this._webview.getSettings().setSupportZoom(true);
        this._webview.getSettings().setJavaScriptEnabled(true);
        this._webview.getSettings().setSavePassword(false);
        this._webview.getSettings().setDomStorageEnabled(true);
        this._webview.getSettings().setBuiltInZoomControls(true);
        this._webview.setDownloadListener(this);
        // Passing false clears only the in-memory resource cache and keeps disk files.
        this._webview.clearCache(false);
        AppInfoService appInfoService = BundleContextFactory.getInstance().getAppInfoService();
        if (appInfoService != null) {
            // Appends app details to the default agent, e.g. "<default>
            // zww_client/<package>/<version>/<versionCode> deviceId/<id> apiLevel/<level>".
            // Without an AppInfoService the default agent is left unchanged.
            String webViewUA = _webview.getSettings().getUserAgentString()
                    + " zww_client/" + this.getPackageName() + "/" + appInfoService.getVersion() + "/" + appInfoService.getVersionCode()
                    + " deviceId/" + appInfoService.getDeviceId() + " apiLevel/" + appInfoService.getAPILevel();
            _webview.getSettings().setUserAgentString(webViewUA);
        }
        this._webviewClient = new MyWebViewClient();
        this._webview.setWebViewClient(this._webviewClient);
        this._webviewChromeClient = new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     final JsResult result) {
                // Shows page alerts in the app's dialog. Returning true tells the WebView the
                // alert is handled. The JsResult must be settled (cancel on dismissal, confirm on
                // OK) or the page's script stays blocked on the alert.
                new CustomAlertDialog.CustomAlertDialogBuilder(LDPBaseWebViewActivity.this).setTitle(getString(R.string.webview_tip)).setMessage(message)
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {

                            @Override
                            public void onCancel(DialogInterface dialog) {
                                result.cancel();
                            }
                        }).setPositiveButton(getString(R.string.app_ok), new DialogInterface.OnClickListener() {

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
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // Below API 14 the custom view is added to frameLayout by hand. Only one is kept:
                // a second request is refused at once through its callback. myView and myCallBack
                // hold the state for onHideCustomView and onDestroy, and any exception is
                // swallowed.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    try {
                        if (myView != null) {
                            callback.onCustomViewHidden();
                            return;
                        }
                        frameLayout.addView(view);
                        myView = view;
                        myCallBack = callback;
                    } catch (Exception e) {
                    }
                } else {
                    super.onShowCustomView(view, callback);
                }
            }

            @Override
            public void onHideCustomView() {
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
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page title fills the bar only when the intent gave none and the title is not
                // the redirect-notice text checked here. Share title and content fall back to the
                // page title only while still empty, so values from the intent or updateShareData
                // take precedence.
                if (TextUtils.isEmpty(LDPBaseWebViewActivity.this.title) && !"跳转提示".equals(title))
                    initActionBar(title);

                if (TextUtils.isEmpty(LDPBaseWebViewActivity.this.shareTitle))
                    LDPBaseWebViewActivity.this.shareTitle = title;
                if (TextUtils.isEmpty(LDPBaseWebViewActivity.this.content))
                    LDPBaseWebViewActivity.this.content = title;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress < 100) {
                    if (webProgressBar.getVisibility() == View.GONE) {
                        webProgressBar.setVisibility(View.VISIBLE);
                    }
                }
                //进度最大值是100，最小值是20。用20-100 之间是因为当没有加载完成的时候，不显示全进度条100，但是又
                //要让进度看起来是在加载的状态。
                int progressVisible = (int) (0.8 * newProgress) + 20;
                // Maps 0–100 onto 20–100, e.g. 0 → 20, 33 → (int)26.4 + 20 = 46, 50 → 60, 100 →
                // 100, after which the bar is hidden.
                webProgressBar.setProgress(progressVisible);
                if (newProgress == 100) {
                    webProgressBar.setVisibility(View.GONE);
                }
            }
        };

        this._webview.setWebChromeClient(this._webviewChromeClient);

    }

    @Override
    public void onResume() {
        super.onResume();
        // WebView.onResume and onPause exist only from API 11; below that, onPause reloads the
        // page instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            this._webview.onResume();
        }
    }

    @Override
    public void onPause() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            this._webview.onPause();
        } else {
            this._webview.reload();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The custom view is removed and released through its callback first. Then the WebView is
        // detached from the layout before it is destroyed, and the delegate registered in onCreate
        // is told to clean up.
        if (myView != null && myCallBack != null) {
            frameLayout.removeView(myView);
            myCallBack.onCustomViewHidden();
        }
        frameLayout.removeView(_webview);
        _webview.removeAllViews();
        _webview.destroy();
        myView = null;
        myCallBack = null;
        WebviewDelegate.getInstance().onDestroy();
    }

    private View myView;

    private WebChromeClient.CustomViewCallback myCallBack;

    @Override
    protected void setListener() {
        mIvRightOperate.setOnClickListener(this);
        refreshView.findViewById(R.id.click_to_refresh).setOnClickListener(this);
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Downloads are handed to any app that handles ACTION_VIEW for the URL. An empty URL is
        // ignored, and if no app can handle it the error is only logged.
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * encounterError and clearHistory are flags set while a page loads and consumed in
     * onPageFinished.
     */
    private class MyWebViewClient extends WebViewClient {
        private boolean encounterError;

        private boolean clearHistory;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            WebViewActivityUtils.doGalaxyEvent(url);
            // The prefix check is case-sensitive and has no "://", so any URL starting with these
            // letters is consumed, even when no bridge exists.
            if (url.startsWith("jsbridge")) {
                if (_jsService != null) {
                    _jsService.handleBridgeUrl(url);
                }
                return true;
            } else if (url.startsWith("ldzww://")) {
                Uri uri = Uri.parse(url);
                if ("open".equals(uri.getHost())) {
                    Map dataMap = StringUtils.parseQuery(uri);
                    String nextUrl = (String) dataMap.get("url");
                    if (nextUrl != null) {
                        Intent intent = new Intent(LDPBaseWebViewActivity.this, LDPBaseWebViewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("WebViewLoadUrl", nextUrl);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                } else {
                    UIBusService uiBusService = BundleContextFactory.getInstance().getUIBusService();
                    if (uiBusService != null) {
                        uiBusService.openUri(url, null);
                    }
                }
            } else if (url.startsWith("tel:")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (!url.toLowerCase(Locale.US).startsWith("http")
                    && !url.toLowerCase(Locale.US).startsWith("javascript")) {
                UIBusService uiBusService = BundleContextFactory.getInstance().getUIBusService();
                if (uiBusService != null) {
                    uiBusService.openUri(url, null);
                }
                return true;
            } else {
                return false;
            }
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view,
                                       SslErrorHandler handler, SslError error) {
            // Every certificate error cancels the load without asking the user.
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            // Both error overloads (the older one and the API 23 one) only set the flag; the error
            // view is shown later, in onPageFinished.
            super.onReceivedError(view, errorCode, description, failingUrl);
            encounterError();
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request,
                                    WebResourceError error) {
            super.onReceivedError(view, request, error);
            encounterError();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Clearing happens once the requested page has finished, so the entries before it are
            // dropped. The flag is reset first so it takes effect only once.
            if (clearHistory) {//清空web页面浏览历史
                clearHistory = false;
                view.clearHistory();
            }
            super.onPageFinished(view, url);
            if (LDPBaseWebViewActivity.this.isWebviewStarted) {
                LDPBaseWebViewActivity.this._jsService.onPageLoaded();
            }
            LDPBaseWebViewActivity.this.isWebviewStarted = false;
            if (LDPBaseWebViewActivity.this.webProgressBar != null)
                LDPBaseWebViewActivity.this.webProgressBar.setVisibility(View.GONE);
            // After an error the retry view replaces the page. A later successful finish finds the
            // WebView INVISIBLE and shows it again 200 ms later.
            if (encounterError) {
                encounterError = false;
                handlerReceivedError();
            } else {
                if (LDPBaseWebViewActivity.this._webview.getVisibility() == View.INVISIBLE) {
                    LDPBaseWebViewActivity.this._webview.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LDPBaseWebViewActivity.this._webview.setVisibility(View.VISIBLE);
                        }
                    }, 200);
                }
            }
        }

        @Override
        public void onPageStarted(WebView view, String url,
                                  Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LDPBaseWebViewActivity.this.isWebviewStarted = true;
            if (LDPBaseWebViewActivity.this.refreshView != null)
                LDPBaseWebViewActivity.this.refreshView.setVisibility(View.GONE);
        }

        private void encounterError() {
            encounterError = true;
        }

        /**
         * Only sets the flag; the history is cleared at the next onPageFinished.
         */
        public void clearHistory() {
            this.clearHistory = true;
        }

    }

    /**
     * INVISIBLE rather than GONE is what onPageFinished checks for to reveal the WebView after a
     * successful retry.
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

    @Override
    @TransformedDCSDK
    public void onClick(View v) {
        // When the Monitor hook returns true, the click ends early with no action.
        if (Monitor.onViewClick(v)) {
            Monitor.onViewClickEnd(null);
            return;
        }
        if (v == mIvRightOperate) {
            //分享
            UIBusService uiBusService = BundleContextFactory.getInstance().getUIBusService();
            if (uiBusService != null) {
                StringBuilder sb = new StringBuilder("ldzww://share?");
                sb.append("url=").append(encode(this.url));
                sb.append("&").append("content=").append(encode(this.content));
                sb.append("&").append("title=").append(encode(this.title));
                sb.append("&").append("shareTitle=").append(encode(this.shareTitle));
                sb.append("&");
                StringUtils.appendParam(sb, "channel", encode(this.channel));
                StringUtils.appendParam(sb, "imageUrl", encode(this.imageUrl));
                StringUtils.appendParam(sb, "weiboContent", encode(this.weiboContent));
                StringUtils.appendParam(sb, "weiboImageUrl", encode(this.weiboImageUrl));
                // If none of the appendParam calls adds text, this removes the '&' appended just
                // before them.
                sb.deleteCharAt(sb.length() - 1);
                uiBusService.openUri(sb.toString(), null);
            }
        } else if (v.getId() == R.id.click_to_refresh) {
            // Refresh needs a non-empty url. reload repeats the WebView's current page, and
            // onPageStarted and onPageFinished then restore the normal view.
            if (this._webview != null && this.url != null
                    && !this.url.equalsIgnoreCase("")) {

                this._webview.reload();
                if (this.refreshView != null)
                    this.refreshView.setVisibility(View.GONE);
            }
        }
        Monitor.onViewClickEnd(null);
    }

    /**
     * 显示分享icon
     */
    public void showShareButton() {
        setRightOperate(getResources().getDrawable(R.drawable.share));
    }

    /**
     * Overwrites url as well, which the refresh guard, back-event report and share URI read; the
     * page that is shown and the bar title do not change. Null arguments become empty parameters
     * in the share URI.
     */
    public void updateShareData(String channel, String shareTitle, String content, String url, String imageUrl,
                                String weiboContent, String weiboImageUrl) {
        this.channel = channel;
        this.shareTitle = shareTitle;
        this.content = content;
        this.url = url;
        this.imageUrl = imageUrl;
        isShareFromJs = true;
        this.weiboContent = weiboContent;
        this.weiboImageUrl = weiboImageUrl;
    }

    /**
     * 隐藏分享icon
     */
    public void hideShareButton() {
        hideRightOperate();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * tag 0 puts text on the operate view and tag 1 puts rightText on the right operate view. Any
     * other tag, or empty text, leaves the bar unchanged. A click loads "javascript:" +
     * clickAction + "()", e.g. "save" → "javascript:save()", through the rewriting loadUrl.
     */
    public void configRightButton(int tag, String text, String rightText, final String clickAction) {
        if (tag == 0) {
            if (!TextUtils.isEmpty(text)) {
                setOperate(text, true);

                getOperateView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    @TransformedDCSDK
                    public void onClick(View v) {
                        if (Monitor.onViewClick(v)) {
                            Monitor.onViewClickEnd(null);
                            return;
                        }
                        String action = "javascript:" + clickAction + "()";
                        _webview.loadUrl(action);
                        Monitor.onViewClickEnd(null);
                    }
                });
            }
        } else if (tag == 1) {
            if (!TextUtils.isEmpty(rightText)) {
                setRightOperate(rightText, true);

                getRightOperateView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    @TransformedDCSDK
                    public void onClick(View v) {
                        if (Monitor.onViewClick(v)) {
                            Monitor.onViewClickEnd(null);
                            return;
                        }
                        String action = "javascript:" + clickAction + "()";
                        _webview.loadUrl(action);
                        Monitor.onViewClickEnd(null);
                    }
                });
            }
        }
    }

    /**
     * 处理dialog类型埋点信息
     */
    private void doDialogGalaxyEvent(Bundle bundle, String method) {
        // Sends nothing when the bundle is null, the method is empty or no event name is stored.
        // The method selects which item key is read; an empty item or an unknown method also sends
        // nothing. Example: method DIALOG_CONFIRM_GALAXY_ITEM with event "E" and confirm item "ok"
        // calls Galaxy.doEvent("E", "ok").
        if ((bundle == null) ||
                TextUtils.isEmpty(method) ||
                TextUtils.isEmpty(bundle.getString(DIALOG_GALAXY_EVENT))) {
            return;
        }
        switch (method) {
            case DIALOG_SHOW_GALAXY_ITEM:
                if (!TextUtils.isEmpty(bundle.getString(DIALOG_SHOW_GALAXY_ITEM))) {
                    Galaxy.doEvent(
                            bundle.getString(DIALOG_GALAXY_EVENT),
                            bundle.getString(DIALOG_SHOW_GALAXY_ITEM));
                }
                break;
            case DIALOG_CANCEL_GALAXY_ITEM:
                if (!TextUtils.isEmpty(bundle.getString(DIALOG_CANCEL_GALAXY_ITEM))) {
                    Galaxy.doEvent(
                            bundle.getString(DIALOG_GALAXY_EVENT),
                            bundle.getString(DIALOG_CANCEL_GALAXY_ITEM));
                }
                break;
            case DIALOG_CONFIRM_GALAXY_ITEM:
                if (!TextUtils.isEmpty(bundle.getString(DIALOG_CONFIRM_GALAXY_ITEM))) {
                    Galaxy.doEvent(
                            bundle.getString(DIALOG_GALAXY_EVENT),
                            bundle.getString(DIALOG_CONFIRM_GALAXY_ITEM));
                }
                break;
            default:
                break;
        }
    }

    @Override
    @SuppressLint("InlinedApi")
    public void onCreate(Bundle savedInstanceState) {
        // The order matters. Extras are read first because bindViews, setListener and init depend
        // on them: bindViews creates the WebView and refreshView that the later steps use, and
        // init loads the page. Without extras, url stays null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plugin_activity_base_webview);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            this.url = bundle.getString(EXTRA_URL);
            this.content = bundle.getString(EXTRA_CONTENT);
            this.title = bundle.getString(EXTRA_TITLE);
            this.shareTitle = bundle.getString(EXTRA_SHARE_TITLE);
            this.isCanFinish = bundle.getBoolean(EXTRA_IS_CAN_FINISH, true);
            comeFrom = bundle.getString(EXTRA_COME_FROM);
        }
        // An empty title gives a blank bar, which onReceivedTitle can fill in later.
        if (TextUtils.isEmpty(this.title)) {
            initActionBar("");
        } else {
            initActionBar(this.title);
        }

        bindViews();
        setListener();
        if (needToConfigNavStyle(url)) {
            configNavStyle(url);
        } else {
            setDefaultNavStyle();
        }
        init();

        WebViewActivityUtils.doCommonGalaxy(comeFrom);
        // Registered last and released through WebviewDelegate.onDestroy in onDestroy.
        WebviewDelegate.getInstance().setWebViewActivity(this);
    }

    /**
     * Requires a scheme, authority and host, and rejects any authority that contains a backslash.
     * The scheme must be http or https and the host must end with the suffix below, both compared
     * in lower case. For example, an ftp URL or a relative path returns false.
     */
    private static boolean isTicketHost(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String authority = uri.getAuthority();
        String host = uri.getHost();
        if (scheme == null || authority == null || host == null || authority.indexOf('\\') >= 0) {
            return false;
        }
        scheme = scheme.toLowerCase(Locale.US);
        return ("http".equals(scheme) || "https".equals(scheme))
                && host.toLowerCase(Locale.US).endsWith(".163.com");
    }

    /**
     * A null value becomes "", and other text is form-encoded as UTF-8, e.g. "a b&c" → "a+b%26c".
     */
    private String encode(String content) {
        String result = null;
        try {
            result = content == null ? "" : URLEncoder.encode(content, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        return result;
    }
}
