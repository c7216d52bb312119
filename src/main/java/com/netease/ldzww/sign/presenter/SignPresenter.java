/*
 * Connects the sign screen to SignModel. The two public requests go to the model, and the model
 * reports back through the four callback methods, which the constructor registers by adding this
 * presenter to the model. Each callback returns early when no view is attached; otherwise it
 * updates the view and hides the loading indicator. The failure callbacks also log the user out
 * through UserSession when the error code is 411. Every method first checks the static
 * $ledeIncementalChange hook; when that hook asks for a patch, the call goes to accessDispatch and
 * the method's own body is skipped.
 */
package com.netease.ldzww.sign.presenter;

import com.netease.ldzww.http.model.SignInfo;
import com.netease.ldzww.http.model.SignReward;
import com.netease.ldzww.login.service.UserSession;
import com.netease.ldzww.sign.activity.SignActivity;
import com.netease.ldzww.sign.model.SignModel;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.ntespmmvp.presenter.Presenter;

import plugin.webview.SignContract;

public class SignPresenter extends Presenter<SignActivity> implements SignContract.Callbacks.SignCallback {
    static LedeIncementalChange $ledeIncementalChange;

	private SignModel mModel;

	/**
	 * Registering this presenter as the model's callback is what routes the results of doSignTask
	 * and getSignInfo back to the methods below.
	 */
	public SignPresenter() {
		mModel = new SignModel();
		mModel.addCallBack(this);
	}

	public void doSignTask() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 539135124, new Object[0])) {
			$ledeIncementalChange.accessDispatch(this, 539135124, new Object[0]);
			return;
		}
		// Unlike getSignInfo, this shows no loading indicator, and the request reaches the model
		// even when no view is attached.
		mModel.doSignTask();
	}

	public void getSignInfo() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -186340984, new Object[0])) {
			$ledeIncementalChange.accessDispatch(this, -186340984, new Object[0]);
			return;
		}
		if (getView() == null) {
			return;
		}
		// getSignInfoSuccess or getSignInfoFailed hides this indicator, as long as a view is still
		// attached when the result arrives.
		getView().showLoading("加载中...");
		mModel.getSignInfo();
	}

	@Override
	public void doSignTaskSuccess(SignReward result) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 261655210, new Object[]{result})) {
			$ledeIncementalChange.accessDispatch(this, 261655210, new Object[]{result});
			return;
		}
		if (getView() == null) {
			return;
		}
		getView().doSignTaskSuccess(result);
		getView().hideLoading();
	}

	@Override
	public void doSignTaskFailed(int errorCode, String message) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 204775868, new Object[]{Integer.valueOf(errorCode), message})) {
			$ledeIncementalChange.accessDispatch(this, 204775868, new Object[]{Integer.valueOf(errorCode), message});
			return;
		}
		if (getView() == null) {
			return;
		}

		getView().hideLoading();
		getView().doSignTaskFail();
		getView().showErrorToast(message);

		// Only code 411 has an effect here: it ends the session after the view has already been
		// told about the failure. Every other code falls to the default, which does nothing.
		switch (errorCode) {

			case 411:
				UserSession.getInstance().logout();
				break;
			default:
				// do nothing;
				break;
		}
	}

	@Override
	public void getSignInfoSuccess(SignInfo signInfo) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1207651071, new Object[]{signInfo})) {
			$ledeIncementalChange.accessDispatch(this, 1207651071, new Object[]{signInfo});
			return;
		}
		if (getView() == null) {
			return;
		}
		getView().refreshSignInfoSuccess(signInfo);
		getView().hideLoading();
	}

	@Override
	public void getSignInfoFailed(int errorCode, String message) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1038958408, new Object[]{Integer.valueOf(errorCode), message})) {
			$ledeIncementalChange.accessDispatch(this, 1038958408, new Object[]{Integer.valueOf(errorCode), message});
			return;
		}
		if (getView() == null) {
			return;
		}

		getView().hideLoading();
		getView().showErrorToast(message);
		getView().refreshSignInfoFailed(errorCode, message);

		// The 411 rule from doSignTaskFailed applies here too: the logout runs only after the view
		// has shown the error and the failed state.
		switch (errorCode) {

			case 411:
				UserSession.getInstance().logout();
				break;
			default:
				// do nothing;
				break;
		}
	}
}
