/*
 * Shows one goods category as a two-column grid, seeded from a JSON list passed in the fragment
 * arguments and extended page by page through the presenter's load-more call. Presenter callbacks
 * swap between the grid and a network-error layout, append pages, or open PlayRoomActivity. While
 * the fragment lives, each listed goods id is subscribed to a socket push topic; status messages
 * of type 9 update the matching row in place, and onDestroy drops all subscriptions. A guide can
 * circle the first grid cell and loop a hand-tap animation until the user skips or dismisses it,
 * which then asks the presenter for new-user goods.
 */
package com.netease.ldzww.main.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.netease.basiclib.app.LazyLoadBaseFragment;
import com.netease.basiclib.socket.SocketPushManager;
import com.netease.basiclib.socket.Subscriber;
import com.netease.basiclib.socket.Topic;
import com.netease.ldzww.R;
import com.netease.ldzww.context.AppServices;
import com.netease.ldzww.http.model.GoodsItemInfo;
import com.netease.ldzww.http.model.SocketGoodsStatusMessage;
import com.netease.ldzww.main.adapter.GoodsItemInfoAdapter;
import com.netease.ldzww.main.presenter.GoodsFragmentPresenter;
import com.netease.ldzww.main.view.AnimationImageView;
import com.netease.ldzww.main.view.GuideView;
import com.netease.ldzww.main.view.RoundSpotLoadMoreFooter;
import com.netease.ldzww.main.view.SpaceItemDecoration;
import com.netease.ldzww.main.view.TipsView;
import com.netease.ldzww.playroom.activity.PlayRoomActivity;
import com.netease.ntespmmvp.factory.RequiresPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import plugin.webview.GoodsContract;
import plugin.webview.JsonParser;
import plugin.webview.LoadMoreListener;
import plugin.webview.RefreshContainer;
import plugin.webview.StringUtils;

/**
 * Serves as the view for GoodsFragmentPresenter and as the adapter's click listener, so presenter
 * results and item taps both arrive at the methods below.
 */
@RequiresPresenter(GoodsFragmentPresenter.class)
public class GoodsFragment extends LazyLoadBaseFragment<GoodsFragmentPresenter> implements GoodsItemInfoAdapter.ItemClickListener, GoodsContract.GoodsView {

    /**
     * Argument keys written by newInstance and read back in onCreate; the two must stay identical.
     */
    private static final String GOODS_CATEGORY_ID = "goods_category_id";
    private static final String GOODS_ITEM_INFO_LIST_JSON = "goods_item_info_list_json";

    // socket数据类型
    public static final int SOCKET_MESSAGE_TYPE_GOODS_STATUS = 9;

    private static final String TAG = "GoodsFragment";
    /**
     * Inflated once and reused whenever the view is recreated; onCreateView detaches it from any
     * earlier parent before returning it.
     */
    private View rootView;
    private RecyclerView recyclerView;
    private GridLayoutManager mLayoutManager;
    private GoodsItemInfoAdapter goodsItemInfoAdapter;
    private RoundSpotLoadMoreFooter classicsFooter;
    private SmartRefreshLayout refreshView;
    private RelativeLayout layoutNetworkError;
    private Button btnReload;

    private String goodsCategoryId;

    /**
     * The same list object is handed to GoodsItemInfoAdapter, so it is changed in place with clear
     * and addAll, followed by a notify call, and never reassigned.
     */
    private List<GoodsItemInfo> goodsItemInfoList = new ArrayList<>();

    /**
     * Records each topic with the subscriber registered for it, so onDestroy can unsubscribe
     * exactly those pairs.
     */
    private Map<Topic, Subscriber> subscriberMap = new HashMap<>();


    private GuideView mGuideView;
    private TipsView mTipsView;
    /**
     * Set in showGuideView and reused by the animation as the starting vertical offset of the hand
     * image.
     */
    private int radius;

    /**
     * Posts both the delayed load-more request and the repeating guide animation runnable.
     */
    private Handler mHandler = new Handler();

