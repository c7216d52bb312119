/*
 * Shows a paged list of appeal records with pull-to-refresh and load-more, driven by a presenter
 * that answers through the view-contract methods. onCreate binds the views, wires the refresh
 * listener, then init hooks the adapter to a shared record list and starts a refresh. The
 * presenter replies with refreshDataSuccess/Failed, loadMoreDataSuccess/Failed, and the empty,
 * network-error or normal state methods, which switch which layout is visible. Two flags,
 * isRefreshing and isLoadMore, stop a second request of the same kind from being sent while one is
 * pending; the matching callbacks clear them. Most methods first ask the static patch hook and, if
 * it claims the call, hand it over and return without running their own body.
 */
package com.netease.ldzww.usercenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.basiclib.app.ZwwBaseActivity;
import com.netease.basiclib.view.pulltorefreshview.OnRefreshListener;
import com.netease.basiclib.view.pulltorefreshview.RefreshView;
import com.netease.ldzww.R;
import com.netease.ldzww.context.AppServices;
import com.netease.ldzww.http.model.AppealRecord;
import com.netease.ldzww.usercenter.adapter.AppealRecordAdapter;
import com.netease.ldzww.usercenter.presenter.AppealRecordPresenter;
import com.netease.ldzww.usercenter.presenter.GameRecordPresenter;
import com.netease.ldzww.videoplayer.activity.NEVideoPlayerActivity;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.ntespmmvp.factory.RequiresPresenter;

import java.util.ArrayList;
import java.util.List;

import plugin.webview.AppealRecordContract;
import plugin.webview.StringUtils;

