/*
 * Backs the address list screen: it loads the list, deletes an entry and sets the default address
 * through one AddressListModel, showing a loading message while each request runs. The model
 * reports back through the callbacks below, which hide the loading message and then pick a screen
 * state or toast the error. Only a failed list load swaps to the network-error view; failed
 * deletes and default changes leave the screen as it is and just show a toast.
 */
package com.netease.ldzww.usercenter.presenter;

import com.netease.ldzww.http.model.AddressInfo;
import com.netease.ldzww.http.response.QueryAddrestListResponse;
import com.netease.ldzww.usercenter.model.AddressListModel;
import com.netease.ntespmmvp.presenter.Presenter;

import plugin.webview.AddressListContract;

/**
 * Presenter of the address list.
 */
public class AddressListPresenter extends Presenter<AddressListContract.AddressListView> implements AddressListContract.Callbacks.AddressListCallback {

    private AddressListModel mModel;

    public AddressListPresenter() {
        mModel = new AddressListModel();
        mModel.addCallBack(this);
    }

    public void requestAddressList() {
        if (getView() != null) {
            getView().showLoading("正在加载地址...");
            mModel.requestAddressList();
        }
    }

    public void deleteAddress(AddressInfo address) {
        if (getView() != null) {
            getView().showLoading("正在删除地址...");
            mModel.deleteAddress(address.getAddressId());
        }
    }

    /**
     * As with delete, only the address id is sent to the model.
     */
    public void setDefaultAddress(AddressInfo address) {
        if (getView() != null) {
            getView().showLoading("正在设置默认地址...");
            mModel.setDefaultAddress(address.getAddressId());
        }
    }

    @Override
    public void requestAddressListSuccess(QueryAddrestListResponse response) {
        if (getView() != null) {
            getView().hideLoading();
            // A reply with zero addresses shows the empty view instead of handing an empty list to
            // refreshAddressList; any other size switches back to the normal view before the list
            // is drawn.
            if (response.getRet().size() == 0) {
                getView().showEmptyDataView();
            } else {
                getView().showNormalStatusView();
                getView().refreshAddressList(response.getRet());
            }
        }
    }

    @Override
    public void requestAddressListFailed(int errno,String errmsg) {
        if (getView() != null) {
            getView().hideLoading();
            getView().showErrorToast(errmsg);
            getView().showNetworkErrorView();
        }
    }

    @Override
    public void deleteAddressListSuccess() {
        if (getView() != null) {
            getView().hideLoading();
            getView().onAddressDelete();
        }
    }

    @Override
    public void deleteAddressListFailed(int errno, String errmsg) {
        if (getView() != null) {
            getView().hideLoading();
            getView().showErrorToast(errmsg);
        }
    }

    @Override
    public void setDefaultAddressSuccess() {
        if (getView() != null) {
            getView().hideLoading();
            getView().onSetDefaultAddress();
        }
    }

    @Override
    public void setDefaultAddressFailed(int errno, String errmsg) {
        if (getView() != null) {
            getView().hideLoading();
            getView().showErrorToast(errmsg);
        }
    }
}
