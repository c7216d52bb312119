/*
 * Shows a user's round avatar that, once bound, opens a goods-list screen on tap. It opens the
 * signed-in user's own list when the bound id matches the session's id, and another user's list
 * otherwise.
 */
package com.netease.ldzww.playroom.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.netease.basiclib.view.CircleImageView;
import com.netease.ldzww.login.service.UserSession;
import com.netease.ldzww.playroom.activity.OthersGoodsListActivity;
import com.netease.ldzww.usercenter.activity.GoodsListActivity;

public class UserPicView extends CircleImageView implements View.OnClickListener {
    private String userId;
    private String userPicUrl;

    public UserPicView(Context context) {
        super(context);
    }

    public UserPicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserPicView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only bind registers the click handler. The plain setters change the data but leave the view
     * unclickable if bind was never called.
     */
    public void bind(String userId, String userPicUrl){
        this.userId = userId;
        this.userPicUrl = userPicUrl;
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // An empty or null id makes the tap do nothing.
        if (!TextUtils.isEmpty(userId)) {
            openGoodsList(userId, userPicUrl);
        }
    }

    private void openGoodsList(String userId, String userPicUrl) {
        Intent intent = new Intent();

        String selfUserId = UserSession.getInstance().getUserId();

        // A null session id is treated as a different user, so the other-user screen opens.
        if (selfUserId != null && selfUserId.equals(userId)) {
            // The user's own list gets no extras. It reads the user from the session.
            intent.setClass(getContext(), GoodsListActivity.class);
            getContext().startActivity(intent);
        } else {
            intent.setClass(getContext(), OthersGoodsListActivity.class);
            // The other-user screen gets the id and the picture URL under the keys "userId" and
            // "userPic".
            intent.putExtra("userId", userId);
            intent.putExtra("userPic", userPicUrl);
            getContext().startActivity(intent);
        }
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserPicUrl() {
        return userPicUrl;
    }

    public void setUserPicUrl(String userPicUrl) {
        this.userPicUrl = userPicUrl;
    }
}