@RequiresPresenter(AppealRecordPresenter.class)
public class AppealRecordActivity extends ZwwBaseActivity<AppealRecordPresenter> implements View.OnClickListener,
        AppealRecordAdapter.OnVideoIconClickListener, AppealRecordContract.AppealRecordView {
    /**
     * Patch hook shared by all instances; when set and isNeedPatch returns true for a method's
     * numeric id, accessDispatch runs instead of that method's body.
     */
    static LedeIncementalChange $ledeIncementalChange;

    @BindView(R.id.list_view)
    ListView                 mListView;
    @BindView(R.id.refresh_view)
    RefreshView              mRefreshView;
    @BindView(R.id.layout_root)
    LinearLayout             mLayoutRoot;
    @BindView(R.id.layout_network_error)
    RelativeLayout           layoutNetworkError;
    @BindView(R.id.layout_empty_data)
    RelativeLayout           layoutEmptyData;
    @BindView(R.id.btn_reload)
    Button                   btnReload;

    /**
     * Found inside layoutEmptyData by bindViews rather than bound by ButterKnife.
     */
    private TextView         tvNoItemTip;
    /**
     * Built lazily by initNoMoreView on first need and reused as the list's only footer.
     */
    private LinearLayout     layoutNoMore;

    private AppealRecordAdapter mAdapter;
    /**
     * The same list instance is given to the adapter in init, so callbacks mutate it in place and
     * then notify the adapter; assigning a new list here would leave the adapter showing the old
     * one.
     */
    private List<AppealRecord>      mRecordList;
    /**
     * Set when a refresh request is sent; cleared by refreshDataSuccess, refreshDataFailed and the
     * three state-view methods.
     */
    private boolean          isRefreshing = false;
    /**
     * Set when a load-more request is sent; cleared only by loadMoreDataSuccess and
     * loadMoreDataFailed.
     */
    private boolean          isLoadMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -641568046, new Object[]{savedInstanceState})) {
            $ledeIncementalChange.accessDispatch(this, -641568046, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appeal_record);
        // Must run before bindViews, which dereferences mRefreshView and layoutEmptyData.
        ButterKnife.bind(this);
        setStatusbarResource(R.color.color_std_white);
        bindViews();
        setListener();
        // Runs last because it writes to tvNoItemTip, which bindViews looks up.
        init();
    }

    @Override
    protected void bindViews() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -140302280, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -140302280);
            return;
        }
        initToolbar(R.string.appeal_detail);
        mRefreshView.setEnableRefresh(true);
        mRefreshView.setEnableLoadMore(true);
        mRefreshView.setAutoLoadMore(true);
        tvNoItemTip = (TextView)layoutEmptyData.findViewById(R.id.tv_no_item_tip);
    }

    @Override
    protected void setListener() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1031036093, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 1031036093);
            return;
        }
        // Pull-to-refresh goes through doRefresh so it shares the isRefreshing guard with the
        // reload button.
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                doRefresh();
            }

            @Override
            public void onLoadMore() {
                // Ignores repeated load-more triggers until the current request answers.
                if(!isLoadMore) {
                    isLoadMore = true;
                    // The page number is derived from how many records are already held; see
                    // getPageIndex.
                    getPresenter().loadMoreData(getPageIndex());
                }
            }
        });
    }

    private void doRefresh() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1847846825, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1847846825);
            return;
        }
        // A refresh while one is pending is dropped rather than queued.
        if(!isRefreshing) {
            isRefreshing = true;
            getPresenter().refreshData();
        }
    }

    @Override
    protected void init() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 267248023, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 267248023);
            return;
        }
        tvNoItemTip.setText(R.string.empty_data_tip);
        mRecordList = new ArrayList<>();
        mAdapter = new AppealRecordAdapter(this, mRecordList);
        mAdapter.setOnVideoIconClickListener(this);
        mListView.setAdapter(mAdapter);
        mRefreshView.startRefresh();
    }

    @Override
    @TransformedDCSDK
    public void onClick(View v) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1912803358, new Object[]{v})) {
            $ledeIncementalChange.accessDispatch(this, -1912803358, v);
            return;
        }
        // When the monitor consumes the click, the handler still calls onViewClickEnd so each
        // onViewClick is paired with an end call.
        if(Monitor.onViewClick(v)) {
            Monitor.onViewClickEnd(null);
            return;
        }
        // Only the reload button is handled; its listener is attached in showNetworkErrorView.
        switch (v.getId()) {
            case R.id.btn_reload:
                doRefresh();
                break;
        }
        Monitor.onViewClickEnd(null);
    }

    @Override
    public void showLoading(String message) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1929987888, new Object[]{message})) {
            $ledeIncementalChange.accessDispatch(this, -1929987888, message);
            return;
        }
        showLoadingDialog(this, message);
    }

    @Override
    public void hideLoading() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1360743135, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1360743135);
            return;
        }
        dismissLoadingDialog();
    }

    @Override
    public void showErrorToast(String str) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -722180755, new Object[]{str})) {
            $ledeIncementalChange.accessDispatch(this, -722180755, str);
            return;
        }
        showShortToast(str);
    }

    @Override
    public void showEmptyDataView() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 479353574, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 479353574);
            return;
        }
        // Clearing the flag here lets a later pull or reload start a new refresh.
        isRefreshing = false;
        mRefreshView.setVisibility(View.GONE);
        layoutNetworkError.setVisibility(View.GONE);
        layoutEmptyData.setVisibility(View.VISIBLE);
        // Unlike the network-error and normal views, this one also dismisses the loading dialog.
        hideLoading();
    }

    @Override
    public void showNetworkErrorView() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1272222179, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 1272222179);
            return;
        }
        isRefreshing = false;
        mRefreshView.setVisibility(View.GONE);
        layoutNetworkError.setVisibility(View.VISIBLE);
        layoutEmptyData.setVisibility(View.GONE);
        // The reload button's listener is set each time this view is shown, routing taps to
        // onClick and then doRefresh.
        btnReload.setOnClickListener(this);
    }

    @Override
    public void showNormalStatusView() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -975888862, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -975888862);
            return;
        }
        isRefreshing = false;
        mRefreshView.setVisibility(View.VISIBLE);
        layoutNetworkError.setVisibility(View.GONE);
        layoutEmptyData.setVisibility(View.GONE);
    }

    @Override
    public void refreshDataSuccess(List<AppealRecord> data) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1404668822, new Object[]{data})) {
            $ledeIncementalChange.accessDispatch(this, 1404668822, data);
            return;
        }
        Log.e("test", "refreshDataSuccess, data.size = " + data.size());
        isRefreshing = false;
        mRefreshView.finishRefresh();

        // Contents are replaced in place so the adapter's reference stays valid.
        mRecordList.clear();
        for (AppealRecord e : data) {
            mRecordList.add(e);
        }

        // Any existing footer is removed first so a stale "no more" row does not survive a refresh
        // that returns a full page.
        if(mListView.getFooterViewsCount() > 0) {
            mListView.removeFooterView(layoutNoMore);
        }
        mAdapter.notifyDataSetChanged();

        // A page shorter than the page size means the end was reached, so load-more is switched
        // off; otherwise it is switched back on in case an earlier short page disabled it.
        if(data.size() < GameRecordPresenter.PAGE_SIZE) {
            if(mListView.getFooterViewsCount() == 0) {
                if(layoutNoMore == null) {
                    initNoMoreView();
                }
                // The footer is added only when at least 10 records came back; a shorter result
                // gets no footer, but load-more is still disabled below.
                if(data.size() >= 10) {
                    // The adapter is cleared and set again around addFooterView so the ListView
                    // wraps it together with the footer; older Android versions reject adding a
                    // footer once an adapter is set.
                    mListView.setAdapter(null);
                    mListView.addFooterView(layoutNoMore);
                    mListView.setAdapter(mAdapter);
                }
            }

            mRefreshView.setEnableLoadMore(false);
            mRefreshView.setAutoLoadMore(false);
        } else {
            mRefreshView.setEnableLoadMore(true);
            mRefreshView.setAutoLoadMore(true);
        }

        // Jumps back to the first row after the list is replaced.
        mListView.setSelection(0);
        hideLoading();
    }

    @Override
    public void refreshDataFailed() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 10761545, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 10761545);
            return;
        }
        // On failure the records already shown are kept; only the flag and the indicator are
        // reset.
        isRefreshing = false;
        mRefreshView.finishRefresh();
    }

    @Override
    public void loadMoreDataSuccess(List<AppealRecord> data) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 881704214, new Object[]{data})) {
            $ledeIncementalChange.accessDispatch(this, 881704214, data);
            return;
        }
        Log.e("test", "loadMoreDataSuccess, data.size = " + data.size());
        isLoadMore = false;
        mRefreshView.finishLoadMore();

        // New records are appended after the existing ones, keeping the adapter's list instance.
        for (AppealRecord e : data) {
            mRecordList.add(e);
        }
        mAdapter.notifyDataSetChanged();

        // A short page ends paging; here the footer is added whatever the page's length, unlike
        // after a refresh.
        if(data.size() < AppealRecordPresenter.PAGE_SIZE) {
            mRefreshView.setEnableLoadMore(false);
            mRefreshView.setAutoLoadMore(false);

            // The footer count check stops a second copy of the footer being added.
            if(mListView.getFooterViewsCount() == 0) {
                if(layoutNoMore == null) {
                    initNoMoreView();
                }
                mListView.setAdapter(null);
                mListView.addFooterView(layoutNoMore);
                mListView.setAdapter(mAdapter);
            }

        }
    }

    @Override
    public void loadMoreDataFailed() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 802214857, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 802214857);
            return;
        }
        isLoadMore = false;
        mRefreshView.finishLoadMore();
    }

    private void initNoMoreView() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 869416114, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 869416114);
            return;
        }
        // Builds a full-width row 40 dp tall holding one centered grey text view.
        layoutNoMore = new LinearLayout(this);
        TextView textView = new TextView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.height = StringUtils.dp2px(this, 40);
        textView.setText(R.string.no_more);
        textView.setTextColor(ContextCompat.getColor(this, R.color.color_std_grey));
        // The size is read in pixels from a dimension resource through the application context, so
        // it is passed with COMPLEX_UNIT_PX rather than as sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppServices.getInstance().getContext().getResources().getDimension(R.dimen.custom_mini_text_size));
        textView.setGravity(Gravity.CENTER);
        layoutNoMore.addView(textView, params);
    }

    /**
     * Returns a 1-based page number from the current record count and page size P: an empty or
     * null list gives 1; 2P records give 2P/P+1 = 3; 2P+5 records give 2+2 = 4.
     */
    private int getPageIndex() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1858216249, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, -1858216249)).intValue();
        }
        if(mRecordList == null || mRecordList.size() == 0) {
            return 1;
        } else {
            if(mRecordList.size()%GameRecordPresenter.PAGE_SIZE == 0) {
                return mRecordList.size() / GameRecordPresenter.PAGE_SIZE + 1;
            } else {
                return mRecordList.size() / GameRecordPresenter.PAGE_SIZE + 2;
            }
        }
    }

    @Override
    public void onVideoIconClick(int position) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1725745449, new Object[]{new Integer(position)})) {
            $ledeIncementalChange.accessDispatch(this, 1725745449, new Integer(position));
            return;
        }
        // Positions past the end of the list are ignored.
        if (position < mRecordList.size()) {
            Intent intent = new Intent();
            intent.setClass(this, NEVideoPlayerActivity.class);
            // The player is opened as a live stream with software decoding.
            intent.putExtra("media_type", "livestream");
            intent.putExtra("decode_type", "software");
            String videoPath = mRecordList.get(position).getVideo();
            // No player is started when the record's video path is empty by StringUtils.isEmpty.
            if (!StringUtils.isEmpty((CharSequence) videoPath)) {
                intent.putExtra("videoPath", videoPath);
                startActivity(intent);
            }
        }
    }

    // Lets a hot patch invoke superclass methods of this activity.
    public Object _access$super(Object o, int i, Object[] os) {
        // Only the onCreate id is forwarded, to the superclass onCreate; any other id does
        // nothing, and the method always returns null.
        if (i == -641568046) {
            super.onCreate((Bundle) os[0]);
        }
        return null;
    }
}
