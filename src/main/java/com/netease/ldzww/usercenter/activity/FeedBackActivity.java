/*
 * Opens an in-app customer-service chat screen from the Unicorn SDK. onCreate binds the title and
 * back button, then showFeedback builds a ConsultSource from the intent extras. It then either
 * passes the logged-in user's identity to the SDK, or clears it and uses a bundled avatar for
 * guests. Finally it places the SDK's service message fragment into this layout. The avatar is
 * written to the static AppServices.ysfOptions rather than kept in this activity.
 */
package com.netease.ldzww.usercenter.activity;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.basiclib.app.ZwwBaseActivity;
import com.netease.basiclib.http.model.ZwwUser;
import com.netease.ldzww.R;
import com.netease.ldzww.context.AppServices;
import com.netease.ldzww.http.model.FeedBackParam;
import com.netease.ldzww.login.service.UserSession;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.ProductDetail;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.qiyukf.unicorn.ui.fragment.ServiceMessageFragment;

public class FeedBackActivity extends ZwwBaseActivity {
    /**
     * Built only when a FeedBackParam extra is present; otherwise it stays null and the consult
     * source carries no product card.
     */
    private ProductDetail mProductDetail;
    private FeedBackParam mParam;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        setStatusbarResource(R.color.color_std_white);

        bindViews();
        setListener();
        showFeedback();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Assigned in bindViews, which onCreate calls before showFeedback, so setTitle has a view to
     * write to once the fragment is attached.
     */
    private TextView tvTitle;

    @Override protected void bindViews() {
        tvTitle = (TextView) findViewById(R.id.title);
    }

    @Override protected void setListener() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                FeedBackActivity.this.finish();
            }
        });
    }

    @Override protected void init() {
    }

    /**
     * Routes setTitle calls to the custom toolbar TextView instead of the window title.
     */
    @Override public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    private void showFeedback() {
        // getStringExtra returns null when the extra is absent, so with any intent this default is
        // replaced, possibly by null.
        String entrance = "default";
        if (getIntent() != null) {
            entrance = getIntent().getStringExtra("entrance");
            mParam = (FeedBackParam) getIntent().getExtras().getSerializable("FeedBackParam");
        }

        String sourceUrl = "https://feedback.example";
        // With a param, its URL replaces the default source URL and also becomes the product
        // card's link.
        if (mParam != null) {
            sourceUrl = mParam.getUrl();
            mProductDetail =
                    new ProductDetail.Builder().setTitle(mParam.getTitle()).setDesc(mParam.getDesc()).setPicture(mParam.getPicture())
                            .setUrl(mParam.getUrl()).setShow(0).create();
        }
        ConsultSource sour = new ConsultSource(sourceUrl, entrance, "notice");
        if (mProductDetail != null) {
            sour.productDetail = mProductDetail;
        }

        if (UserSession.getInstance().isLoggedIn()) {
            ZwwUser user = UserSession.getInstance().getUser();
            // Logged in: the right-hand avatar in the chat is the user's photo URL, and the SDK
            // gets the user's identity.
            AppServices.ysfOptions.uiCustomization.rightAvatar = user.getPhotoUrl();
            Log.e("test", " user = " + user);
            setUserInfo(user);
        } else {
            Uri iconUriResourceId = Uri.parse(
                    ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getResources().getResourcePackageName(R.drawable.pic_userhead) + '/'
                            + getResources().getResourceTypeName(R.drawable.pic_userhead) + '/' + getResources().getResourceEntryName(
                            R.drawable.pic_userhead));
            AppServices.ysfOptions.uiCustomization.rightAvatar = iconUriResourceId.toString();
            // Passing null clears any identity set by an earlier logged-in session, so a guest is
            // not shown as that user.
            Unicorn.setUserInfo(null);
        }

        // The fragment is created after user info and avatar are set, so it is built with the
        // current identity.
        ServiceMessageFragment serviceMessageFragment =
                Unicorn.newServiceFragment("客服", sour, (LinearLayout) findViewById(R.id.icon_container));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.feedback_container, serviceMessageFragment);
        try {
            // commitAllowingStateLoss lets the fragment be attached even if the activity state has
            // already been saved, at the cost of losing the transaction on restore.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
        }
    }

    private void setUserInfo(ZwwUser user) {
        YSFUserInfo userInfo = new YSFUserInfo();
        userInfo.userId = user.getUserId();
        userInfo.authToken = user.getLoginToken();
        // Builds the SDK's JSON key/value array by string concatenation: real_name gets the user
        // id, email gets the account id, mobile_phone is hidden, and avatar gets the photo URL.
        userInfo.data = "[{\"key\":\"real_name\", \"value\":\"" + user.getUserId() + "\"}" + ",{\"key\":\"mobile_phone\", \"hidden\":true}"
                + ",{\"key\":\"email\", \"value\":\"" + user.getAccountId() + "\"}" + ",{\"key\":\"avatar\", \"value\": \"" + user
                .getPhotoUrl() + "\"}]";
        Unicorn.setUserInfo(userInfo);
    }
}
