/*
 * Shows a share panel that gathers share content from intent extras, image downloads and a
 * presenter request, then shares it to one of three channels chosen from a grid.
 * getSpecifiedShareData starts the flow: goods extras trigger a goods-image download that ends in
 * a ShareHandler message asking the presenter for share info, while webview extras are used
 * directly. The info callback either renders a poster bitmap or stores web page fields, and the
 * grid click reads these shared fields to pick between web page and image sharing. Weibo results
 * are turned into local broadcasts that ShareReceiver turns into a toast before closing the panel.
 */
package com.netease.ldzww.share.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.netease.basiclib.app.AppConfig;
import com.netease.basiclib.app.ZwwBaseActivity;
import com.netease.ldzww.R;
import com.netease.ldzww.http.model.GetShareInfo;
import com.netease.ldzww.http.model.ShareParam;
import com.netease.ldzww.share.presenter.SharePresenter;
import com.netease.ldzww.utils.ExtendIniManager;
import com.netease.ntespmmvp.factory.RequiresPresenter;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;

import java.lang.ref.WeakReference;
import java.util.List;

import plugin.webview.DensityUtils;
import plugin.webview.ShareCallbacks;
import plugin.webview.ShareChannelAdapter;
import plugin.webview.ShareHelper;
import plugin.webview.SharePosterRenderer;
import plugin.webview.WeChatShareHelper;

/**
 * 分享面板
 */
@RequiresPresenter(SharePresenter.class)  // 声明自己关联的presenter
public class ShareActivity extends ZwwBaseActivity<SharePresenter> implements WbShareCallback, ShareCallbacks.ShareInfoCallback {

    private RelativeLayout rootLayoutShare;
    private GridView gridView;
    private TextView mTvWindowTitle;               //窗口标题

    /**
     * Goods fields are filled from the intent only when a goods name extra is present; goodsId and
     * gameId are later forwarded to the presenter request.
     */
    private String goodsName;
    private String goodsPicUrl;
    private String goodsId;
    private String gameId;

    /**
     * Goods picture scaled to a fixed height, placed into ShareParam when a poster is rendered;
     * recycled in onDestroy.
     */
    private Bitmap goodsPicBitmap;
    private String entrance;

    //分享相关
    private String shareContent;
    /**
     * A non-empty shareTitle switches every channel from image sharing to web page sharing; these
     * fields come either from webview extras or from a type 2 share info response.
     */
    private String shareTitle;
    private String jumpUrl;
    private String imgUrl;

    /**
     * Registered in init and unregistered in onDestroy; stays null if init never ran, which
     * unRegisterShareReceiver checks.
     */
    private ShareReceiver shareReceiver;
    private boolean isLoading;

    /**
     * Created in init, so onNewIntent and the Weibo channel rely on init having run first.
     */
    private WbShareHandler wbShareHandler;

