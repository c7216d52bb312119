/*
 * Shows the user's invite code, invitation count and earned rewards, and shares an invite picture
 * or webpage card to a WeChat chat, the WeChat timeline or Weibo. init starts two presenter
 * requests under a loading dialog. showInviteCodeSuccess fills the text views, while
 * onGetShareInfo decides what to share and stores it in fields that the grid's click handler reads
 * later. The share bitmap comes from a rendered poster, a Glide download, or a bundled drawable
 * fallback, and shareBitmapFromLoader records whether onDestroy may recycle it. Weibo share
 * results arrive through onNewIntent, are rebroadcast locally, and end as toasts from
 * ShareReceiver.
 */
package com.netease.ldzww.usercenter.activity;

import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.netease.basiclib.app.AppConfig;
import com.netease.basiclib.app.ZwwBaseActivity;
import com.netease.basiclib.view.CircleImageView;
import com.netease.ldzww.R;
import com.netease.ldzww.context.AppServices;
import com.netease.ldzww.http.model.GetShareInfo;
import com.netease.ldzww.http.model.InviteInfo;
import com.netease.ldzww.http.model.ShareParam;
import com.netease.ldzww.login.service.UserSession;
import com.netease.ldzww.usercenter.presenter.InvitePresenter;
import com.netease.ntespmmvp.factory.RequiresPresenter;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;

import java.util.List;

import plugin.webview.InviteShareContract;
import plugin.webview.ShareChannelAdapter;
import plugin.webview.ShareHelper;
import plugin.webview.SharePosterRenderer;
import plugin.webview.WeChatShareHelper;

/**
 * @类描述：邀请activity
 */
