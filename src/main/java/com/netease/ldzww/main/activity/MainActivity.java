/*
 * Runs the home screen. Each time the window attaches, it binds the push token; once that succeeds
 * it asks the presenter for banners, goods categories, the floating operation entry, the coin
 * balance, the quick-entry group and first-login data, and the presenter answers through the
 * HomeView callbacks that fill the views. Each goods category that has goods becomes one
 * GoodsFragment in a ViewPager tied to a SlideTab, and currentCategory keeps the selected tab
 * across reloads. Pop-up dialogs go through mQueue one at a time: the first-login reply leads to
 * sign info, which leads to operation pop-up images. Each dismissal shows the next queued dialog
 * unless a fresher dialog, the new-user guide or a pending update blocks it.
 */
package com.netease.ldzww.main.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.basiclib.app.AppConfig;
import com.netease.basiclib.app.ZwwBaseActivity;
import com.netease.basiclib.view.SlideTab;
import com.netease.galaxy.Galaxy;
import com.netease.ldzww.R;
import com.netease.ldzww.context.AppServices;
import com.netease.ldzww.http.model.BannerInfo;
import com.netease.ldzww.http.model.FastItemInfo;
import com.netease.ldzww.http.model.GoodsCategoryInfo;
import com.netease.ldzww.http.model.OperationFloat;
import com.netease.ldzww.http.model.OperationPopupImg;
import com.netease.ldzww.http.model.SignInfo;
import com.netease.ldzww.http.model.SignReward;
import com.netease.ldzww.http.response.FirstLoginResponse;
import com.netease.ldzww.http.response.GetCoinsAmountResponse;
import com.netease.ldzww.login.activity.LoginEntryActivity;
import com.netease.ldzww.login.service.UserSession;
import com.netease.ldzww.main.fragment.GoodsFragment;
import com.netease.ldzww.main.listener.ThrottledClickListener;
import com.netease.ldzww.main.model.BannerEntry;
import com.netease.ldzww.main.presenter.MainActivityPresenter;
import com.netease.ldzww.main.receiver.WinRecordReceiver;
import com.netease.ldzww.main.view.BackToAppointmentView;
import com.netease.ldzww.main.view.BannerCarouselView;
import com.netease.ldzww.main.view.FastGroupView;
import com.netease.ldzww.main.view.FresherDialog;
import com.netease.ldzww.main.view.HomePageRefreshView;
import com.netease.ldzww.main.view.NewUserAwardDialog;
import com.netease.ldzww.main.view.OperationDialog;
import com.netease.ldzww.main.view.OperationView;
import com.netease.ldzww.main.view.SignTaskDialog;
import com.netease.ldzww.main.view.Showable;
import com.netease.ldzww.main.view.UpMarqueeTextView;
import com.netease.ldzww.playroom.tools.ServerClock;
import com.netease.ldzww.usercenter.activity.RechargeActivity;
import com.netease.ldzww.utils.ExtendIniManager;
import com.netease.ldzww.utils.PluginUtils;
import com.netease.ldzww.utils.UploadCommandObserver;
import com.netease.ldzww.utils.update.UpdateChecker;
import com.netease.ldzww.view.NoScrollAnimViewPager;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.nimlib.sdk.NIMSDK;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.ntespmmvp.factory.RequiresPresenter;
import com.netease.nteszww.publicservice.NPMLogService;
import com.netease.pushcenter.host.PushCenterManager;
import com.netease.tech.analysis.MobileAnalysis;
import com.qiyukf.unicorn.api.Unicorn;
import com.tencent.bugly.crashreport.CrashReport;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import org.elteria.apkplug.service.BundleManagerService;

import plugin.webview.AppPreferences;
import plugin.webview.HomeContract;
import plugin.webview.JsonParser;
import plugin.webview.LogUtils;
import plugin.webview.PatchInfo;
import plugin.webview.RefreshFooter;
import plugin.webview.RefreshHeader;
import plugin.webview.RefreshLayout;
import plugin.webview.RefreshState;
import plugin.webview.OnRefreshListener;
import plugin.webview.StatusBarUtils;
import plugin.webview.StringUtils;

/**
 * Every getPresenter() call below goes to the MainActivityPresenter named here, and the activity
 * acts as its HomeView, receiving results through the refresh and show callbacks.
 */
@RequiresPresenter(MainActivityPresenter.class)
public class MainActivity extends ZwwBaseActivity<MainActivityPresenter> implements View.OnClickListener, HomeContract.HomeView {

    private static final String TAG = "MainActivity";

    private RelativeLayout mLayoutRoot;
    /**
     * Created once in onResume, registered on every resume and unregistered on every pause;
     * released only in onDestroy.
     */
    private WinRecordReceiver mWinRecordRecevicer;

    /**
     * Guards doRefresh against overlapping pull-to-refresh requests; it is cleared only by the
     * delayed task that finishRefresh posts.
     */
    private boolean isRefreshing;
    /**
     * Static, so it belongs to the class, not to one instance; it is set true in onCreate and
     * false in onDestroy.
     */
    public static boolean isAlive = false;

    private Toolbar mToolbar;

    private TextView tvCoinsAmount;
    private TextView tvRechargeGuide;
    private ImageButton ivEnterMine;
    private ImageButton ivEnterRecharge;
    private ImageView ivLogo;

