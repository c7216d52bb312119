/*
 * Lists the debug and control actions in a RecyclerView. init fills mDebugItemList with eight
 * title/description pairs and hands the list to DebugInfoAdapter. DebugInfoAdapterClosure
 * dispatches clicks by row position 0 to 7, so the order of the entries here must match the order
 * of those cases.
 */
package com.netease.ldzww.usercenter.debug;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.netease.basiclib.app.ZwwBaseActivity;
import com.netease.ldzww.R;

import java.util.ArrayList;
import java.util.List;

public class DebugInfoActivity extends ZwwBaseActivity {
    private RecyclerView mRecyclerView;
    private DebugInfoAdapter mAdapter;
    /**
     * Created at declaration so init can append to it without a null check. Each run of init adds
     * all eight entries again.
     */
    private List<LogKeyValue> mDebugItemList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_info_list);
        bindViews();
        setListener();
        init();
    }

    @Override
    protected void bindViews() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void init() {
        initToolbar("调试与控制");

        // Row 0 is added first. Every later add takes the next position, ending with the app info
        // page at position 7.
        mDebugItemList.add(new LogKeyValue("上传自己的bigger log", "上传本人的日志文件"));
        mDebugItemList.add(new LogKeyValue("上传他人的bigger log", "需要填写要上传的人的userId"));
        mDebugItemList.add(new LogKeyValue("上传自己的云信 log", "需要指定日期"));
        mDebugItemList.add(new LogKeyValue("上传他人的云信 log", "需要填写要上传的人的userId并指定日期"));
        mDebugItemList.add(new LogKeyValue("上传自己的播放器log", "需要指定日期"));
        mDebugItemList.add(new LogKeyValue("上传他人的播放器log", "需要填写要上传的人的userId并指定日期"));
        mDebugItemList.add(new LogKeyValue("进入短链集合页", "点击短链，跳转到相应页面"));
        mDebugItemList.add(new LogKeyValue("进入应用信息页", "显示包名，渠道，设备号，push token等"));

        // The adapter receives this list. The rows shown come from it in the order it was filled.
        mAdapter = new DebugInfoAdapter(this, mDebugItemList);
        mRecyclerView.setAdapter(mAdapter);
        //去除默认动画
        mRecyclerView.setItemAnimator(null);
        // A RecyclerView lays nothing out until it has both an adapter and a layout manager, so
        // setting the layout manager after the adapter still works.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

}