@RequiresPresenter(InvitePresenter.class)
public class InviteActivity extends ZwwBaseActivity<InvitePresenter> implements
        WbShareCallback, InviteShareContract.InviteShareView {
    private static final String TAG = "InviteActivity";

    @BindView(R.id.iv_user_head)
    CircleImageView mIvUserHead;
    @BindView(R.id.tv_invite_code)
    TextView mTvInviteCode;
    @BindView(R.id.btn_copy)
    Button mBtnCopy;
    @BindView(R.id.tv_invite_user_num)
    TextView mTvInviteUserNum;
    @BindView(R.id.tv_invite_prize)
    TextView mTvInvitePrize;
    @BindView(R.id.gridview_share_channel)
    GridView gridView;
    @BindView(R.id.tv_invite_desc)
    TextView mTvInviteDesc;

    private static final int THUMB_SIZE = 250;
    /**
     * Fetched on the first copy click and reused for later clicks.
     */
    private ClipboardManager mClipboardManager;
    /**
     * Set only when the share type is 2. When it is empty, every channel shares the bare image
     * instead of a webpage card.
     */
    private String shareTitle;
    private String shareContent;
    private String jumpUrl;
    private String imgUrl;
    /**
     * Used by every channel while it is non-null and not recycled. Otherwise each click decodes
     * the bundled share_image drawable again.
     */
    private Bitmap specifiedShareBitmap;
    /**
     * True only when specifiedShareBitmap was delivered by Glide, which owns that bitmap. In that
     * case onDestroy drops the reference without recycling it. Poster bitmaps keep this false and
     * are recycled.
     */
    private boolean shareBitmapFromLoader;

    /**
     * Registered in init and unregistered in onDestroy.
     */
    private ShareReceiver shareReceiver;
    /**
     * Created in init after WbSdk.install. Used by the Weibo grid item and by onNewIntent.
     */
    private WbShareHandler wbShareHandler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        setStatusbarResource(R.color.color_std_white);
        // Binding must happen before setListener and init, because both use the bound views.
        ButterKnife.bind(this);
        bindViews();
        setListener();
        init();
    }

    @Override
    protected void bindViews() {
        initToolbar(R.string.invite);
    }

    @Override
    protected void init() {
        // Each branch of onGetShareInfo, and the thumbnail download's success and failure paths,
        // call hideLoading to close this dialog.
        showLoading(R.string.loading_string);
        // The two requests are independent. Their results come back through showInviteCodeSuccess
        // and onGetShareInfo in whichever order they finish.
        getPresenter().getInviteCode();
        getPresenter().getShareInfo();
        initUserInfo();
        ShareChannelAdapter adapter = new ShareChannelAdapter(this);
        gridView.setAdapter(adapter);
        registerShareReceiver();

        // The Weibo SDK is installed before the share handler is built and registered, so the
        // handler sees an initialised SDK.
        WbSdk.install(this, new AuthInfo(this, AppConfig.pushAppId, AppConfig.homepageUrl, AppConfig.weiboScopes));
        wbShareHandler = new WbShareHandler(this);
        wbShareHandler.registerApp();
        wbShareHandler.setProgressColor(0xfffcd930);
    }

    private void initUserInfo() {
        String url = UserSession.getInstance().getUser().getPhotoUrl();
        // With no photo URL the default head picture is set directly. Otherwise it serves as the
        // placeholder while Glide loads the photo.
        if (!TextUtils.isEmpty(url)) {
            Glide.with(AppServices.getInstance().getContext()).load(url).dontAnimate()
                    .placeholder(R.drawable.pic_userhead)
                    .into(mIvUserHead);
        } else {
            mIvUserHead.setImageResource(R.drawable.pic_userhead);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //回收bitmap
        if(specifiedShareBitmap != null && !specifiedShareBitmap.isRecycled()){
            if (!shareBitmapFromLoader) {
                specifiedShareBitmap.recycle();
            }
            specifiedShareBitmap = null;
        }
        unRegisterShareReceiver();
    }

    /**
     * 根据图片地址获取分享bitmap
     * @param imagePath
     */
    private void getSharePicBitmapByUrl(String imagePath){
        // Loaded through the activity, so the request follows this activity's lifecycle. Success
        // and failure both close the loading dialog.
        Glide.with(this)
                .load(imagePath)
                .asBitmap()
                .listener(new RequestListener(){
                    // On failure the bundled picture becomes the share bitmap. Returning false
                    // leaves Glide's normal failure handling on the target in place.
                    @Override
                    public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
                        //图片下载失败，则使用本地资源图片
                        specifiedShareBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_image);
                        //隐藏Loading
                        hideLoading();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, boolean isFirstResource, boolean isFromMemoryCache) {
                        // Returning false lets Glide go on and hand the bitmap to the SimpleTarget
                        // below.
                        return false;
                    }
                })
                .into(new SimpleTarget() {
                          @Override
                          public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                              setSharePicBitmap((Bitmap)resource, glideAnimation);
                          }

                          public void setSharePicBitmap(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                              // The loader flag is set only together with a non-null bitmap, so
                              // the flag and the bitmap stay paired for onDestroy.
                              if (null != resource) {
                                  specifiedShareBitmap = resource;
                                  shareBitmapFromLoader = true;
                              }
                              //隐藏Loading
                              hideLoading();
                          }
                      }
                );
    }

    private Bitmap compressBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float sx = ((float) width / height);
        int curWidth = (int) (sx * THUMB_SIZE);

        return Bitmap.createScaledBitmap(bitmap, (int) (curWidth * 1.0F), (int) (1.0F * THUMB_SIZE), true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A Weibo share reports back through the intent delivered here. doResultIntent turns it
        // into one of the three onWbShare callbacks.
        wbShareHandler.doResultIntent(intent, this);
    }

    public void showLoading(int msgId) {
        showLoadingDialog(this, msgId);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showErrorToast(String errorMsg) {
        showShortToast(errorMsg);
    }

    @Override
    protected void setListener() {
        mBtnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClipboardManager == null) {
                    mClipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                }
                // Copies whatever the code view shows at click time, so it holds the real code
                // only after showInviteCodeSuccess has run.
                mClipboardManager.setText(mTvInviteCode.getText());
                showShortToast("复制成功");
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Bitmap bitmap;
                // The bitmap is chosen afresh on each click, so a share made before the share info
                // arrives uses the bundled image.
                if (specifiedShareBitmap != null && !specifiedShareBitmap.isRecycled()) {
                    bitmap = specifiedShareBitmap;
                } else {
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_image);
                }
                // Position 0 shares to a WeChat chat (final argument false), 1 to the WeChat
                // timeline (final argument true), and 2 to Weibo. Any other position does nothing.
                switch (position) {
                    case 0:
                        if (WeChatShareHelper.getInstance().isWeChatInstalled()) {
                            // A webpage card needs the title that only share type 2 provides.
                            // Without it, the bitmap alone is sent.
                            if(!TextUtils.isEmpty(shareTitle)){
                                WeChatShareHelper.getInstance().shareWebpage(jumpUrl,shareTitle,shareContent, bitmap, false);
                            }else {
                                WeChatShareHelper.getInstance().shareImage(bitmap,false);
                            }
                        } else {
                            showShortToast("您没有安装微信，安装后才能分享哦~");

                        }
                        break;
                    case 1:
                        // The timeline needs WeChat to be installed and timeline support as well.
                        // The else branch picks its toast by which of the two checks failed.
                        if(WeChatShareHelper.getInstance().isWeChatInstalled() && WeChatShareHelper.getInstance().isTimelineSupported()){
                            if(!TextUtils.isEmpty(shareTitle)){
                                WeChatShareHelper.getInstance().shareWebpage(jumpUrl,shareTitle,shareContent, bitmap, true);
                            }else {
                                WeChatShareHelper.getInstance().shareImage(bitmap,true);
                            }
                        }else{
                            if(!WeChatShareHelper.getInstance().isWeChatInstalled()){
                                showShortToast("您没有安装微信，安装后才能分享哦~");
                            }else{
                                showShortToast("您的微信版本暂不支持朋友圈分享");
                            }
                        }
                        break;
                    case 2:
                        // Weibo presence is found by scanning installed packages, not through the
                        // SDK.
                        if(isWeiboInstall(InviteActivity.this)){
                            if(!TextUtils.isEmpty(shareTitle)){
                                //图文
                                ShareHelper.shareWebpageMessage(wbShareHandler, bitmap, shareTitle, shareContent, jumpUrl, "示例应用");
                            }else {
                                //图片
                                ShareHelper.shareImage(wbShareHandler,bitmap);
                            }

                        }else {
                            showShortToast("您没有安装微博，安装后才能分享哦~");
                        }
                        break;
                }
            }
        });
    }

    private void registerShareReceiver() {
        shareReceiver = new ShareReceiver();
        IntentFilter filter = new IntentFilter();
        // These three actions are exactly the ones the onWbShare callbacks send and ShareReceiver
        // matches, so all three must change together.
        filter.addAction("share_success");
        filter.addAction("share_cancel");
        filter.addAction("share_exception");
        LocalBroadcastManager.getInstance(this).registerReceiver(shareReceiver, filter);
    }

    private void unRegisterShareReceiver() {
        // The null guard covers the case where init never ran registerShareReceiver before
        // onDestroy.
        if (shareReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(shareReceiver);
        }
    }

    @Override
    public void showInviteCodeSuccess(InviteInfo inviteInfo) {
        // The invite count is shown in red between grey text, via Html.fromHtml below.
        String text1 = "<font color = '#666666'> 您已邀请</font><font color = '#FF0000'>" + inviteInfo.getInviteNum() + "</font><font color = '#666666'>人</font>";
        StringBuilder builder = new StringBuilder();
        int insCoin = inviteInfo.getGiftNum();
        int couponPrice = inviteInfo.getCouponAmount();
        int numProduct = inviteInfo.getCommodityNum();
        // Rewards are appended in a fixed order: coins, coupon, dolls. Each part after the first
        // gets a "、" separator first. For example, giftNum 5, couponAmount 0 and commodityNum 2
        // give "5娃娃币、2个娃娃".
        if (insCoin > 0) {
            builder.append("<font color = '#FF0000'>" + insCoin + "</font><font color = '#666666'>娃娃币</font>");
        }
        if (couponPrice > 0) {
            if (!TextUtils.isEmpty(builder.toString())) {
                builder.append("<font color = '#666666'>、</font>");
            }
            builder.append("<font color = '#FF0000'>" + couponPrice + "元</font><font color = '#666666'>优惠券</font>");
        }
        if (numProduct > 0) {
            if (!TextUtils.isEmpty(builder.toString())) {
                builder.append("<font color = '#666666'>、</font>");
            }
            builder.append("<font color = '#FF0000'>" + numProduct + "个</font><font color = '#666666'>娃娃</font>");
        }
        // If any reward was added, the "共获得" prefix goes in front. If none was, the whole line
        // becomes the no-reward prompt.
        if (!TextUtils.isEmpty(builder.toString())) {
            builder.insert(0, "<font color = '#666666'>共获得</font>");
        }else{
            builder.append("<font color = '#666666'>没有获得奖励哦，快去邀请吧~</font>");
        }
        mTvInviteUserNum.setText(Html.fromHtml(text1));
        mTvInviteCode.setText(inviteInfo.getCode());
        mTvInvitePrize.setText(Html.fromHtml(builder.toString()));
        mTvInviteDesc.setText(inviteInfo.getDesc());
    }

    @Override
    public void onGetShareInfo(GetShareInfo getShareInfo) {
        // Type 1 renders a poster right away, type 2 stores webpage fields and may download a
        // thumbnail, and any other type only closes the dialog.
        if(getShareInfo.getShareType() == 1){//分享海报
            ShareParam shareParam = new ShareParam();
            shareParam.setUrl(getShareInfo.getJumpUrl());
            shareParam.setDesc(getShareInfo.getRemark());
            shareParam.setInviteCode(getShareInfo.getInviteCode());
            shareParam.setEntrance("share_invite");
            // shareBitmapFromLoader is not set here, so onDestroy recycles this poster.
            specifiedShareBitmap = SharePosterRenderer.createSharePoster(this, shareParam);
            hideLoading();
        }else if(getShareInfo.getShareType() == 2){//分享网页图文
            shareTitle = getShareInfo.getTitle();
            shareContent = getShareInfo.getSubTitle();
            jumpUrl = getShareInfo.getJumpUrl();
            imgUrl = getShareInfo.getThumbnails();
            // With no thumbnail URL, specifiedShareBitmap keeps its earlier value, so clicks fall
            // back to the bundled image.
            if(!TextUtils.isEmpty(imgUrl)){
                getSharePicBitmapByUrl(imgUrl);
            }else{
                hideLoading();
            }
        }else{
            hideLoading();
        }
    }

    /**
     * Returns true only if an installed package's name equals com.sina.weibo exactly. A null
     * package list counts as not installed.
     */
    public boolean isWeiboInstall(Context context){
        //拿到包管理者
        PackageManager pm = context.getPackageManager();
        //拿到所有的安裝信息
        List<PackageInfo> installedPackages = pm.getInstalledPackages(0);
        if(installedPackages!=null){

            for (int i = 0; i < installedPackages.size(); i++) {

                PackageInfo packageInfo = installedPackages.get(i);
                String packageName = packageInfo.packageName;
                if(packageName.equals("com.sina.weibo")){
                    return true;
                }

            }
        }
        return false;
    }

    @Override
    public void onWbShareSuccess() {
        // Each callback sends a package-scoped local broadcast. ShareReceiver turns it into a
        // toast, so success, cancel and failure are handled in one place.
        Intent s_intent = new Intent();
        s_intent.setAction("share_success");
        s_intent.setPackage(getPackageName());
        LocalBroadcastManager.getInstance(this).sendBroadcast(s_intent);
    }

    @Override
    public void onWbShareCancel() {
        Intent s_intent = new Intent();
        s_intent.setAction("share_cancel");
        s_intent.setPackage(getPackageName());
        LocalBroadcastManager.getInstance(this).sendBroadcast(s_intent);
    }

    @Override
    public void onWbShareFail() {
        Intent s_intent = new Intent();
        s_intent.setAction("share_exception");
        s_intent.setPackage(getPackageName());
        LocalBroadcastManager.getInstance(this).sendBroadcast(s_intent);
    }

    /**
     * An inner, non-static class, so it can call this activity's showShortToast.
     */
    class ShareReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent, an empty action or an unknown action shows no toast.
            if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
                String action = intent.getAction();
                if (action.equals("share_success")) {
                    showShortToast(R.string.share_success);
                } else if (action.equals("share_cancel")) {
                    showShortToast(R.string.share_cancel);
                } else if (action.equals("share_exception")) {
                    showShortToast(R.string.share_exception);
                }
            }
        }
    }
}
