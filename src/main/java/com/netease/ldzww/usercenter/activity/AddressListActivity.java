/*
 * Shows the user's saved addresses in a list and lets them add, edit, delete or pick a default
 * address, acting as the view half of a presenter. init asks the presenter for the list, and the
 * presenter answers through the view callbacks (refreshAddressList, the show…View methods,
 * onAddressDelete, onSetDefaultAddress). Row actions arrive from the adapter, which stores the
 * chosen row in mTargetAddress before calling the presenter, so the later callback knows which
 * address was affected. Each fetched list is mirrored into the AddressManager singleton, and the
 * edit flow and later callbacks read the list back from it.
 */
package com.netease.ldzww.usercenter.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.basiclib.app.ZwwBaseActivity;
import com.netease.ldzww.R;
import com.netease.ldzww.http.model.AddressInfo;
import com.netease.ldzww.mail.adapter.AddressListAdapter;
import com.netease.ldzww.usercenter.presenter.AddressListPresenter;
import com.netease.ldzww.utils.AddressManager;
import com.netease.ntespmmvp.factory.RequiresPresenter;

import java.util.ArrayList;
import java.util.List;

import plugin.webview.AddressListContract;
import plugin.webview.CustomDialogUtils;

@RequiresPresenter(AddressListPresenter.class)
public class AddressListActivity extends ZwwBaseActivity<AddressListPresenter>
        implements View.OnClickListener, AddressListAdapter.AddressActionListener,
        AddressListContract.AddressListView{

    /**
     * Request codes for the detail screen; onActivityResult treats any code other than
     * REQUEST_ADD_ADDRESS as an edit.
     */
    public static final int REQUEST_ADD_ADDRESS = 0;

    public static final int REQUEST_EDIT_ADDRESS = 1;

    /**
     * Checked only when the add row is tapped: with 19 addresses the detail screen opens, with 20
     * a toast is shown instead.
     */
    private static final int MAX_ADDRESS_NUM = 20;

    private ListView mListView;

    private View mLayoutAddAddress;

    /**
     * The adapter is built on this instance in init, and refreshAddressList refills it in place.
     */
    private List<AddressInfo> mAddressList;

    private AddressListAdapter mAdapter;

    private RelativeLayout layoutNetworkError;

    private RelativeLayout layoutEmptyData;

    private Button btnReload;

    private ImageView ivNoItem;

    private TextView tvNoItemTip;

    /**
     * Set by the delete and set-default actions before the presenter call, because the presenter's
     * later callbacks read it to find the affected address.
     */
    private AddressInfo mTargetAddress;

    /**
     * Created on the first delete and reused afterwards.
     */
    private CustomDialogUtils mCustomDialogUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews looks up views, and bindViews must run before
        // setListener and init, which use those fields.
        setContentView(R.layout.activity_address_list);
        setStatusbarResource(R.color.color_std_white);
        bindViews();
        setListener();
        init();
    }

    @Override
    protected void bindViews(){
        initToolbar(R.string.mine_address);
        mListView = (ListView)findViewById(R.id.list_view);
        mLayoutAddAddress = findViewById(R.id.layout_add_address);
        layoutNetworkError = (RelativeLayout)findViewById(R.id.layout_network_error);
        layoutEmptyData = (RelativeLayout)findViewById(R.id.layout_empty_data);
        btnReload = (Button)findViewById(R.id.btn_reload);
        // These two views are looked up inside the empty-data layout, not the whole window.
        ivNoItem = (ImageView)layoutEmptyData.findViewById(R.id.iv_no_item);
        tvNoItemTip = (TextView)layoutEmptyData.findViewById(R.id.tv_no_item_tip);
    }

    @Override
    protected void setListener() {
        mLayoutAddAddress.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void init() {
        ivNoItem.setImageResource(R.drawable.address_error_icon);
        tvNoItemTip.setText(R.string.empty_address_tip);
        mAddressList = new ArrayList<AddressInfo>();
        mAdapter = new AddressListAdapter(this, mAddressList);
        mAdapter.setActionListener(this);
        mListView.setAdapter(mAdapter);
        // The fetch runs last, so the list and adapter already exist when refreshAddressList is
        // called.
        getPresenter().requestAddressList();
    }

    private void checkDefaultAddress() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.layout_add_address:
                if (mAddressList.size() >= MAX_ADDRESS_NUM) {
                    showErrorToast(getString(R.string.hint_address_num_limit));
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(this, AddressDetailActivity.class);
                startActivityForResult(intent,REQUEST_ADD_ADDRESS);
                break;
            // btn_reload gets this listener only in showNetworkErrorView, so this case is reached
            // only after a network error has been shown.
            case R.id.btn_reload:
                getPresenter().requestAddressList();
                break;
        }
    }

    @Override
    public void onEditClick(int position) {
        Intent intent = new Intent();
        intent.setClass(this, AddressDetailActivity.class);
        // putExtra takes the AddressInfo as a Serializable or Parcelable extra under the key
        // "address".
        intent.putExtra("address", mAddressList.get(position));
        startActivityForResult(intent,REQUEST_EDIT_ADDRESS);
    }

    @Override
    public void onDeleteClick(int position) {
        if(mCustomDialogUtils==null){
            mCustomDialogUtils = new CustomDialogUtils(this);
        }
        mCustomDialogUtils.showConfirmDialog("", "确定要删除该地址吗？", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // cancel: nothing to do
            }
        }, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The row is read when the user confirms, using the position captured when delete
                // was tapped; the cancel button only closes the dialog.
                mTargetAddress = mAddressList.get(position);
                getPresenter().deleteAddress(mTargetAddress);
            }
        });
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onSetDefaultClick(int position) {
        mTargetAddress = mAddressList.get(position);
        getPresenter().setDefaultAddress(mTargetAddress);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled detail screen leaves the list untouched.
        if(resultCode == RESULT_OK) {
            if (requestCode == REQUEST_ADD_ADDRESS){
                getPresenter().requestAddressList();
            } else{
                // take the cached list from the manager when it reports a change
                if (AddressManager.getInstance().isModified()) {
                    // The field is replaced with the manager's list before the adapter is
                    // notified.
                    mAddressList = AddressManager.getInstance().getAddresses();
                    // Only the empty case changes the visible state here; a non-empty list keeps
                    // the current view.
                    if(mAddressList.isEmpty()) {
                        showEmptyDataView();
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
            checkDefaultAddress();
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
    public void showErrorToast(String msg) {
        showShortToast(msg);
    }

    @Override
    public void showEmptyDataView() {
        layoutNetworkError.setVisibility(View.GONE);
        layoutEmptyData.setVisibility(View.VISIBLE);
        // The add row stays visible in the empty state so the first address can be added.
        mLayoutAddAddress.setVisibility(View.VISIBLE);
        hideLoading();
    }

    @Override
    public void showNetworkErrorView() {
        layoutNetworkError.setVisibility(View.VISIBLE);
        layoutEmptyData.setVisibility(View.GONE);
        // The add row is hidden while the error view shows, leaving reload as the only action.
        mLayoutAddAddress.setVisibility(View.GONE);
        btnReload.setOnClickListener(this);
    }

    @Override
    public void showNormalStatusView() {
        layoutNetworkError.setVisibility(View.GONE);
        layoutEmptyData.setVisibility(View.GONE);
        mLayoutAddAddress.setVisibility(View.VISIBLE);
    }

    @Override
    public void refreshAddressList(List<AddressInfo> list) {
        // Items are copied into the existing list rather than replacing it, then the filled list
        // is handed to the manager.
        mAddressList.clear();
        for (AddressInfo info: list){
            mAddressList.add(info);
        }
        AddressManager.getInstance().setAddresses(mAddressList);
        mAdapter.notifyDataSetChanged();
        checkDefaultAddress();
    }

    @Override
    public void onAddressDelete() {
        // A callback with no selected address or no address id is ignored.
        if(mTargetAddress==null||mTargetAddress.getAddressId()==null ){
            return;
        }
        // The deleted address is matched by addressId, not by object identity, and the loop stops
        // at the first match; if none is found, nothing changes.
        for(int i=0;i<mAddressList.size();i++){
            if(mTargetAddress.getAddressId().equals(mAddressList.get(i).getAddressId())){
                AddressManager.getInstance().removeAddress(mTargetAddress);
                // The list is replaced and redrawn only when the manager reports a change; if it
                // then has 0 entries, the empty view is shown.
                if (AddressManager.getInstance().isModified()) {
                    mAddressList = AddressManager.getInstance().getAddresses();
                    mAdapter.notifyDataSetChanged();
                    if(mAddressList.size()==0){
                        showEmptyDataView();
                    }
                }
                return;
            }
        }
    }

    @Override
    public void onSetDefaultAddress() {
        // A set-default callback with no selected address is ignored.
        if(mTargetAddress==null){
            return;
        }
        AddressManager.getInstance().setDefaultAddress(mTargetAddress);
        // As with delete, the list is taken from the manager and redrawn only when the manager
        // reports a change.
        if (AddressManager.getInstance().isModified()) {
            mAddressList = AddressManager.getInstance().getAddresses();
            mAdapter.notifyDataSetChanged();
        }
    }
}