    private BannerCarouselView bannerCarouselView;
    private UpMarqueeTextView tvHomePageNotice;
    private SlideTab slideTab;
    private ViewPager viewPager;
    /**
     * goodsFragmentList, goodsNameLabelList and mGoodsCategoryIdList are filled together in
     * refreshAllCategoryGoodsList, so index i in each refers to the same category and tab
     * position.
     */
    private List<GoodsFragment> goodsFragmentList = new ArrayList<>();
    private List<String> goodsNameLabelList = new ArrayList<>();
    private List<String> mGoodsCategoryIdList = new ArrayList<>();
    private HomePageRefreshView refreshView;
    private LinearLayout layoutPublicNotice;
    private List<BannerInfo> bannerInfoList = new ArrayList<>();
    private BackToAppointmentView mBackToAppointmentView;
    private OperationView operationView;
    private FastGroupView mFastGroupView;
    private RelativeLayout layoutNetworkError;
    private RelativeLayout layoutEmptyData;
    private Button btnReload;
    /**
     * Time of the last "press again to exit" toast; -1 means none, so the first back press always
     * shows the toast.
     */
    private long firstToastShowTime = -1;
    /**
     * Set in onStop so that the next onResume refetches the parts of the page that may have
     * changed while another screen was in front.
     */
    private boolean isHasStopped = false;
    /**
     * True while a first-login fresher dialog is up; while it is true, queued pop-ups are not
     * shown.
     */
    private boolean isHasFresherDialog = false;

    /*登录后是否第一次查询用户信息*/
    private boolean mIsFirstQueryUserInfo = true;
    private CustomBroadcastReceiver mReceiver;
    /**
     * Created at field initialization, so it posts to the thread that builds the activity;
     * onDestroy clears its callbacks and nulls it.
     */
    private Handler handler = new Handler();
    /**
     * Pending pop-ups (the sign dialog and operation dialogs) shown one at a time in insertion
     * order; curOperationDialog holds the one currently taken from the head.
     */
    private Queue<Showable> mQueue = new LinkedList<>();
    /**
     * Set once a sign dialog has been queued; after that, operation pop-ups that arrive later are
     * not shown right away but wait in the queue behind the sign dialog.
     */
    private boolean needShowSign = false;
    /**
     * Stops the reload button from sending a second bind request while one is in flight; reset on
     * bind success or when the network error view is shown again.
     */
    private boolean reloadClick = false;
    /**
     * Set by the update broadcast; once true, showQueueView shows nothing for the rest of this
     * activity's life.
     */
    private boolean needUpdate = false;

