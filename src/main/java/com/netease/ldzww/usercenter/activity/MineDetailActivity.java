/*
 * Shows the signed-in user's profile from UserSession: user id, nickname and avatar, with the
 * avatar loaded through Glide. Tapping the address row opens AddressListActivity, and tapping the
 * user id copies it to the clipboard and shows a short toast. Views are bound, listeners set and
 * the profile filled once, in that order, in onCreate.
 */
package com.netease.ldzww.usercenter.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.netease.basiclib.app.ZwwBaseActivity;
import com.netease.basiclib.http.model.ZwwUser;
import com.netease.basiclib.view.CircleImageView;
import com.netease.ldzww.R;
import com.netease.ldzww.context.AppServices;
import com.netease.ldzww.login.service.UserSession;
import com.netease.ldzww.usercenter.presenter.MineActivityPresenter;
import com.netease.ntespmmvp.factory.RequiresPresenter;

@RequiresPresenter(MineActivityPresenter.class)
public class MineDetailActivity extends ZwwBaseActivity implements View.OnClickListener {
    private RelativeLayout mineAddress;
    private TextView tvNickName;
    private TextView tvUserId;
    private CircleImageView ivUserHead;
    /**
     * Fetched from the system on the first copy and reused afterwards.
     */
    private ClipboardManager mClipboardManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_detail);
        setStatusbarResource(R.color.color_std_white);
        bindViews();
        setListener();
        init();
    }

    @Override
    protected void bindViews() {
        initToolbar(R.string.user_info);
        tvNickName = (TextView) findViewById(R.id.tv_nick_name);
        tvUserId = (TextView) findViewById(R.id.tv_user_id);
        ivUserHead = (CircleImageView) findViewById(R.id.iv_user_head);
        mineAddress = (RelativeLayout) findViewById(R.id.rl_mine_address);
    }

    @Override
    protected void setListener() {
        mineAddress.setOnClickListener(this);
        tvUserId.setOnClickListener(this);
    }

    @Override
    protected void init() {
        initUserInfo();
    }

    private void initUserInfo() {
        // Read once here; later profile changes appear only when the activity is created again.
        ZwwUser user = UserSession.getInstance().getUser();
        String nickName = user.getNickname();
        tvUserId.setText(user.getUserId());
        // An empty or null nickname falls back to getUrsMainName(), so the label is not left
        // blank.
        tvNickName.setText(TextUtils.isEmpty(nickName)?user.getUrsMainName():nickName);
        String headUrl = user.getPhotoUrl();
        // With no photo URL the default head picture is set directly; with one, that picture is
        // the placeholder while Glide loads, and dontAnimate skips the transition.
        if (!TextUtils.isEmpty(headUrl)) {
            Glide.with(AppServices.getInstance().getContext()).
                    load(headUrl)
                    .dontAnimate()
                    .placeholder(R.drawable.pic_userhead)
                    .into(ivUserHead);
        } else {
            ivUserHead.setImageResource(R.drawable.pic_userhead);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_mine_address:
                startActivity(AddressListActivity.class);
                break;
            case R.id.tv_user_id:
                // Copies the text currently shown, which is the user id set in initUserInfo.
                copyString(tvUserId.getText().toString());
                break;
        }
    }

    private void copyString(String msg) {
        // Empty text is ignored, so nothing is written to the clipboard and no toast appears.
        if (!TextUtils.isEmpty(msg)) {
            if (mClipboardManager == null) {
                mClipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            }
            mClipboardManager.setText(msg);
            showShortToast("复制成功");
        }
    }
}