    /**
     * getSpecifiedShareData runs before bindViews and init, so it may already show the loading
     * dialog and start image downloads; wbShareHandler and the receiver only exist after init
     * returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_share);
        setStatusbarResource(R.color.half_transparent);
        getSpecifiedShareData();
        bindViews();
        setListener();
        init();
    }

    /**
     * Hands the returning intent to the Weibo SDK, which reports the outcome through the onWbShare
     * callbacks of this activity.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        wbShareHandler.doResultIntent(intent, this);
    }

    @Override
    protected void bindViews() {
        rootLayoutShare = (RelativeLayout) this.findViewById(R.id.root_layout_share);
        gridView = (GridView) this.findViewById(R.id.gridview_share_channel);
        mTvWindowTitle = (TextView) this.findViewById(R.id.tv_share_window_title);
    }

    /**
     * Share type 1 builds a poster from the response plus the goods name, goods bitmap and
     * entrance; type 2 keeps web page fields and may download a thumbnail; any other type only
     * closes the loading dialog.
     */
    @Override
    public void onGetShareInfoSucess(GetShareInfo data) {
        if (data.getShareType() == 1) {
            ShareParam shareParam = new ShareParam();
            shareParam.setUrl(data.getJumpUrl());
            shareParam.setDesc(data.getRemark());
            shareParam.setGoodsName(goodsName);
            shareParam.setInviteCode(data.getInviteCode());
            shareParam.setGoodsPic(goodsPicBitmap);
            shareParam.setEntrance(entrance);

            // goodsPicBitmap was set before the info request was sent, since every path that sends
            // the request message assigns it first.
            specifiedShareBitmap = SharePosterRenderer.createSharePoster(ShareActivity.this, shareParam);
            this.dismissLoadingDialog();
        } else if (data.getShareType() == 2) {
            shareTitle = data.getTitle();
            shareContent = data.getSubTitle();
            jumpUrl = data.getJumpUrl();
            imgUrl = data.getThumbnails();
            // With a thumbnail URL the dialog is closed by the download callbacks instead of here.
            if (!TextUtils.isEmpty(imgUrl)) {
                getSharePicBitmapByUrl(imgUrl);
            } else {
                this.dismissLoadingDialog();
            }
        } else {
            this.dismissLoadingDialog();
        }
    }

    /**
     * Only closes the dialog; specifiedShareBitmap stays unset, so a click falls back to the
     * bundled share image.
     */
    @Override
    public void onGetShareInfoFailed() {
        this.dismissLoadingDialog();
    }

    /**
     * 设置监听器
     */
    @Override
    protected void setListener() {

        /**
         * 设置灰色背景点击事件，点击之后关闭分享面板
         */
        rootLayoutShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        /**
         * 设置每个gridItem的点击事件
         */
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // position 0 and 1 both go through the WeChat helper, differing in the last argument
            // and in the timeline support check for position 1; position 2 goes through the Weibo
            // helper; other positions do nothing.
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long arg3) {

                Bitmap bitmap;
                // Falls back to the bundled share image when no bitmap was produced or when it was
                // recycled in onDestroy.
                if (specifiedShareBitmap == null || specifiedShareBitmap.isRecycled()) {
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_image);
                } else {
                    bitmap = specifiedShareBitmap;
                }

