/*
 * Shows a page in a WebView whose address and title come from intent extras. onCreate sets the
 * layout and status bar, then runs bindViews, setListener and init in that order, because each
 * later step uses views found by bindViews. init clears the cache, enables JavaScript and zoom,
 * and only when a URL is present loads it, installs PageLoadClient and a progress-tracking
 * WebChromeClient through Monitor, and sets the title. The back button finishes the activity. Each
 * method first asks the static $ledeIncementalChange whether to route the call to accessDispatch,
 * and the _access$super methods map hashes back to superclass methods.
 */
package com.netease.ldzww.main.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.netease.basiclib.app.ZwwBaseActivity;
import com.netease.ldzww.R;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.lede.patchbase.LedeIncementalChange;

@Deprecated
public class WebViewActivity extends ZwwBaseActivity implements View.OnClickListener {
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * Keys under which init reads the extras, so a launching intent must put the URL and title
     * under exactly these names.
     */
    private String EXTRA_URL = "WebViewLoadUrl";
    private String EXTRA_TITLE = "WebViewLoadTitle";

    private ImageButton ivBack;
    private TextView tvTitle;
    private WebView webView;
    private ProgressBar progressBar;

    /**
     * Both stay null when the intent has no extras, or when it lacks these keys.
     */
    private String url;
    private String title;

    public WebViewActivity() {
    }