    /**
     * Packs the category id and the raw JSON list into arguments so they survive fragment
     * recreation; onCreate parses them back.
     */
    public static GoodsFragment newInstance(String goodsCategoryId, String goodsListJson) {
        GoodsFragment goodsFragment = new GoodsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(GOODS_CATEGORY_ID, goodsCategoryId);
        bundle.putString(GOODS_ITEM_INFO_LIST_JSON, goodsListJson);
        goodsFragment.setArguments(bundle);
        return goodsFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is filled only while empty, so a repeated onCreate on the same instance does
        // not append the parsed items twice.
        if (getArguments() != null) {
            goodsCategoryId = getArguments().getString(GOODS_CATEGORY_ID);
            String goodsListJson = getArguments().getString(GOODS_ITEM_INFO_LIST_JSON);
            // Parses the JSON as a List of GoodsItemInfo and casts it to ArrayList; the addAll
            // below needs a non-null result.
            ArrayList<GoodsItemInfo> list = (ArrayList<GoodsItemInfo>) JsonParser.getInstance().parseCollection(goodsListJson, List.class, GoodsItemInfo.class);
            if (goodsItemInfoList.isEmpty()) {
                goodsItemInfoList.addAll(list);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Binding, listeners and init run only on the first call; later calls return the cached
        // view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home_page, container, false);
            isPrepared = true;
            bindViews(rootView);
            setListener();
            init();
        }
        // A cached view may still be attached to an earlier container; Android rejects adding a
        // view that already has a parent, so it is removed first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    protected void onInvisible() {
    }

    /**
     * Nothing is fetched lazily, because the first page comes from the arguments parsed in
     * onCreate.
     */
    @Override
    protected void lazyLoad() {
    }

    @Override
    protected void bindViews(View rootView) {
        // When the inherited checkState fails, nothing is bound and the view fields stay null;
        // setListener and init check it as well.
        if (!checkState()) return;
        btnReload = (Button) this.rootView.findViewById(R.id.btn_reload);
        layoutNetworkError = (RelativeLayout) this.rootView.findViewById(R.id.layout_network_error_goods_fragment);
        refreshView = (SmartRefreshLayout) this.rootView.findViewById(R.id.refresh_view);
        classicsFooter = (RoundSpotLoadMoreFooter) this.rootView.findViewById(R.id.classic_footer_view);
        recyclerView = (RecyclerView) this.rootView.findViewById(R.id.recycler_view);
        // Two columns scrolling vertically; the item spacing is 10dp converted to pixels for the
        // device density.
        mLayoutManager = new GridLayoutManager(getActivity(), 2);
        mLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(StringUtils.dpToPx(getActivity(), 10)));
        recyclerView.setHasFixedSize(true);
        goodsItemInfoAdapter = new GoodsItemInfoAdapter(getActivity(), goodsItemInfoList);
        recyclerView.setAdapter(goodsItemInfoAdapter);
        refreshView.a(false);
        refreshView.b(true);
    }