                switch (position) {
                    case 0:
                        if (WeChatShareHelper.getInstance().isWeChatInstalled()) {
                            // Web page sharing needs a title; without one only the bitmap is sent.
                            if (!TextUtils.isEmpty(shareTitle)) {
                                WeChatShareHelper.getInstance().shareWebpage(jumpUrl, shareTitle,
                                        shareContent, bitmap, false);
                            } else {
                                WeChatShareHelper.getInstance().shareImage(bitmap, false);
                            }
                        } else {
                            showShortToast("\u5c1a\u672a\u5b89\u88c5\u5fae\u4fe1\u5ba2\u6237\u7aef");
                        }
                        break;
                    case 1:
                        if (WeChatShareHelper.getInstance().isWeChatInstalled() && WeChatShareHelper.getInstance().isTimelineSupported()) {
                            if (!TextUtils.isEmpty(shareTitle)) {
                                WeChatShareHelper.getInstance().shareWebpage(jumpUrl, shareTitle,
                                        shareContent, bitmap, true);
                            } else {
                                WeChatShareHelper.getInstance().shareImage(bitmap, true);
                            }
                        } else if(!WeChatShareHelper.getInstance().isWeChatInstalled()){
                            showShortToast("\u5c1a\u672a\u5b89\u88c5\u5fae\u4fe1\u5ba2\u6237\u7aef");
                        }else{
                            showShortToast("\u60a8\u7684\u5fae\u4fe1\u7248\u672c\u6682\u4e0d\u652f\u6301\u670b\u53cb\u5708\u5206\u4eab");
                        }
                        break;
                    case 2:
                        // Scans the installed package list on every click, see isWeiboInstall.
                        if (isWeiboInstall(ShareActivity.this)) {
                            if (!TextUtils.isEmpty(shareTitle)) {
                                ShareHelper.shareWebpageMessage(wbShareHandler, bitmap, shareTitle, shareContent, jumpUrl, "快乐夹机");
                            } else {
                                ShareHelper.shareImage(wbShareHandler, bitmap);
                            }
                        } else {
                            showShortToast("\u5c1a\u672a\u5b89\u88c5\u65b0\u6d6a\u5fae\u535a\u5ba2\u6237\u7aef");
                        }
                        break;
                }
            }
        });

    }

    /**
     * 初始化数据
     */
    @Override
    protected void init() {
        // Sets up the channel grid, receiver, title text and Weibo handler; must run after
        // bindViews because it uses gridView and mTvWindowTitle.
        ShareChannelAdapter adapter = new ShareChannelAdapter(this);
        gridView.setAdapter(adapter);

        this.registerShareReceiver();

        // An empty or missing config value clears the title instead of leaving the layout text.
        String sharePromptInfo = ExtendIniManager.getInstance().getValue("warmingTips", "sharePromptInfo");
        if (!TextUtils.isEmpty(sharePromptInfo)) {
            mTvWindowTitle.setText(sharePromptInfo);
        } else {
            mTvWindowTitle.setText("");
        }

        // registerApp runs before any share request; the progress color is an ARGB int with full
        // alpha.
        wbShareHandler = new WbShareHandler(this);
        wbShareHandler.registerApp();
        wbShareHandler.setProgressColor(0xFFFCD930);
    }


    /**
     * Each Weibo callback sends one local broadcast with its action and this package;
     * ShareReceiver maps it to a toast and finishes.
     */
    @Override
    public void onWbShareSuccess() {
        Intent intent = new Intent();
        intent.setAction("share_success");
        intent.setPackage(getPackageName());
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onWbShareCancel() {
        Intent intent = new Intent();
        intent.setAction("share_cancel");
        intent.setPackage(getPackageName());
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onWbShareFail() {
        Intent intent = new Intent();
        intent.setAction("share_exception");
        intent.setPackage(getPackageName());
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Zero animation resources remove the transition when the panel leaves the foreground.
     */
    @Override
    protected void onPause() {
        overridePendingTransition(0, 0);
        super.onPause();
    }

    /**
     * Frees the bitmaps after super.onDestroy, so a grid click can no longer reach the recycled
     * share bitmap.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        resetValue();
        unRegisterShareReceiver();
        tryFreeShareBitmap();
    }

    /**
     * 重置成员变量
     */
    private void resetValue() {
        // Only the name and URL are cleared; the goods and game ids keep their values.
        this.goodsPicUrl = null;
        this.goodsName = null;
    }

    /**
     * 注册分享相关的广播接收器
     */
    private void registerShareReceiver() {
        // Uses LocalBroadcastManager, so only broadcasts sent inside this process with these three
        // actions reach the receiver.
        shareReceiver = new ShareReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("share_success");
        intentFilter.addAction("share_cancel");
        intentFilter.addAction("share_exception");
        LocalBroadcastManager.getInstance(this).registerReceiver(shareReceiver, intentFilter);
    }

    /**
     * 注销注册的广播接收器
     */
    private void unRegisterShareReceiver() {
        // Guards against onDestroy running when init did not register a receiver.
        if (shareReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(shareReceiver);
        }
    }

    /**
     * 检测手机是否装了新浪微博
     *
     * @param context
     * @return true: 表示安装了微博； false：表示未安装
     */
    public static boolean isWeiboInstall(Context context) {

        // Linear search over all installed packages with flags 0; returns true on the first
        // package name match and false for a null list.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        final List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                if (pinfo.get(i).packageName.equals("com.sina.weibo")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 尝试把分享图片占用的内存释放
     */
    private void tryFreeShareBitmap() {
        // Each bitmap is recycled and nulled only when set; nulling lets the click handler and
        // later calls see it as absent.
        if (specifiedShareBitmap != null) {
            specifiedShareBitmap.recycle();
            specifiedShareBitmap = null;
        }
        if (goodsPicBitmap != null) {
            goodsPicBitmap.recycle();
            goodsPicBitmap = null;
        }
    }

    /**
     * 获取指定的分享数据
     */
    private void getSpecifiedShareData() {
        // The goods branch wins over the entrance branches when a goods name is given; the
        // entrance extra is read in every case, because the handler later picks the request type
        // from it.
        Intent intent = getIntent();
        if (intent != null) {
            entrance = intent.getStringExtra(PARAM_ENTRANCE);
            // 分享商品数据
            if (!TextUtils.isEmpty(intent.getStringExtra(PARAM_GOODS_NAME))) {
                goodsName = intent.getStringExtra(PARAM_GOODS_NAME);
                goodsPicUrl = intent.getStringExtra(PARAM_GOODS_PIC_URL);
                goodsId = intent.getStringExtra(PARAM_GOODS_ID);
                gameId = intent.getStringExtra(PARAM_GAME_ID);
            } else if (!TextUtils.isEmpty(entrance)) { //分享webview和邀请
                // Webview sharing needs no server call: the extras fill the share fields and only
                // the image is downloaded.
                if (ENTRANCE_WEBVIEW.equals(entrance)) {
                    shareTitle = intent.getStringExtra(PARAM_SHARE_TITLE);
                    shareContent = intent.getStringExtra(PARAM_SHARE_CONTENT);
                    jumpUrl = intent.getStringExtra(PARAM_SHARE_JUMP_URL);
                    imgUrl = intent.getStringExtra(PARAM_SHARE_IMG_URL);
                    // The dialog stays up until the image download succeeds or fails; with no
                    // image URL it is closed at once.
                    showLoadingDialog(this, R.string.loading_string);

                    if (!TextUtils.isEmpty(imgUrl)) {
                        getSharePicBitmapByUrl(imgUrl);
                    } else {
                        dismissLoadingDialog();
                    }
                } else if (ENTRANCE_INVITE.equals(entrance)) {
                    // The invite entrance skips all image loading and requests share info straight
                    // away.
                    getHandler().sendEmptyMessage(MESSAGE_START_TO_GET_SHAREINFO);
                }
            }

            // Uses the field, so this is true only when the goods branch above ran.
            if (!TextUtils.isEmpty(goodsName)) {
                showLoadingDialog(this, R.string.loading_string);

                if (!TextUtils.isEmpty(goodsPicUrl)) {
                    getGoodsPicBitmapByUrl(goodsPicUrl);
                } else {
                    // Without a goods picture URL the bundled default icon is scaled to THUMB_SIZE
                    // height before the request is sent.
                    goodsPicBitmap = compressBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.goods_share_default_icon));
                    getHandler().sendEmptyMessage(MESSAGE_START_TO_GET_SHAREINFO);
                }
            }
        }
    }

    private ShareHandler handler;

    /**
     * Lazily creates one ShareHandler, bound to the Looper of the thread making the first call,
     * and reuses it for every later message.
     */
    private Handler getHandler() {
        if (handler == null) {
            handler = new ShareHandler(this);
        }
        return handler;
    }

    /**
     * 分享图片bitmap
     */
    private Bitmap specifiedShareBitmap;

    private static final String TAG = "ShareActivity";

    private static final int DATA_LENGTH = 32 * 1024;

    /**
     * 从指定的URL中获取bitmap
     */
    private void getSharePicBitmapByUrl(String url) {
        // Loads the URL as a bitmap; success stores a copy in specifiedShareBitmap and failure
        // stores the bundled share image, and both close the loading dialog.
        Glide
                .with(this)
                .load(url)
                .asBitmap()
                .listener(new RequestListener() {

                    // Returning false leaves Glide's own failure handling in place after the
                    // fallback is set.
                    @Override
                    public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
                        specifiedShareBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_image);
                        dismissLoadingDialog();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // Returning false lets the resource go on to the SimpleTarget below.
                        return false;
                    }
                })
                .into(new SimpleTarget() {

                    @Override
                    public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                        Bitmap bitmap = (Bitmap) resource;
                        if (bitmap != null) {
                            // The copy is a separate bitmap owned by this activity, which
                            // tryFreeShareBitmap may recycle without touching Glide's instance.
                            specifiedShareBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
                        }
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * 获取商品缩略图（用于拼装邀请码图片）
     */
    private void getGoodsPicBitmapByUrl(String url) {
        // Downloads the goods picture for the poster; both success and failure scale a bitmap to
        // 172dp height and then send the share info request message.
        Glide
                .with(this)
                .load(url)
                .asBitmap()
                .listener(new RequestListener() {

                    @Override
                    public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
                        // The default goods icon is used when the download fails, so the request
                        // is still sent.
                        goodsPicBitmap = compressBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.goods_share_default_icon), DensityUtils.dpToPx(AppConfig.getContext(), 172));
                        getHandler().sendEmptyMessage(MESSAGE_START_TO_GET_SHAREINFO);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(new SimpleTarget() {

                    @Override
                    public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                        Bitmap bitmap = (Bitmap) resource;
                        if (bitmap != null) {
                            // The message is only sent for a non-null bitmap.
                            goodsPicBitmap = compressBitmap(bitmap, DensityUtils.dpToPx(AppConfig.getContext(), 172));
                            getHandler().sendEmptyMessage(MESSAGE_START_TO_GET_SHAREINFO);
                        }
                    }
                });
    }

    private Bitmap compressBitmap(Bitmap bitmap) {
        // Keeps the aspect ratio with a height of THUMB_SIZE; e.g. a 500x400 bitmap gives 500/400
        // = 1.25, 1.25 * 250 = 312.5, truncated to 312, so the result is 312x250.
        int newWidth = (int) (((float) bitmap.getWidth() / bitmap.getHeight()) * THUMB_SIZE);
        return Bitmap.createScaledBitmap(bitmap, (int) (newWidth * 1.0f), (int) (THUMB_SIZE * 1.0f), true);
    }

    /**
     * Same scaling with a caller-supplied height; e.g. size 344 and a 300x600 bitmap give 0.5 *
     * 344 = 172, so the result is 172x344.
     */
    private Bitmap compressBitmap(Bitmap bitmap, int size) {
        int newWidth = (int) (((float) bitmap.getWidth() / bitmap.getHeight()) * size);
        return Bitmap.createScaledBitmap(bitmap, (int) (newWidth * 1.0f), (int) (size * 1.0f), true);
    }

    /**
     * handler 防止内存泄漏
     */
    private static class ShareHandler extends Handler {

        /**
         * Holds the activity weakly, so a queued message does not keep a destroyed activity alive;
         * messages arriving after it is collected are dropped.
         */
        WeakReference<ShareActivity> activityRef;

        ShareHandler(ShareActivity shareActivity) {
            activityRef = new WeakReference<>(shareActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // All activity fields are read here on the handler thread at message time, so the
            // values set before sendEmptyMessage are the ones used.
            ShareActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case MESSAGE_START_TO_GET_SHAREINFO: {
                        // Record success, record fail, room and game success all send goods and
                        // game ids; invite sends empty ids; any other entrance, including null,
                        // sends no request.
                        if (ENTRANCE_RECORD_SUCCESS.equals(activity.entrance)
                                || ENTRANCE_RECORD_FAIL.equals(activity.entrance)) {
                            activity.getPresenter().getShareInfo(activity.entrance, activity.goodsId, activity.gameId);
                        } else if (ENTRANCE_ROOM.equals(activity.entrance)) {
                            activity.getPresenter().getShareInfo(activity.entrance, activity.goodsId, activity.gameId);
                        } else if (ENTRANCE_INVITE.equals(activity.entrance)) {
                            activity.getPresenter().getShareInfo(activity.entrance, "", "");
                        } else if (ENTRANCE_GAME_SUCCESS.equals(activity.entrance)) {
                            activity.getPresenter().getShareInfo(activity.entrance, activity.goodsId, activity.gameId);
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * The only message code handled by ShareHandler.
     */
    private static final int MESSAGE_START_TO_GET_SHAREINFO = 255; //开始去获取分享面板信息
    private static final int MESSAGE_GENERATE_SPECIFIED_BITMAP_FINISHED = 254; //分享图片生成完毕
    /**
     * Intent extra keys shared by startShareActivity and getSpecifiedShareData.
     */
    public static final String PARAM_ENTRANCE = "entrance";       // 分享界面入口
    public static final String PARAM_GOODS_NAME = "goods_name"; //商品描述
    public static final String PARAM_GOODS_PIC_URL = "goods_pic_url"; //商品缩略图url
    public static final String PARAM_GOODS_ID = "goods_id"; //商品id
    public static final String PARAM_GAME_ID = "game_id"; //游戏id

    //由js传过来的参数值
    public static final String PARAM_SHARE_CONTENT = "content";                   // js share content 参数
    /**
     * Extra keys for web page sharing, read only for the webview entrance.
     */
    public static final String PARAM_SHARE_TITLE = "shareTitle";                 // js share shareTitle 参数
    public static final String PARAM_SHARE_JUMP_URL = "url";                   // js share url 参数
    public static final String PARAM_SHARE_IMG_URL = "imageUrl";                // js share imageUrl 参数

    // 定义入口枚举值
    public static final String ENTRANCE_ROOM = "share_room";                       // 房间分享信息
    /**
     * Entrance values, compared in getSpecifiedShareData and ShareHandler to choose the request.
     */
    public static final String ENTRANCE_WEBVIEW = "share_webview";                   // 网页分享信息
    public static final String ENTRANCE_RECORD_SUCCESS = "share_record_success";     // 抓娃娃中奖分享信息
    public static final String ENTRANCE_RECORD_FAIL = "share_record_fail";           // 抓娃娃未中奖分享信息
    public static final String ENTRANCE_GAME_SUCCESS = "share_game_success";         // 游戏中奖分享信息
    public static final String ENTRANCE_INVITE = "share_invite";                   // 邀请分享信息
    /**
     * Target height in pixels for the one-argument compressBitmap.
     */
    private static final int THUMB_SIZE = 250;


    /**
     * 分享结果的广播接收器
     */
    class ShareReceiver extends BroadcastReceiver {
        /**
         * Inner class, so it can show toasts and finish the enclosing activity directly.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // An intent with no action is ignored and leaves the panel open.
                if (TextUtils.isEmpty(intent.getAction())) {
                    return;
                }
                String action = intent.getAction();
                if (action.equals("share_success")) {
                    showShortToast(R.string.share_success);
                } else if (action.equals("share_cancel")) {
                    showShortToast(R.string.share_cancel);
                } else if (action.equals("share_exception")) {
                    showShortToast(R.string.share_exception);
                }
                // Any non-empty action closes the panel after its toast.
                finish();
            }

        }
    }

    /**
     * 开始分享页面
     *
     * @param context
     * @param goodsName   分享商品描述
     * @param goodsId     分享商品ID
     * @param goodsPicUrl 分享图片显示商品URL
     * @param gameId      游戏ID
     * @param entrance    分享界面入口
     */
    public static void startShareActivity(Context context,
                                          String goodsName,
                                          String goodsId,
                                          String goodsPicUrl,
                                          String gameId,
                                          String entrance) {
        // Fills only the goods and entrance extras, so this entry never takes the webview path; a
        // null or empty goods name with an invite entrance still reaches the invite request.
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra(PARAM_GOODS_NAME, goodsName);
        intent.putExtra(PARAM_GOODS_PIC_URL, goodsPicUrl);
        intent.putExtra(PARAM_GAME_ID, gameId);
        intent.putExtra(PARAM_GOODS_ID, goodsId);
        intent.putExtra(ShareActivity.PARAM_ENTRANCE, entrance);
        // NEW_TASK lets callers start the panel from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
