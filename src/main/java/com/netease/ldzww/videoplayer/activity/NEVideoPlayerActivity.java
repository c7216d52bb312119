/*
 * Plays one recorded or live video full screen: the stream at the "videoPath" extra, as the
 * "media_type" extra says, decoded in software unless "decode_type" is "hardware". Tapping the
 * video or the back key closes the screen; a stream that fails to open shows a toast and closes.
 */
package com.netease.ldzww.videoplayer.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.netease.basiclib.app.ZwwBaseActivity;
import com.netease.ldzww.playroom.nim.videoplayer.NEVideoView;
import com.netease.neliveplayer.sdk.NELivePlayer;
import com.netease.ntespmmvp.presenter.Presenter;

public class NEVideoPlayerActivity extends ZwwBaseActivity<Presenter> {

    private NEVideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        videoView = new NEVideoView(this);
        root.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(root);
        bindViews();
        setListener();
        init();
    }

    @Override
    protected void bindViews() {
    }

    @Override
    protected void setListener() {
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        videoView.setOnErrorListener(new NELivePlayer.OnErrorListener() {
            @Override
            public boolean onError(NELivePlayer mp, int what, int extra) {
                showShortToast("视频播放失败");
                finish();
                return true;
            }
        });
    }

    @Override
    protected void init() {
        String path = getIntent().getStringExtra("videoPath");
        if (path == null) {
            finish();
            return;
        }
        videoView.setVideoPath(path);
        videoView.setMediaType(getIntent().getStringExtra("media_type"));
        videoView.setHardwareDecoder("hardware".equals(getIntent().getStringExtra("decode_type")));
        videoView.startPlayback();
    }

    @Override
    protected void onDestroy() {
        videoView.releasePlayback();
        super.onDestroy();
    }
}