    @Override
    protected void setListener() {
        if (!checkState()) return;
        goodsItemInfoAdapter.setItemClickListener(this);
        //加载更多
        refreshView.a(new LoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshContainer refreshLayout) {
                // The presenter call is deferred by 200 ms; its result comes back through
                // loadMoreGoodsListSuccess or loadMoreGoodsListFailed.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getPresenter().loadMoreGoodsList(goodsCategoryId);
                    }
                },200);
            }
        });
        btnReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the footer before refetching the first page; the result arrives in
                // refreshGoodsListInfo or refreshGoodsListInfoFailed.
                resetLoadMoreStatus();
                getPresenter().getGoodsList(goodsCategoryId);
            }
        });
    }

    private void resetLoadMoreStatus() {
        if (!checkState()) return;
        if (refreshView != null) {
            refreshView.d(false);
            // A new footer instance is built on every reset instead of reusing classicsFooter.
            RoundSpotLoadMoreFooter roundSpotLoadMoreFooter = new RoundSpotLoadMoreFooter(getActivity());
            refreshView.a(roundSpotLoadMoreFooter);
        }
    }

    @Override
    protected void init() {
        if (!checkState()) return;
        if (refreshView != null) {
            refreshView.a(classicsFooter);
        }
        if (goodsItemInfoAdapter != null) {
            goodsItemInfoAdapter.notifyDataSetChanged();
        }

        // An initial list of fewer than 15 items gets d(true), the same threshold
        // loadMoreGoodsListSuccess applies to each appended page; for example 9 items from the
        // arguments trigger it and 15 do not.
        if (goodsItemInfoList.size() < 15) {
            if (refreshView != null) {
                refreshView.d(true);
            }
        }
    }

    @Override
    public void refreshGoodsListInfo(List<GoodsItemInfo> goodsItemInfoList) {
        // Replaces the whole list with the fetched page and shows the grid again after a possible
        // network-error state.
        showNormalStatus();
        this.goodsItemInfoList.clear();
        this.goodsItemInfoList.addAll(goodsItemInfoList);
        goodsItemInfoAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshGoodsListInfoFailed(String message) {
        showNetworkError();
    }

    @Override
    public void loadMoreGoodsListSuccess(List<GoodsItemInfo> goodsItemInfoList) {
        // A null page still calls e(0) and d(true), the same calls a page of fewer than 15 items
        // receives.
        if (goodsItemInfoList != null) {
            // New items are subscribed to their push topics before being appended, so status
            // pushes for them reach updateGoodsStatus.
            subscriberGoodsList(goodsItemInfoList);
            this.goodsItemInfoList.addAll(goodsItemInfoList);
            goodsItemInfoAdapter.notifyDataSetChanged();
            refreshView.e(0);
            if (goodsItemInfoList.size() < 15) {
                refreshView.d(true);
            }
        } else {
            refreshView.e(0);
            refreshView.d(true);
        }
    }

    @Override
    public void loadMoreGoodsListFailed(String message) {
        //加载更多失败
        refreshView.e(0);
        // A failed page leaves the current list untouched and only shows the message.
        showShortToast(message);
    }

    @Override
    public void getNewUserGoodsSucess(String goodsId) {
        if (!checkState()) return;
        Intent intent = new Intent();
        intent.putExtra("goodsId", goodsId);
        // The name is looked up in the current list; an id that is not listed sends an empty name.
        intent.putExtra("goodsName",getGoodsName(goodsId));
        intent.setClass(getActivity(), PlayRoomActivity.class);
        startActivity(intent);
    }

    @Override
    public void getNewUserGoodsFailed(String message) {
        showShortToast(message);
    }

    @Override
    public void onItemClick(View view, int position) {
        if (!checkState()) return;
        // The position is used directly as an index into goodsItemInfoList, so it must refer to
        // the adapter's rows over this same list.
        GoodsItemInfo goodsItemInfo = goodsItemInfoList.get(position);
        if (goodsItemInfo != null) {
            int gameType = goodsItemInfo.getGameType();
            // Game type 2 opens the item's uri through the UI bus service; every other type starts
            // PlayRoomActivity with the goods id and name.
            if (gameType == 2) {
                AppServices.getUiBusService().openUri(goodsItemInfo.getUri(), null);
            } else {
                Intent intent = new Intent();
                intent.putExtra("goodsId", goodsItemInfo.getGoodsId());
                intent.putExtra("goodsName", goodsItemInfo.getGoodsName());
                intent.setClass(getActivity(), PlayRoomActivity.class);
                startActivity(intent);
            }
        }
    }

    private void showNormalStatus() {
        refreshView.setVisibility(View.VISIBLE);
        layoutNetworkError.setVisibility(View.GONE);
    }

    private void showNetworkError() {
        refreshView.setVisibility(View.GONE);
        layoutNetworkError.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribes every currently listed item each time the fragment resumes; unsubscribing
        // happens only in onDestroy.
        subscriberGoodsList(goodsItemInfoList);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes every pair recorded in subscriberMap from the socket manager, then clears the
        // map.
        unsubscriberAllGoods();
    }

    private void subscriberGoodsList(List<GoodsItemInfo> goodsItemInfoList) {
        // Each goods id gets the topic zww_goods_group_push_ followed by the id and its own
        // FragmentSubscriber; for example, id 42 subscribes to zww_goods_group_push_42.
        if (goodsItemInfoList.size() > 0) {
            Topic topic;
            for (GoodsItemInfo goodsItemInfo : goodsItemInfoList) {
                topic = new Topic("zww_goods_group_push_" + goodsItemInfo.getGoodsId());
                FragmentSubscriber subscriber = new FragmentSubscriber(this);
                subscriberMap.put(topic, subscriber);
                SocketPushManager.getInstance().subscribeTopic(topic, subscriber);
            }
        }
    }

    private void unsubscriberAllGoods() {
        if (subscriberMap.size() > 0) {
            FragmentSubscriber fragmentSubscriber;
            Topic topic;
            for (Map.Entry<Topic, Subscriber> entry : subscriberMap.entrySet()) {
                topic = entry.getKey();
                fragmentSubscriber = (FragmentSubscriber) entry.getValue();
                SocketPushManager.getInstance().unsubscribeTopic(topic, fragmentSubscriber);
            }
            subscriberMap.clear();
        }
    }

    /**
     * Holds the fragment weakly so a registered subscriber does not keep a destroyed fragment
     * reachable; messages that arrive after the fragment is collected are parsed and then dropped.
     */
    private static class FragmentSubscriber implements Subscriber {
        private WeakReference<GoodsFragment> fragmentRef;

        FragmentSubscriber(GoodsFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onReceive(String tagData) {
            GoodsFragment fragment = fragmentRef.get();
            // The payload is parsed twice: first as a generic map to read its type field, then,
            // only when the type is 9, as a SocketGoodsStatusMessage.
            Map rootMap = JsonParser.getInstance().parse(tagData, Map.class);
            if (rootMap != null) {
                for (Object object : rootMap.entrySet()) {
                    Map.Entry entry = (Map.Entry) object;
                    if ("type".equals(entry.getKey())) {
                        if ((Integer) entry.getValue() == SOCKET_MESSAGE_TYPE_GOODS_STATUS) {
                            SocketGoodsStatusMessage goodsStatusMessage = JsonParser.getInstance().parse(tagData, SocketGoodsStatusMessage.class);
                            if (goodsStatusMessage != null && goodsStatusMessage.getMessage() != null) {
                                if (fragment != null) {
                                    fragment.updateGoodsStatus(goodsStatusMessage);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies the pushed status onto the first item whose goods id matches and refreshes that
     * single row with payload 1; unknown ids change nothing. The row refreshed is the item's own
     * stored position, not its index in the list.
     */
    private void updateGoodsStatus(@NonNull SocketGoodsStatusMessage goodsStatusMessage) {
        if (goodsItemInfoList.size() > 0) {
            for (GoodsItemInfo goodsItemInfo : goodsItemInfoList) {
                if (goodsItemInfo.getGoodsId().equals(goodsStatusMessage.getMessage().getGoodsId())) {
                    goodsItemInfo.setStatus(goodsStatusMessage.getMessage().getStatus());
                    if (goodsItemInfoAdapter != null) {
                        goodsItemInfoAdapter.notifyItemChanged(goodsItemInfo.getPosition(), 1);
                    }
                    return;
                }
            }
        }
    }

    /**
     * Does nothing when the first grid cell has no view yet, for example before the grid has been
     * laid out.
     */
    public void showGuideView() {
        mTipsView = new TipsView(getActivity());
        final View rootView = mLayoutManager.findViewByPosition(0);
        if (rootView != null) {
            // For a first cell 300 px wide, radius = 150 - 20 = 130, and the circle centre sits
            // 150 px to the right of the cell's left edge on screen.
            radius = (rootView.getRight() - rootView.getLeft()) / 2 - 20;
            int mRndTtxAddHeight = (rootView.getRight() - rootView.getLeft()) / 2;
            // moveX is half of 160dp in pixels and sets the centre's offset below the cell's top;
            // at density 2 that is 320 / 2 = 160 px.
            int moveX = StringUtils.dpToPx(getActivity(), 160) / 2;
            final int[] location = new int[2];
            rootView.getLocationOnScreen(location);
            int mRndItemLocX = location[0];
            int mRndItemLocy = location[1];
            mGuideView = GuideView.GuideViewBuilder.newInstance(getActivity())
                    .setTargetView(rootView)
                    .setCustomGuideView(mTipsView)
                    .setDirection(GuideView.GuideViewPosition.RIGHT_BOTTOM)
                    .setShape(GuideView.GuideViewShape.CIRCULAR)
                    .setBgColor(getResources().getColor(R.color.shadow))
                    .setRadius(radius)
                    .setCenter(mRndItemLocX + mRndTtxAddHeight, mRndItemLocy + moveX)
                    .setOnGuideClickListener(new GuideView.GuideViewListener() {
                        @Override
                        public void onSkip() {
                            // Skip and dismiss behave the same: hide the guide, clear mGuideView
                            // so the animation loop stops at its next check, then request new-user
                            // goods, whose success opens the play room.
                            mGuideView.hide();
                            mGuideView = null;
                            getPresenter().getNewUserGoods();
                        }

                        @Override
                        public void onDismiss() {
                            mGuideView.hide();
                            mGuideView = null;
                            getPresenter().getNewUserGoods();
                        }
                    }).build();
            mGuideView.show();
            startAnimation();
        }
    }

    private void startAnimation() {
        mHandler.post(mRunnable);
    }

    /**
     * One cycle slides the hand image up from radius to 0, plays the hand-tap frames with the
     * click effect shown while they run, then reposts itself after 500 ms; the loop ends once
     * mGuideView is null or the fragment is no longer added.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (mGuideView != null && isAdded()) {
                ObjectAnimator tranXType1 = ObjectAnimator.ofFloat(mTipsView.getGuideImageView(), "translationY", radius, 0);
                AnimatorSet tranXAnSet1 = new AnimatorSet();
                tranXAnSet1.setDuration(800);//设置动画过渡时间
                tranXAnSet1.setInterpolator(new LinearInterpolator());
                tranXAnSet1.play(tranXType1);
                tranXAnSet1.start();
                tranXAnSet1.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mTipsView.getGuideImageView().playAnimation(R.drawable.action_hand_click, new AnimationImageView.AnimationCallback() {
                            @Override
                            public void onAnimationStart() {
                                mTipsView.getClickEffectView().setVisibility(View.VISIBLE);
                                mTipsView.getClickEffectView().playAnimation(R.drawable.click_effect_list, new AnimationImageView.AnimationCallback() {
                                    @Override
                                    public void onAnimationStart() {

                                    }

                                    @Override
                                    public void onAnimationEnd() {
                                        // Hides the click effect again after its frames finish, so
                                        // it shows only during the tap.
                                        mTipsView.getClickEffectView().setVisibility(View.INVISIBLE);
                                    }
                                });
                            }

                            @Override
                            public void onAnimationEnd() {
                                mHandler.postDelayed(mRunnable, 500);
                            }
                        });
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }
        }
    };

    /**
     * Returns null when no guide has been shown or after it was skipped or dismissed.
     */
    public GuideView getGuideView() {
        return mGuideView;
    }

    /**
     * Scans the whole list, so with duplicate ids the last match wins; with no match the result is
     * an empty string.
     */
    private String getGoodsName(String goodsId){
        String goodsName = "";
        if(goodsItemInfoList != null){
            for(GoodsItemInfo  goodsItemInfo : goodsItemInfoList){
                 goodsName = goodsId.equals(goodsItemInfo.getGoodsId()) ? goodsItemInfo.getGoodsName() : goodsName;
            }
        }
        return goodsName;
    }

}
