/*
 * Shows a full-screen, two-page guide and records in AppPreferences that it has been shown as soon
 * as it opens. Tapping page 1 or its next button switches to page 2, and the previous button
 * switches back. Tapping page 2 or the done button closes the screen with result 200. The back key
 * is ignored, so leaving through page 2 is the only exit.
 */
package com.netease.ldzww.playroom.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.basiclib.app.ZwwBaseActivity;
import com.netease.ldzww.R;

import plugin.webview.AppPreferences;

/**
 * 新手引导页面
 *
 */
public class PlayRoomUserGuideActivity extends ZwwBaseActivity implements View.OnClickListener {

    /** 结果码为 200.*/
    public static final int RESULT_CODE = 200;

    private RelativeLayout mLayoutPage1;
    private TextView mTvNextPage;

    private RelativeLayout mLayoutPage2;
    private TextView mTvPrevPage;
    private TextView mTvDone;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws, so this and
        // the fullscreen flags come first.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_play_room_user_guide);

        // bindViews must run before setListener, because setListener calls methods on the views it
        // assigns.
        bindViews();
        setListener();
        init();
    }

    /**
     * Swallowing back keeps the guide open until it is finished from page 2.
     */
    @Override
    public void onBackPressed() {
        /*
         * 禁用返回键
         */
    }



    @Override
    protected void bindViews() {
        mLayoutPage1 = findViewById(R.id.layout_page1);
        mTvNextPage = findViewById(R.id.tv_next_page);

        mLayoutPage2 = findViewById(R.id.layout_page2);
        mTvPrevPage = findViewById(R.id.tv_prev_page);
        mTvDone = findViewById(R.id.tv_done);
    }


    @Override
    protected void setListener() {
        mTvNextPage.setOnClickListener(this);
        mTvPrevPage.setOnClickListener(this);
        mLayoutPage1.setOnClickListener(this);
        mLayoutPage2.setOnClickListener(this);
        mTvDone.setOnClickListener(this);
    }

    @Override
    protected void init() {
        // The flag is set on open, not on completion, so the guide counts as shown even if it is
        // never finished.
        AppPreferences.getInstance().setHasShownPlayUserGuide(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A tap anywhere on page 1 acts like the next button.
            case R.id.layout_page1:
            case R.id.tv_next_page:
                mLayoutPage1.setVisibility(View.GONE);
                mLayoutPage2.setVisibility(View.VISIBLE);
                break;
            // A tap anywhere on page 2 ends the guide, just like done.
            case R.id.layout_page2:
            case R.id.tv_done:
                // Callers must check for 200, because this is not RESULT_OK (-1).
                setResult(RESULT_CODE);
                finish();
                break;
            case R.id.tv_prev_page:
                mLayoutPage2.setVisibility(View.GONE);
                mLayoutPage1.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
