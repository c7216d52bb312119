/*
 * Shows the won items chosen for mailing, grouped by kind, with the shipping address and postage,
 * and sends the mailing request through MailDetailPresenter. onCreate binds the views, then sets
 * the listeners, then runs init, which reads the items from the intent and asks the presenter for
 * the address list and the postage. The presenter answers through the DeliveryContract view
 * methods below. The address comes from the user's default once the list arrives, or from
 * ChooseAddressActivity. The confirm button sends that address with every order id and the trimmed
 * remark, and a successful delivery closes the screen.
 */
package com.netease.ldzww.usercenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.basiclib.app.ZwwBaseActivity;
import com.netease.ldzww.R;
import com.netease.ldzww.http.model.AddressInfo;
import com.netease.ldzww.http.model.GameOrderWins;
import com.netease.ldzww.http.model.GoodsKindInfo;
import com.netease.ldzww.mail.activity.ChooseAddressActivity;
import com.netease.ldzww.mail.adapter.MailGoodsAdapter;
import com.netease.ldzww.usercenter.presenter.MailDetailPresenter;
import com.netease.ldzww.utils.AddressManager;
import com.netease.ntespmmvp.factory.RequiresPresenter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import plugin.webview.DeliveryContract;
import plugin.webview.MailGoodsDialog;

/**
 * 邮寄详情：选中的娃娃、收货地址、邮费，确认后提交邮寄
 */
@RequiresPresenter(MailDetailPresenter.class)
public class MailDetailActivity extends ZwwBaseActivity<MailDetailPresenter>
        implements DeliveryContract.DeliveryView, View.OnClickListener {

    /**
     * Request code that onActivityResult matches to recognise the answer from the address picker.
     */
    private static final int REQUEST_CHOOSE_ADDRESS = 1;

    private View mLayoutRoot;
    private View mLayoutAddress;
    private TextView mTvName;
    private TextView mTvPhone;
    private TextView mTvAddress;
    private View mLayoutGoods;
    private TextView mTvNum;
    private RecyclerView mRecyclerView;
    private TextView mTvPostage;
    private EditText mEtRemark;

    /**
     * Items passed in the "goods" extra. mOrderIds holds each item's order id in the same order,
     * and mGoodsKinds holds the grouped kinds shown by both the adapter and the goods dialog.
     */
    private List<GameOrderWins> mGoods;
    private List<String> mOrderIds = new ArrayList<>();
    private List<GoodsKindInfo> mGoodsKinds = new ArrayList<>();
    /**
     * Null until the default address arrives or the user picks one; while it is null the confirm
     * button only shows a toast.
     */
    private AddressInfo mAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail_detail);
        setStatusbarResource(R.color.color_std_white);
        // Views must be bound before setListener and init use the fields.
        bindViews();
        setListener();
        init();
    }

    @Override
    protected void bindViews() {
        initToolbar(R.string.mail_detail);
        mLayoutRoot = findViewById(R.id.layout_root);
        mLayoutAddress = findViewById(R.id.layout_address);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvPhone = (TextView) findViewById(R.id.tv_phone);
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        mLayoutGoods = findViewById(R.id.layout_goods);
        mTvNum = (TextView) findViewById(R.id.tv_num);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mTvPostage = (TextView) findViewById(R.id.tv_postage);
        mEtRemark = (EditText) findViewById(R.id.et_remark);
    }

    @Override
    protected void setListener() {
        mLayoutAddress.setOnClickListener(this);
        mLayoutGoods.setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void init() {
        mGoods = (List<GameOrderWins>) getIntent().getSerializableExtra("goods");
        // 同一娃娃（礼物单独）合为一类
        Map<String, GoodsKindInfo> kinds = new LinkedHashMap<>();
        for (GameOrderWins wins : mGoods) {
            mOrderIds.add(wins.getGorderId());
            // The key is the goods id plus the gift order type, so the same goods sent as a gift
            // and not as a gift form separate kinds. For example, wins A/0, A/1, A/0 give kind A_0
            // with two items and A_1 with one, kept in first-seen order by the LinkedHashMap. Each
            // kind takes its gift description from the first win that created it.
            String key = wins.getGoodsId() + "_" + wins.getGiftOrderType();
            GoodsKindInfo kind = kinds.get(key);
            if (kind == null) {
                kind = new GoodsKindInfo();
                kind.setGoodsId(wins.getGoodsId());
                kind.setGiftOrderType(wins.getGiftOrderType());
                kind.setGiftDesc(wins.getGiftDesc());
                kinds.put(key, kind);
            }
            kind.getItems().add(wins);
        }
        mGoodsKinds.addAll(kinds.values());
        // The count is of items, not kinds, so the example above reads three.
        mTvNum.setText("共" + mGoods.size() + "件");
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(new MailGoodsAdapter(this, mGoodsKinds, 0));

        getPresenter().requestAddressList();
        // Postage is queried for all order ids together, and its result arrives in
        // queryPostAgeSucess or queryPostAgeFailed.
        getPresenter().queryPostAge(mOrderIds);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_address:
                Intent intent = new Intent(this, ChooseAddressActivity.class);
                startActivityForResult(intent, REQUEST_CHOOSE_ADDRESS);
                break;
            case R.id.layout_goods:
                new MailGoodsDialog(this, mGoods.size(), mGoodsKinds).showAtAnchor(mLayoutRoot);
                // The status bar is switched to the pop_back color while the goods dialog is
                // shown.
                setStatusbarResource(R.color.pop_back);
                break;
            case R.id.btn_ok:
                if (mAddress == null) {
                    showShortToast(R.string.choose_address);
                } else {
                    getPresenter().deliverOrder(mAddress, mOrderIds, mEtRemark.getText().toString().trim());
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one returned without data, keeps the current address.
        if (requestCode == REQUEST_CHOOSE_ADDRESS && resultCode == RESULT_OK && data != null) {
            mAddress = (AddressInfo) data.getSerializableExtra("address");
            showAddress();
        }
    }

    private void showAddress() {
        if (mAddress != null) {
            mTvName.setText(mAddress.getConsigneeName());
            mTvPhone.setText(mAddress.getPhone());
            mTvAddress.setText(AddressManager.getInstance().getAreaName(mAddress) + mAddress.getDetail());
        }
    }

    @Override
    public void showLoading(String msg) {
        showLoadingDialog(this, msg);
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
    public void queryPostAgeSucess(int postAge) {
        // Postage of zero or less shows as free shipping; otherwise the amount is followed by the
        // coin unit, e.g. 30 gives 邮费：30娃娃币.
        mTvPostage.setText("邮费：" + (postAge > 0 ? postAge + "娃娃币" : "包邮"));
    }

    @Override
    public void queryPostAgeFailed() {
        mTvPostage.setText("邮费：获取失败");
    }

    @Override
    public void deliverOrderSucess() {
        showShortToast("邮寄成功");
        finish();
    }

    @Override
    public void deliverOrderFailed(String failMsg) {
        showShortToast(failMsg);
    }

    @Override
    public void onRequestAddressList(List<AddressInfo> addressInfoList) {
        AddressManager.getInstance().setAddresses(addressInfoList);
        // The default fills in only when no address has been chosen yet, so a pick made before the
        // list arrived is not overwritten. The list is stored in AddressManager either way.
        if (mAddress == null) {
            mAddress = AddressManager.getInstance().getDefaultAddress();
            showAddress();
        }
    }
}
