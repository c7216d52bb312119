/*
 * Presenter that turns a share channel name into the matching share-info request on a ShareModel
 * and relays the model's result to the attached ShareInfoCallback view. The constructor registers
 * the presenter as the model's callback, so requests made through getShareInfo come back through
 * onGetShareInfoSuccess or onGetShareInfoFail. In each method, when the static hook is set and
 * isNeedPatch returns true, accessDispatch receives the arguments and the method body is skipped.
 */
package com.netease.ldzww.share.presenter;

import com.netease.ldzww.http.model.GetShareInfo;
import com.netease.ldzww.login.service.UserSession;
import com.netease.ldzww.share.model.ShareModel;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.ntespmmvp.presenter.Presenter;

import plugin.webview.ShareCallbacks.ShareInfoResult.ShareInfoResultCallback;
import plugin.webview.ShareCallbacks.ShareInfoCallback;

public class SharePresenter extends Presenter<ShareInfoCallback> implements ShareInfoResultCallback {
    static LedeIncementalChange $ledeIncementalChange;
    private ShareModel mModel;

    public SharePresenter() {
        mModel = new ShareModel();

        // Registering here routes the model's results back into this presenter; without it, no
        // result reaches the view.
        mModel.addCallBack(this);
    }

    public void getShareInfo(String shareChannelName, String id, String chargeRatio) {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, 1998355164, //com.netease.ldzww.share.presenter.SharePresenter.getShareInfo(java.lang.String,java.lang.String,java.lang.String)
                new Object[]{shareChannelName, id, chargeRatio})) {
            $ledeIncementalChange.accessDispatch(this, 1998355164, new Object[]{shareChannelName, id, chargeRatio});
        } else {
            // The name must not be null, since a switch on a String throws NullPointerException
            // for null; an unlisted name sends no request. Only the record and catch-success
            // channels pass chargeRatio, and the invite channel ignores id too.
            switch (shareChannelName) {
                case "share_invite":
                    mModel.getInviteShareInfo();
                    break;
                case "share_room":
                    mModel.getRoomShareInfo(id);
                    break;
                // Both record outcomes request the same record share info.
                case "share_record_success":
                case "share_record_fail":
                    mModel.getRecordShareInfo(id, chargeRatio);
                    break;
                case "share_game_success":
                    mModel.getCatchSuccessShareInfo(id, chargeRatio);
                    break;
            }
        }
    }

    @Override
    public void onGetShareInfoSuccess(GetShareInfo info) {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, 2117043912, //com.netease.ldzww.share.presenter.SharePresenter.onGetShareInfoSuccess(com.netease.ldzww.http.model.GetShareInfo)
                new Object[]{info})) {
            $ledeIncementalChange.accessDispatch(this, 2117043912, new Object[]{info});
        } else {
            // A detached view or a null info drops the result silently.
            if (getView() == null || info == null) return;

            getView().onGetShareInfoSucess(info);
        }
    }

    @Override
    public void onGetShareInfoFail(int code, String message) {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, -1991716494, //com.netease.ldzww.share.presenter.SharePresenter.onGetShareInfoFail(int,java.lang.String)
                new Object[]{new Integer(code), message})) {
            $ledeIncementalChange.accessDispatch(this, -1991716494, new Object[]{new Integer(code), message});
        } else {
            // Because of this early return, the 411 logout below also runs only while a view is
            // attached.
            if (getView() == null) return;

            getView().onGetShareInfoFailed();

            switch (code) {
                // Code 411 ends the user session after the view has been told of the failure;
                // other codes only notify the view.
                case 411: {
                    UserSession.getInstance().logout();
                    break;
                }
                default: {
                    break;
                }
            }
        }
    }
}