    @Override
    protected void onCreate(Bundle bundle) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -641568046, new Object[]{
                bundle
        })) {
            $ledeIncementalChange.accessDispatch(this, -641568046, new Object[]{
                    bundle
            });
        } else {
            super.onCreate(bundle);
            // The layout must be set before bindViews, because findViewById searches only the
            // inflated content.
            this.setContentView(R.layout.activity_webview);
            this.setStatusbarResource(R.color.color_std_white);
            this.bindViews();
            this.setListener();
            this.init();
        }
    }

   //绑定布局
    @Override
    protected void bindViews() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -140302280, new Object[]{
        })) {
            $ledeIncementalChange.accessDispatch(this, -140302280, new Object[0]);
        } else {
            this.ivBack = (ImageButton) this.findViewById(R.id.iv_back_webview);
            this.tvTitle = (TextView) this.findViewById(R.id.tv_webview_title);
            this.webView = (WebView) this.findViewById(R.id.webview);
            this.progressBar = (ProgressBar) this.findViewById(R.id.web_progressbar);
        }
    }

    @Override
    protected void setListener() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1031036093, new Object[]{
        })) {
            $ledeIncementalChange.accessDispatch(this, 1031036093, new Object[0]);
        } else {
            // The back button is the only view given a click listener, and onClick handles it by
            // id.
            this.ivBack.setOnClickListener(this);
        }
    }


    @Override
    @SuppressLint({"SetJavaScriptEnabled"})
    protected void init() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 267248023, new Object[]{
        })) {
            $ledeIncementalChange.accessDispatch(this, 267248023, new Object[0]);
        } else {
            // Passing true also drops cached disk files, so each visit fetches the page again.
            this.webView.clearCache(true);
            this.webView.getSettings().setJavaScriptEnabled(true);
            this.webView.setVerticalScrollBarEnabled(false);
            this.webView.getSettings().setBuiltInZoomControls(true);
            Intent intent = this.getIntent();
            // getExtras can return null for an intent with no extras, and that check leaves url
            // null so nothing is loaded.
            if (intent != null && intent.getExtras() != null) {
                Bundle extras = intent.getExtras();
                this.url = extras.getString(EXTRA_URL);
                this.title = extras.getString(EXTRA_TITLE);
            }

            // TextUtils.isEmpty treats null and zero-length alike, and in either case the clients
            // and the title are left unset and the WebView stays blank.
            if (!TextUtils.isEmpty(this.url)) {
                this.webView.loadUrl(this.url);
                Monitor.setWebViewClient(this.webView,new WebViewActivity.PageLoadClient());
                Monitor.setWebChromeClient(this.webView,new WebChromeClient() {
                    static LedeIncementalChange $ledeIncementalChange;

                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 384496945, new Object[]{
                                view, new Integer(newProgress)
                        })) {
                            $ledeIncementalChange.accessDispatch(this, 384496945, new Object[]{
                                    view, new Integer(newProgress)
                            });
                        } else {
                            super.onProgressChanged(view, newProgress);
                            // Shows the bar again when a new load begins after an earlier one hid
                            // it at 100.
                            if (newProgress < 100 && WebViewActivity.this.progressBar.getVisibility() == View.GONE) {
                                WebViewActivity.this.progressBar.setVisibility(View.VISIBLE);
                            }

                            // Maps progress 0..100 onto 20..100 so the bar never looks empty, for
                            // example 0 gives 20, 50 gives (int)40 + 20 = 60, and 100 gives 100.
                            WebViewActivity.this.progressBar.setProgress((int) (0.8D * newProgress) + 20);
                            // The bar is hidden only at exactly 100, and it stays visible while
                            // progress is below that.
                            if (newProgress == 100) {
                                WebViewActivity.this.progressBar.setVisibility(View.GONE);
                            }

                        }
                    }

                    public Object _access$super(Object target, int methodHash, Object[] args) {
                        switch (methodHash) {
                            case 384496945:
                                super.onProgressChanged((WebView) args[0], ((Number) args[1]).intValue());
                                return null;
                            default:
                                return null;
                        }
                    }
                });
                // The title is set only inside this branch, so a missing URL also leaves the title
                // view untouched.
                this.tvTitle.setText(this.title);
            }

        }
    }

    @Override
    @TransformedDCSDK
    public void onClick(View view) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1912803358, new Object[]{
                view
        })) {
            $ledeIncementalChange.accessDispatch(this, -1912803358, new Object[]{
                    view
            });
        } else if(Monitor.onViewClick(view)) {
            Monitor.onViewClickEnd(null);
        } else {
            switch (view.getId()) {
                // No break follows, but default is empty, so finish is the only action taken.
                case R.id.iv_back_webview:
                    this.finish();
                default:
            }
            // The closing Monitor call runs for every id, whether or not it matched the back
            // button.
            Monitor.onViewClickEnd(null);
        }
    }

    public Object _access$super(Object target, int methodHash, Object[] args) {
        switch (methodHash) {
            case -641568046:
                super.onCreate((Bundle) args[0]);
                return null;
            default:
                return null;
        }
    }

    /**
     * Records load failure in loadFailed, which either onReceivedError overload sets through
     * markLoadFailed. When needsHistoryClear is true, the next onPageFinished clears the
     * back/forward history once and then resets the flag.
     */
    private class PageLoadClient extends WebViewClient {
        static LedeIncementalChange $ledeIncementalChange;
        private boolean needsHistoryClear;
        /**
         * Nothing in this class resets it, so after one error it stays true for every later page
         * on this client.
         */
        private boolean loadFailed;

        private PageLoadClient() {
        }

        private void markLoadFailed() {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1389137252, new Object[]{
            })) {
                $ledeIncementalChange.accessDispatch(this, -1389137252, new Object[0]);
            } else {
                this.loadFailed = true;
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String pageUrl) {
            // Returning false tells the WebView to load every navigated URL itself, rather than
            // handing it to the host application.
            return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -968324284, new Object[]{
                    view, pageUrl
            }) ? ((Boolean) $ledeIncementalChange.accessDispatch(this, -968324284, new Object[]{
                    view, pageUrl
            })).booleanValue() : false;
        }

        @Override
        public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -827498937, new Object[]{
                    view, pageUrl, favicon
            })) {
                $ledeIncementalChange.accessDispatch(this, -827498937, new Object[]{
                        view, pageUrl, favicon
                });
            } else {
                super.onPageStarted(view, pageUrl, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String pageUrl) {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1835642644, new Object[]{
                    view, pageUrl
            })) {
                $ledeIncementalChange.accessDispatch(this, 1835642644, new Object[]{
                        view, pageUrl
                });
            } else {
                // Clearing happens after a page has finished, so that page remains as the only
                // history entry, and the flag is reset first so the clearing happens once.
                if (this.needsHistoryClear) {
                    this.needsHistoryClear = false;
                    view.clearHistory();
                }

                super.onPageFinished(view, pageUrl);
                if (this.loadFailed) {
                    ;
                }

            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -496040708, new Object[]{
                    view, handler, error
            })) {
                $ledeIncementalChange.accessDispatch(this, -496040708, new Object[]{
                        view, handler, error
                });
            } else {
                // Cancelling on every SSL error stops the load of that resource, with no prompt or
                // exception.
                handler.cancel();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 756225189, new Object[]{
                    view, new Integer(errorCode), description, failingUrl
            })) {
                $ledeIncementalChange.accessDispatch(this, 756225189, new Object[]{
                        view, new Integer(errorCode), description, failingUrl
                });
            } else {
                super.onReceivedError(view, errorCode, description, failingUrl);
                this.markLoadFailed();
            }
        }

        @Override
        @TargetApi(23)
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2049823353, new Object[]{
                    view, request, error
            })) {
                $ledeIncementalChange.accessDispatch(this, 2049823353, new Object[]{
                        view, request, error
                });
            } else {
                super.onReceivedError(view, request, error);
                this.markLoadFailed();
            }
        }

        /**
         * Routes each hash to the matching WebViewClient method for a dispatched replacement.
         * shouldOverrideUrlLoading's result comes back boxed, the other cases return null, and so
         * does any unknown hash.
         */
        public Object _access$super(Object target, int methodHash, Object[] args) {
            switch (methodHash) {
                case -968324284:
                    return new Boolean(super.shouldOverrideUrlLoading((WebView) args[0], (String) args[1]));
                case -827498937:
                    super.onPageStarted((WebView) args[0], (String) args[1], (Bitmap) args[2]);
                    return null;
                case 1835642644:
                    super.onPageFinished((WebView) args[0], (String) args[1]);
                    return null;
                case -496040708:
                    super.onReceivedSslError((WebView) args[0], (SslErrorHandler) args[1], (SslError) args[2]);
                    return null;
                case 756225189:
                    super.onReceivedError((WebView) args[0], ((Number) args[1]).intValue(), (String) args[2], (String) args[3]);
                    return null;
                case 2049823353:
                    super.onReceivedError((WebView) args[0], (WebResourceRequest) args[1], (WebResourceError) args[2]);
                    return null;
                default:
                    return null;
            }
        }
    }
}