    /**
     * Called from DismissListener when a queued dialog closes. It forgets the current dialog and,
     * 50 ms later, takes the next one from the queue and shows it, so dismissing dialogs one by
     * one walks through the whole queue. It does nothing if no queued dialog was current, which
     * keeps a stray dismissal from skipping ahead.
     */
    private void dismissQueueView() {
        if (curOperationDialog != null) {
            curOperationDialog = null;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    curOperationDialog = mQueue.poll();
                    if (curOperationDialog != null) {
                        curOperationDialog.show();
                    }
                }
            }, 50);
        }
    }

    /**
     * Returns false when no queued dialog has been taken yet, as well as when the current one is
     * no longer showing.
     */
    private boolean isOperationDialogShow() {
        boolean isShow = false;
        if (curOperationDialog != null) {
            isShow = curOperationDialog.isShowing();
        }
        return isShow;
    }

    /**
     * Starts the chain: it takes the head of the queue, makes it current and shows it; later items
     * are shown from dismissQueueView. It does nothing while an update is pending or when the
     * queue is empty.
     */
    private void showQueueView() {
        if (!mQueue.isEmpty() && !needUpdate) {
            curOperationDialog = mQueue.peek();
            if (curOperationDialog != null) {
                curOperationDialog = mQueue.poll();
                curOperationDialog.show();
            }
        }
    }

    /**
     * Used when an update is needed: it drops every pending pop-up and hides the one on screen,
     * but only if one is actually showing.
     */
    private void hideQueueView() {
        if (curOperationDialog != null && curOperationDialog.isShowing()) {
            mQueue.clear();
            curOperationDialog.hide();
        }
    }

    @Override
    public void refreshOperationPopupImg(List<OperationPopupImg> operationPopupImgList) {

        List<String> list = AppPreferences.getInstance().getOperationDialogIds();
        List<String> tempList = new ArrayList<>();

        // With nothing saved, every entry is queued; only the ids of type "1" entries are
        // recorded.
        if (list.isEmpty()) {
            for (OperationPopupImg operationPopupImg : operationPopupImgList) {
                if (operationPopupImg != null && !TextUtils.isEmpty(operationPopupImg.getImageURI())) {
                    OperationDialog operationDialog = new OperationDialog(this, operationPopupImg);
                    operationDialog.setOnDismissListener(mDismissListener);
                    if ("1".equals(operationPopupImg.getType())) {
                        tempList.add(operationPopupImg.getId());
                    }
                    mQueue.add(operationDialog);
                }
            }
        } else {
            for (OperationPopupImg operationPopupImg : operationPopupImgList) {
                if (operationPopupImg != null && !TextUtils.isEmpty(operationPopupImg.getImageURI())) {
                    if ("1".equals(operationPopupImg.getType())) {
                        if (!list.contains(operationPopupImg.getId())) {
                            OperationDialog operationDialog = new OperationDialog(this, operationPopupImg);
                            operationDialog.setOnDismissListener(mDismissListener);
                            mQueue.add(operationDialog);
                        }
                        // The id is recorded whether or not it was queued, so it stays in the
                        // saved list for the next response.
                        tempList.add(operationPopupImg.getId());
                    } else {
                        OperationDialog operationDialog = new OperationDialog(this, operationPopupImg);
                        operationDialog.setOnDismissListener(mDismissListener);
                        mQueue.add(operationDialog);
                    }
                }
            }
        }

        AppPreferences.getInstance().setOperationDialogIds(tempList);

        // When a fresher dialog, the guide or a queued sign dialog is waiting, the new dialogs
        // stay queued and are reached through the dismiss chain.
        if (!isHasFresherDialog && !isGuideViewShowing() && !needShowSign) {
            showQueueView();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The steps run in a fixed order: views must be bound before the listeners use them, and
        // init and parseIntent rely on both.
        isAlive = true;
        setContentView(R.layout.activity_main);
        //设置全透明状态栏
        StatusBarUtils.setStatusBarAlpha(this, 0);

        bindViews();
        setListener();
        init();
        parseIntent();

        // Writes a fixed log line through the plugin logging service when the plugin system
        // provides one; a null service is simply skipped.
        NPMLogService npmLogService = (NPMLogService) PluginUtils.getService(NPMLogService.class.getName());
        if (npmLogService != null) {
            npmLogService.v("sparrow","squirrel");
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);
        if (!isFinishing()) {

            checkByStart(intent);
        }
        setIntent(intent);
        parseIntent();
        handleNotificationAction();
    }

    /**
     * If the intent carries the customer-service notification extra, it opens the feedback page
     * with a fixed entrance parameter when that service is available. It then replaces the
     * activity's intent with an empty one, so a later parse or handleNotificationAction does not
     * act on it again. Any exception thrown here is ignored.
     */
    private void parseIntent() {

        Intent intent = getIntent();
        if (intent != null) {
            try {
                if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN")) {
                    // 启动七鱼客服会话界面
                    if (Unicorn.isServiceAvailable()) {
                        AppServices.getUiBusService().openUri("ldzww://feedback?entrance=通知栏", null);
                    } else {
                        LogUtils.log("test", "qiyu service not available");
                    }
                    setIntent(new Intent());
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Does nothing until the plugin bundle manager has finished booting; in that case
     * PluginReceiver calls it again once boot completes. It then tries the categoryId jump first.
     */
    private void checkByStart(Intent intent) {
        if (intent == null) {
            return;
        }

        if (!isPluginStartUp(intent)) {
            return;
        }

        if (!handleJumpIntent(intent)) {
            Uri uri = intent.getData();
            if (uri != null) {
                String host = uri.getHost();
                if ("open".equals(host)) {
                    HashMap<String, String> params = StringUtils.parseUriParams(uri);
                    String subUrl = params.get("url");
                    if (!StringUtils.isEmpty(subUrl)) {
                        uri = Uri.parse(subUrl);
                    }
                }
                host = uri.getHost();
                StringUtils.parseUriParams(uri);
            }
        }
    }


    /**
     * Switches to the tab whose category id matches the intent's categoryId extra. It returns
     * false when the extra is empty or the categories have not loaded yet, because
     * mGoodsCategoryIdList is empty before the first goods list arrives.
     */
    private boolean handleJumpIntent(Intent intent) {
        String categoryId = intent.getStringExtra("categoryId");
        if (!TextUtils.isEmpty(categoryId) && mGoodsCategoryIdList.indexOf(categoryId) != -1) {
            viewPager.setCurrentItem(mGoodsCategoryIdList.indexOf(categoryId));
            return true;
        }
        return false;
    }

    /**
     * Returns true only when the bundle manager exists and reports boot complete. Otherwise it
     * registers a PluginReceiver on the application context that holds this start intent, and
     * returns false so the caller defers the work.
     */
    private boolean isPluginStartUp(Intent intent) {
        BundleManagerService bundleManagerService = PluginUtils.getBundleManagerService();
        if (null == bundleManagerService || !bundleManagerService.isBootCompleted()) {
            PluginReceiver pluginReceiver = new PluginReceiver(intent);

            IntentFilter pluginFilter = new IntentFilter();
            pluginFilter.addAction("org.elteria.apkplugin.INTENT_ACTION_BOOT_COMPLETED");
            getApplicationContext().registerReceiver(pluginReceiver, pluginFilter);

            return false;
        }
        return true;
    }

    /**
     * A one-shot receiver: it keeps the intent that arrived before plugin boot, replays it through
     * checkByStart on the boot-completed broadcast, and then unregisters itself from the same
     * application context it was registered on.
     */
    private class PluginReceiver extends BroadcastReceiver {
        private Intent startIntent;

        public PluginReceiver(Intent intent) {
            startIntent = intent;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("org.elteria.apkplugin.INTENT_ACTION_BOOT_COMPLETED"
                    .equals(intent.getAction())) {
                checkByStart(startIntent);
                getApplicationContext().unregisterReceiver(this);
            }
        }
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_rechargeGuide:
            case R.id.iv_enter_recharge:
                //充值
                startActivity(RechargeActivity.class);
                break;
            case R.id.iv_enter_mine:
                AppServices.getUiBusService().openUri("ldzww://usercenter", null);
                break;
            case R.id.btn_reload:
                // Reload repeats the push-token bind; on success afterBindPushTokenSuccess reloads
                // all data. The flag ignores taps until that request answers.
                if (!reloadClick) {
                    getPresenter().bindPushToken();
                    reloadClick = true;
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void bindViews() {

        mLayoutRoot = findViewById(R.id.layout_root);
        ivEnterMine = findViewById(R.id.iv_enter_mine);
        tvCoinsAmount = findViewById(R.id.tv_coins_amount);
        tvRechargeGuide = findViewById(R.id.tv_rechargeGuide);
        ivEnterRecharge = findViewById(R.id.iv_enter_recharge);
        tvHomePageNotice = findViewById(R.id.tv_public_notice);
        layoutPublicNotice = findViewById(R.id.layout_public_notice);
        bannerCarouselView = findViewById(R.id.banner_carousel_view);
        slideTab = findViewById(R.id.slide_tab);
        // The cast requires the layout to declare this view as a NoScrollAnimViewPager.
        viewPager = (NoScrollAnimViewPager) findViewById(R.id.view_pager);
        layoutNetworkError = findViewById(R.id.layout_network_error_main_page);
        layoutEmptyData = findViewById(R.id.layout_empty_data_main_page);
        btnReload = findViewById(R.id.btn_reload);
        mBackToAppointmentView = findViewById(R.id.back_to_appointment_view);
        operationView = findViewById(R.id.operation_view);
        mFastGroupView = findViewById(R.id.fast_group);
        refreshView = findViewById(R.id.refresh_view);
        mToolbar = findViewById(R.id.toolbar);
        ivLogo = findViewById(R.id.iv_logo);

        refreshView.setRefreshEnabled(true);

        slideTab.setBackgroundColor(getResources().getColor(R.color.color_std_white));

        // The status-bar height becomes the toolbar's top margin, so the toolbar sits below the
        // status bar drawn over the content.
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);

        // Below API 19 the margin is dropped to zero.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            statusBarHeight = 0;
        }
        if (isFlyme() && Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            // On these devices above API 22, (int)(2 × density) − 2 pixels are added. Example:
            // density 3 gives 6 − 2 = 4 extra pixels; density 1 gives 0.
            statusBarHeight = statusBarHeight + ((int) (2 * getResources().getDisplayMetrics().density) - 2);
        }

        CollapsingToolbarLayout.LayoutParams toolbarLayoutParams = (CollapsingToolbarLayout.LayoutParams) mToolbar.getLayoutParams();

        toolbarLayoutParams.topMargin = statusBarHeight;
        mToolbar.setLayoutParams(toolbarLayoutParams);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvRechargeGuide.getLayoutParams();
        // The recharge guide sits 25 dp below the status bar.
        layoutParams.topMargin = statusBarHeight + StringUtils.dp2px(this, 25);
        tvRechargeGuide.setLayoutParams(layoutParams);

    }

    /**
     * Detects the vendor build by looking for either capitalization of the vendor name in the
     * build fingerprint.
     */
    public boolean isFlyme() {
        return Build.FINGERPRINT.contains("meizu") || Build.FINGERPRINT.contains("Meizu");
    }

    @Override
    protected void setListener() {

        // Must be created before any queued dialog is built, because the refresh callbacks attach
        // this listener to every sign and operation dialog.
        mDismissListener = new DismissListener(this);
        ivEnterMine.setOnClickListener(this);
        ivEnterRecharge.setOnClickListener(this);
        tvRechargeGuide.setOnClickListener(this);
        // Pulling down hides the toolbar and the recharge guide. When the pull is cancelled or
        // returns to rest, the toolbar comes back, and the guide comes back only if it has text.
        refreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                doRefresh();

            }

            @Override
            public void onRefreshInitialized(RefreshLayout refreshLayout) {

            }

            @Override
            public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int extendHeight) {

            }

            @Override
            public void onHeaderReleasing(RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight) {

            }

            @Override
            public void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int extendHeight) {

            }

            @Override
            public void onFooterMoving(RefreshFooter footer, float percent, int offset, int footerHeight, int extendHeight) {

            }

            @Override
            public void onFooterReleasing(RefreshFooter footer, float percent, int offset, int footerHeight, int extendHeight) {

            }

            @Override
            public void onHeaderMoving(RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight) {
                mToolbar.setVisibility(View.INVISIBLE);
                tvRechargeGuide.setVisibility(View.GONE);
            }

            @Override
            public void onHeaderFinish(RefreshHeader header, int headerHeight, int extendHeight) {

            }

            @Override
            public void onFooterFinish(RefreshFooter footer, int footerHeight, int extendHeight) {

            }

            @Override
            public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
                // Any state other than canceled or none counts as an active pull, but only
                // PullDownToRefresh hides the bars here.
                if (newState != RefreshState.PullDownCanceled && newState != RefreshState.None) {
                    if (newState == RefreshState.PullDownToRefresh) {
                        mToolbar.setVisibility(View.INVISIBLE);
                        tvRechargeGuide.setVisibility(View.GONE);
                    }
                } else {
                    mToolbar.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(tvRechargeGuide.getText().toString())) {
                        tvRechargeGuide.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onHeaderReset(RefreshHeader header, boolean becauseReleasing) {

            }

            @Override
            public void onFooterReset(RefreshFooter footer, boolean becauseReleasing) {

            }
        });
        AppBarLayout appBarLayout = findViewById(R.id.appbar_layout);
        // The toolbar and status bar fade in as the app bar collapses, with alpha = |offset| /
        // (scroll range / 2) × 255. Example: scroll range 400 gives a half height of 200; offset
        // −100 gives alpha 127 and the light icons; offset −300 gives alpha 382, capped at 255 for
        // the colour, and the dark icons. At exactly 250 neither icon branch runs, so the icons
        // stay as they were.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                double dy = Math.abs(verticalOffset);
                // The scroll range is halved in integer arithmetic before it becomes a double, so
                // an odd range loses its half.
                double height = appBarLayout.getTotalScrollRange() / 2;
                if (dy > 0) {
                    mToolbar.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(tvRechargeGuide.getText().toString())) {
                        tvRechargeGuide.setVisibility(View.VISIBLE);
                    }
                }
                int alpha = (int) (dy / height * 255);

                if (alpha < 250) {
                    ivEnterMine.setImageResource(R.drawable.enter_mine_icon_light);
                    ivLogo.setImageResource(R.drawable.logo_title_icon_light);
                    tvCoinsAmount.setTextColor(getResources().getColor(R.color.basicres_color_std_white));
                    ivEnterRecharge.setImageResource(R.drawable.add_coins_icon_light);
                } else if (alpha > 250) {
                    ivEnterMine.setImageResource(R.drawable.enter_mine_icon);
                    ivLogo.setImageResource(R.drawable.logo_title_icon);
                    tvCoinsAmount.setTextColor(getResources().getColor(R.color.color_room_text_brown));
                    ivEnterRecharge.setImageResource(R.drawable.add_coins_icon);
                }
                mToolbar.setBackgroundColor(Color.argb((alpha > 255) ? 255 : alpha, 252, 217, 48));
                setStatusbarColor(Color.argb((alpha > 255) ? 255 : alpha, 252, 217, 48));

            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Remembers the selected category by name, so that a later category reload can
                // return to the same tab.
                currentCategory = goodsNameLabelList.get(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected void init() {
        PushCenterManager.getInstance().register(getApplicationContext(), getPackageName(),
                AppConfig.getAppName(), AppConfig.getMiAppId(), AppConfig.getMiAppKey());
        // Shows a placeholder banner and starts the messaging login before any network data
        // arrives.
        initBanner();
        loginNimSdk();

        // The home notice comes from the extended ini settings; with no text the notice bar is
        // hidden.
        String tips = ExtendIniManager.getInstance().getValue("HomeBroadcast", "homeBroadcast");
        if (!TextUtils.isEmpty(tips)) {
            layoutPublicNotice.setVisibility(View.VISIBLE);
            tvHomePageNotice.setOpenUpMarquee(false);

            tvHomePageNotice.setText(tips);
        } else {
            layoutPublicNotice.setVisibility(View.GONE);
        }
        // The floating operation entry stays hidden until refreshOperationFloat receives an image
        // URL.
        operationView.setVisibility(View.GONE);

        // The version check is posted to the decor view, so it runs after the current main-thread
        // work, including the setup above.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {

                UpdateChecker updateChecker = new UpdateChecker(MainActivity.this);
                updateChecker.checkVersion(false, false);

            }
        });
        initReceiver();
    }

    private void initReceiver() {

        mReceiver = new CustomBroadcastReceiver();
        // Listens for three app broadcasts, handled in CustomBroadcastReceiver; the receiver is
        // unregistered in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_cancel_order");
        filter.addAction("action_sign_refresh_coin");
        filter.addAction("action_need_update");
        registerReceiver(mReceiver, filter);
    }

    @Override
    public void afterBindPushTokenSuccess() {

        getPresenter().getBannerList();
        getPresenter().getAllCategoryGoodsList();
        getPresenter().getFirstLogin();
        getPresenter().getOperationFloat();
        getPresenter().getCoinsAmount();
        getPresenter().getFastGroup();
        reloadClick = false;
        handleNotificationAction();
    }

    /**
     * 打开启动Intent中携带的跳转地址（如点击推送通知带入的地址）
     */
    private void handleNotificationAction() {
        // Opens any data URI carried by the current intent; parseIntent replaces the intent with
        // an empty one once it has handled a customer-service notification, so that intent is not
        // opened again.
        Intent intent = getIntent();
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                AppServices.getUiBusService().openUri(uri, null);
            }
        }
    }

    private void initAllGoodsFragment() {

        // A new adapter is installed on every category reload. getCount uses the label list, which
        // has the same size as the fragment list because both are filled together.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                return super.instantiateItem(container, position);
            }

            @Override
            public Fragment getItem(int position) {
                return goodsFragmentList.get(position);
            }

            @Override
            public int getCount() {
                return goodsNameLabelList.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                super.destroyItem(container, position, object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return goodsNameLabelList.get(position);
            }

            @Override
            public int getItemPosition(Object object) {
                // 数据刷新后重建所有页面
                return POSITION_NONE;
            }
        });
        // findPositionByCategoryName needs a non-empty label list, so the selection is restored
        // only when categories exist.
        if (goodsNameLabelList.size() > 0) {
            viewPager.setCurrentItem(findPositionByCategoryName(currentCategory));
        }
        slideTab.setupWithViewPager(viewPager);
    }

    private void doRefresh() {
        // A pull refresh reloads everything except first-login data. The pull indicator is stopped
        // by finishRefresh, which runs from the banner callbacks or from the error and empty
        // views.
        if (!isRefreshing) {
            isRefreshing = true;
            getPresenter().getBannerList();
            getPresenter().getAllCategoryGoodsList();
            getPresenter().getOperationFloat();
            getPresenter().getCoinsAmount();
            getPresenter().getFastGroup();
        }
    }

    private void finishRefresh() {
        // Clears the refreshing flag and closes the indicator 600 ms later. Until then, further
        // pulls are ignored by doRefresh.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                isRefreshing = false;
                refreshView.finishRefresh();
            }
        }, 600);
    }

    @Override
    public void refreshCoinsAmount(GetCoinsAmountResponse getCoinsAmountResponse) {

        // Builds the balance label from the total amount; the recharge guide is shown only when
        // the recharge group has non-empty guide text.
        int totalAmount = getCoinsAmountResponse.getRet().getTotalAmount();
        tvCoinsAmount.setText("余额:" + totalAmount);
        if (getCoinsAmountResponse.getRet().getRechargeGroup() != null && !TextUtils.isEmpty(getCoinsAmountResponse.getRet().getRechargeGroup().getGuideText())) {

            tvRechargeGuide.setVisibility(View.VISIBLE);
            tvRechargeGuide.setText(getCoinsAmountResponse.getRet().getRechargeGroup().getGuideText());
        } else {
            tvRechargeGuide.setVisibility(View.GONE);
        }
    }

    /**
     * Puts a single blank BannerInfo into the carousel, marked as cached, so the carousel has an
     * entry before the real list arrives.
     */
    private void initBanner() {

        BannerInfo bannerInfo = new BannerInfo();
        List<BannerInfo> bannerInfos = new ArrayList<>();
        bannerInfos.add(bannerInfo);
        refreshBanner(bannerInfos, true);
    }

    @Override
    public void refreshBanner(List<BannerInfo> bannerInfos, boolean isCached) {

        // Also serves as the end of a pull refresh, whether the banners came from cache or from
        // the network.
        finishRefresh();
        bannerInfoList.clear();
        bannerInfoList.addAll(bannerInfos);
        // An empty list clears the stored banners but leaves the carousel showing whatever it had
        // before.
        if (bannerInfoList.size() > 0) {
            BannerEntry[] entries = new BannerEntry[bannerInfoList.size()];
            for (int i = 0; i < bannerInfoList.size(); i++) {
                BannerEntry bannerEntry = new BannerEntry();
                bannerEntry.setBannerInfo(bannerInfoList.get(i));
                entries[i] = bannerEntry;
            }
            bannerCarouselView.setBanners(entries, isCached);
        }
    }

    @Override
    public void refreshBannerFailed(String errorMsg) {

        finishRefresh();
        showShortToast(errorMsg);
    }

    @Override
    public void refreshAllCategoryGoodsList(List<GoodsCategoryInfo> goodsCategoryInfoList) {

        // All three parallel lists are cleared and rebuilt, and categories with null or empty
        // goods are skipped. Example: categories A(3 goods), B(0), C(2) give two tabs, A and C,
        // with ids and fragments at indexes 0 and 1.
        goodsNameLabelList.clear();
        mGoodsCategoryIdList.clear();
        goodsFragmentList.clear();
        for (GoodsCategoryInfo entry : goodsCategoryInfoList) {
            if (entry != null && entry.getGoodsList() != null && entry.getGoodsList().size() > 0) {
                goodsNameLabelList.add(entry.getCategoryName());
                mGoodsCategoryIdList.add(entry.getCategoryId());
                GoodsFragment fragment = GoodsFragment.newInstance(entry.getCategoryId(), JsonParser.getInstance().toJson(entry.getGoodsList()));

                goodsFragmentList.add(fragment);
            }
        }

        if (goodsFragmentList.size() > 0) {
            slideTab.setVisibility(View.VISIBLE);
            // The first tab's fragment is the one that hosts the new-user guide.
            mFirstFragment = goodsFragmentList.get(0);
        } else {
            slideTab.setVisibility(View.GONE);
        }

        // On the first load the first category becomes the selected one; after that, the name
        // remembered from page changes is kept.
        if (TextUtils.isEmpty(currentCategory) && goodsNameLabelList.size() > 0) {
            currentCategory = goodsNameLabelList.get(0);
        }
        // The pager's current child views are cleared before the new adapter is installed.
        viewPager.removeAllViewsInLayout();
        initAllGoodsFragment();
    }

    @Override
    public void refreshAllCategoryGoodsListFailed(String errorMsg) {

    }

    @Override
    public void refreshOperationFloat(OperationFloat operationFloat) {

        // An empty image URL leaves the view as it was, so it stays hidden until a float with an
        // image arrives.
        if (!TextUtils.isEmpty(operationFloat.getImage_url())) {

            operationView.setVisibility(View.VISIBLE);
            operationView.setOperationFloat(operationFloat);
        }
    }

    @Override
    public void refreshFirstLogin(FirstLoginResponse getFirstLogin) {

        // Branches only when the reply is 200 and the local first-login flag is still set. With
        // userGuide 1, the flag is cleared and coin pop-ups choose between the local award dialog,
        // the static guide image, or the guide directly. With another userGuide, a pop-up image,
        // if present, is shown with its jump URL. A non-200 reply marks both playroom guides as
        // seen instead.
        if (getFirstLogin != null && getFirstLogin.getRetCode() == 200) {

            if (AppPreferences.getInstance().isFirstLogin()) {

                if (getFirstLogin.getUserGuide() == 1) {
                    AppPreferences.getInstance().setFirstLogin(false);
                    if (getFirstLogin.getCoinPopups() == 1) {
                        if (getFirstLogin.getLocalCoinPopups() == 1) {
                            showLocalFresherDialog(getFirstLogin);
                        } else if (!TextUtils.isEmpty(getFirstLogin.getGuideImageUrl())) {
                            showStaticFresherDialog(getFirstLogin.getGuideImageUrl(), "", true);
                        }
                    } else {
                        showNewUserGuide();
                    }
                } else if (!TextUtils.isEmpty(getFirstLogin.getPopuImageUrl())) {

                    isHasFresherDialog = true;
                    showStaticFresherDialog(getFirstLogin.getPopuImageUrl(), getFirstLogin.getPopuJumpUrl(), false);
                }
            }
        } else {
            AppPreferences.getInstance().setPlayroomUserGuide2(true);
            AppPreferences.getInstance().setPlayroomUserGuide1(true);
        }
        // Sign info is requested in every case, which carries the pop-up chain on to the sign
        // dialog and then the operation images.
        getPresenter().getSignInfo();
    }

    @Override
    public void refreshFastGroupSuccess(List<FastItemInfo> fastItemInfoList) {

        // A null or empty list hides the quick-entry group.
        if (fastItemInfoList != null) {
            if (fastItemInfoList.size() > 0) {

                mFastGroupView.setData(fastItemInfoList);
                mFastGroupView.setVisibility(View.VISIBLE);
            } else {
                mFastGroupView.setVisibility(View.GONE);
            }
        } else {
            mFastGroupView.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshFastGroupFailed(String errorMsg) {

        mFastGroupView.clearItems();
        mFastGroupView.setVisibility(View.GONE);
    }

    @Override
    public void isNotFirstLogin() {

        isHasFresherDialog = false;
        getPresenter().getSignInfo();
    }

    @Override
    public void refreshSignInfoSuccess(SignInfo signInfo) {

        // A today status of 0 queues a sign dialog; any other status queues nothing. Operation
        // pop-ups are requested either way, so they always come after the sign decision.
        if (signInfo != null && signInfo.getTodayStatus() == 0) {
            needShowSign = true;
            signTaskDialog = new SignTaskDialog(this, signInfo);
            signTaskDialog.setOnDismissListener(mDismissListener);
            signTaskDialog.setSignClickListener(new ThrottledClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    // The throttled click together with isSigning keeps a second sign request from
                    // being sent before the first one answers.
                    if (!signTaskDialog.isSigning()) {
                        signTaskDialog.beginSign();
                        getPresenter().doSignTask();
                    }
                }
            });
            signTaskDialog.setCloseClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing dismisses the dialog and forgets it, so later sign results, which
                    // check for a showing dialog, are ignored.
                    Monitor.dismissDialog(signTaskDialog);
                    signTaskDialog = null;
                }
            });
            mQueue.add(signTaskDialog);

            if (!isHasFresherDialog && !isGuideViewShowing()) {
                showQueueView();
            }
        }
        getPresenter().getOperationPopupImgList();
    }

    @Override
    public void refreshSignInfoFailed(int code, String errorMsg) {
        getPresenter().getOperationPopupImgList();
    }

    @Override
    public void doSignTaskSuccess(SignReward signReward) {
        // The result is applied only if the dialog is still on screen.
        if (signTaskDialog != null && signTaskDialog.isShowing()) {
            signTaskDialog.showReward(signReward);
        }
    }

    @Override
    public void doSignTaskFail() {
        if (signTaskDialog != null && signTaskDialog.isShowing()) {
            signTaskDialog.endSign();
        }

    }

    private void loginNimSdk() {

        // Logs in to the messaging SDK with the session's account id and token; on result code 200
        // it starts observing messages for upload commands. Other codes are ignored.
        NIMSDK.getAuthService().login(new LoginInfo(UserSession.getInstance().getAccId(), UserSession.getInstance().getAccToken()))
                .setCallback(new RequestCallbackWrapper() {
                    @Override
                    public void onResult(int code, Object result, Throwable exception) {
                        if (code == 200) {
                            UploadCommandObserver.getInstance().observeMessages();
                        }
                    }
                });
    }

    public void showLoading(int stringId) {
        showLoadingDialog(this, stringId);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showErrorToast(String message) {
        showShortToast(message);
    }

    /**
     * The refresh area, the network error layout and the empty layout are shown one at a time;
     * this one keeps only the empty layout.
     */
    public void showEmptyDataView() {

        finishRefresh();
        refreshView.setVisibility(View.GONE);
        layoutNetworkError.setVisibility(View.GONE);
        layoutEmptyData.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNetworkErrorView() {
        // Re-enables the reload button and attaches its click handler; the handler is attached
        // only here.
        reloadClick = false;
        finishRefresh();
        layoutNetworkError.setVisibility(View.VISIBLE);
        layoutEmptyData.setVisibility(View.GONE);
        refreshView.setVisibility(View.GONE);
        btnReload.setOnClickListener(this);
    }

    @Override
    public void showNormalStatusView() {
        layoutNetworkError.setVisibility(View.GONE);
        layoutEmptyData.setVisibility(View.GONE);
        refreshView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showBackAppointView(boolean isShow, PatchInfo patchInfo) {
        if (isShow) {
            mBackToAppointmentView.bind(patchInfo);
        } else {
            mBackToAppointmentView.hide();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each window attach binds the push token again, and its success reloads the whole page.
        getPresenter().bindPushToken();
    }

    @Override
    protected void onPause() {

        super.onPause();

        if (null != bannerCarouselView) {
            bannerCarouselView.stopAutoScroll();
        }
        // Pairs with the registration in every onResume.
        if (mWinRecordRecevicer != null) {
            unregisterReceiver(mWinRecordRecevicer);
        }
    }

    @Override
    protected void onStop() {

        super.onStop();

        isHasStopped = true;
    }

    @Override
    protected void onResume() {

        super.onResume();

        // A logged-out user is sent to the login entry and this screen closes, so nothing below
        // runs.
        if (!UserSession.getInstance().isLoggedIn()) {
            //未登录，跳转到LoginEntryActivity
            startActivity(LoginEntryActivity.class);
            finish();
        } else {

            if (null != bannerCarouselView) {
                bannerCarouselView.startAutoScroll();
            }
            // After a stop, the banner, float, balance and quick-entry group are refetched;
            // categories and pop-ups are not.
            if (isHasStopped) {
                isHasStopped = false;
                getPresenter().getBannerList();
                getPresenter().getOperationFloat();
                getPresenter().getCoinsAmount();
                getPresenter().getFastGroup();
            }
            // The game user info is queried only once for each activity instance.
            if (mIsFirstQueryUserInfo) {
                getPresenter().queryGameUserInfo();
                mIsFirstQueryUserInfo = false;
            }
            if (ServerClock.getInstance().getAppointedRoom() != null) {
                showBackAppointView(true, ServerClock.getInstance().getAppointedRoom());
            } else {
                showBackAppointView(false, null);
            }

            // Resumes queued pop-ups that are waiting when nothing else is on screen.
            if (!isHasFresherDialog && !isGuideViewShowing() && !isOperationDialogShow() && !mQueue.isEmpty()) {
                showQueueView();
            }

            // The receiver is built once. Its top offset is the screen height minus 55 dp, and
            // below API 19 the status bar height is also subtracted. Example: a 1920 px screen at
            // density 3 gives 1920 − 165 = 1755.
            if (null == mWinRecordRecevicer) {
                mWinRecordRecevicer = new WinRecordReceiver(this, mLayoutRoot);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    mWinRecordRecevicer.setTopOffset(StringUtils.getScreenHeight(AppConfig.getContext()) - StringUtils.dp2px(AppConfig.getContext(), 55) - StatusBarUtils.getStatusBarHeight(AppConfig.getContext()));
                } else {
                    mWinRecordRecevicer.setTopOffset(StringUtils.getScreenHeight(AppConfig.getContext()) - StringUtils.dp2px(AppConfig.getContext(), 55));
                }
            }
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("action_on_winrecord_received");
            registerReceiver(mWinRecordRecevicer, intentFilter);
            mWinRecordRecevicer.showNextMessage();

        }

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        isAlive = false;
        mQueue.clear();
        // Pending queue and refresh tasks are dropped before the handler is released.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        try {
            MobileAnalysis.getInstance().endSession(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Galaxy.finish();

        CrashReport.setIsAppForeground(this, false);

        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
        if (mWinRecordRecevicer != null) {
            mWinRecordRecevicer.release();
        }
    }

    @Override
    public void onBackPressed() {

        // Two back presses within 2000 ms exit. Example: a press at t shows the toast, and a press
        // at t + 1500 calls super; a press at t + 2500 shows the toast again.
        if (System.currentTimeMillis() - firstToastShowTime > 2000) {
            showShortToast("再按一次退出程序");
            firstToastShowTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
            firstToastShowTime = -1;
        }
    }

    /**
     * Sets the fresher block before showing the coin award dialog; dismissing it clears the block
     * and shows the new-user guide.
     */
    private void showLocalFresherDialog(FirstLoginResponse firstLoginResponse) {
        isHasFresherDialog = true;
        localFresherDialog = new NewUserAwardDialog(this, firstLoginResponse.getCoinAmount());
        Monitor.showDialog(localFresherDialog);
        localFresherDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isHasFresherDialog = false;
                showNewUserGuide();
            }
        });
    }

    /**
     * isFirstFragment chooses what happens after dismissal: true shows the new-user guide; false
     * shows queued pop-ups 100 ms later.
     */
    private void showStaticFresherDialog(String url, String jumpId, boolean isFirstFragment) {
        isHasFresherDialog = true;
        staticFresherDialog = new FresherDialog(this, url, jumpId);
        staticFresherDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isHasFresherDialog = false;
                if (isFirstFragment) {
                    showNewUserGuide();
                } else {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showQueueView();
                        }
                    }, 100);
                }

            }
        });
        Monitor.showDialog(staticFresherDialog);
    }

    /*
     在第一个商品页显示新手引导（仅一次）
     */
    private void showNewUserGuide() {
        // Runs only when the preference says the guide has not been shown and the first category
        // fragment exists. The preference is updated before the guide is shown.
        if (!AppPreferences.getInstance().hasNewUserGuideShowed() && mFirstFragment != null) {
            AppPreferences.getInstance().setHasShownPlayUserGuide(true);
            mFirstFragment.showGuideView();
        }
    }

    private boolean isGuideViewShowing() {
        boolean isShow = false;
        // Counts as showing whenever the first fragment holds a guide view, which blocks queued
        // pop-ups.
        if (mFirstFragment != null && mFirstFragment.getGuideView() != null) {
            isShow = true;
        }
        return isShow;
    }

    /**
     * Returns the tab index of the given name. If the name is not found, it falls back to 0 and
     * makes the first label current; the list must not be empty.
     */
    private int findPositionByCategoryName(String categoryName) {
        for (int i = 0; i < goodsNameLabelList.size(); i++) {
            if (goodsNameLabelList.get(i).equals(categoryName)) {
                return i;
            }
        }
        currentCategory = goodsNameLabelList.get(0);
        return 0;
    }

    private String currentCategory;

    private SignTaskDialog signTaskDialog;

    private GoodsFragment mFirstFragment;

    private FresherDialog staticFresherDialog;
    private NewUserAwardDialog localFresherDialog;
    private Showable curOperationDialog;

    private DismissListener mDismissListener;

    /**
     * Static and holding only a weak reference, so a dialog that keeps this listener does not keep
     * the activity alive; once the activity is gone, dismissals do nothing.
     */
    private static class DismissListener implements DialogInterface.OnDismissListener {

        private WeakReference<MainActivity> activityRef;

        public DismissListener(MainActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            if (activityRef.get() != null) {
                activityRef.get().dismissQueueView();
            }
        }
    }


    /**
     * Handles the three actions registered in initReceiver: cancelling an appointment hides the
     * return entry, a sign reward refreshes the balance, and an update request blocks and clears
     * pop-ups.
     */
    private class CustomBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
                switch (intent.getAction()) {
                    case "action_cancel_order":
                        showBackAppointView(false, null);
                        break;
                    case "action_sign_refresh_coin":
                        getPresenter().getCoinsAmount();
                        break;
                    case "action_need_update":
                        needUpdate = true;
                        hideQueueView();
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
