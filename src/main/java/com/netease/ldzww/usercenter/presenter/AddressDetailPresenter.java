/*
 * Drives the address edit screen: addAddress, modifyAddress and deleteAddress show a loading
 * message and pass the request to an AddressDetailModel, whose replies come back through the
 * callback methods below. Each callback hides the loading message and either tells the view the
 * change succeeded or toasts the server's message. Requests start only while a view is attached,
 * and a reply that arrives after the view is gone is dropped.
 */
package com.netease.ldzww.usercenter.presenter;

import com.netease.ldzww.http.model.AddressInfo;
import com.netease.ldzww.login.service.UserSession;
import com.netease.ldzww.usercenter.model.AddressDetailModel;
import com.netease.ntespmmvp.presenter.Presenter;

import plugin.webview.AddressContract;

/**
 * Presenter for adding, modifying and deleting an address.
 */
public class AddressDetailPresenter extends Presenter<AddressContract.AddressView> implements AddressContract.Callbacks.AddressCallback {

    private AddressDetailModel mModel;

    /**
     * Registering this presenter as the model's callback is what routes every add, modify and
     * delete reply to the methods below, so it has to happen before any request is sent.
     */
    public AddressDetailPresenter() {
        mModel = new AddressDetailModel();
        mModel.addCallBack(this);
    }

    @Override
    public void addAddresssuccess() {
        if (getView() != null) {
            getView().hideLoading();
            getView().onAddressAdded();
        }
    }

    @Override
    public void addAddressfailed(int errno,String errmsg) {
        if (getView() != null) {
            getView().hideLoading();
            getView().showErrorToast(errmsg);
            // Error 411 ends the user session after the toast; because this sits inside the view
            // check, no logout happens if the view was already detached when the reply arrived.
            switch (errno){
                case 411:
                    UserSession.getInstance().logout();
                    break;
            }
        }
    }

    @Override
    public void modifyAddresssuccess() {
        if (getView() != null) {
            getView().hideLoading();
            getView().onAddressModified();
        }
    }

    @Override
    public void modifyAddressfailed(int errno,String errmsg) {
        if (getView() != null) {
            getView().hideLoading();
            getView().showErrorToast(errmsg);
            switch (errno){
                case 411:
                    UserSession.getInstance().logout();
                    break;
            }
        }
    }

    @Override
    public void deleteAddresssuccess() {
        if (getView() != null) {
            getView().hideLoading();
            getView().onAddressDelete();
        }
    }

    @Override
    public void deleteAddressfail(int errno,String errmsg) {
        if (getView() != null) {
            getView().hideLoading();
            getView().showErrorToast(errmsg);
            switch (errno){
                case 411:
                    UserSession.getInstance().logout();
                    break;
            }
        }
    }

    public void addAddress(AddressInfo address) {
        if (getView() != null) {
            getView().showLoading("正在保存地址...");
            mModel.addAddress(address);
        }
    }

    public void modifyAddress(AddressInfo address) {
        if (getView() != null) {
            getView().showLoading("正在保存地址...");
            mModel.modifyAddress(address);
        }
    }

    public void deleteAddress(AddressInfo address) {
        if (getView() != null) {
            getView().showLoading("正在删除地址...");
            // Only the address id goes to the model for a delete; no other field of the
            // AddressInfo is read here.
            mModel.deleteAddress(address.getAddressId());
        }
    }
}
