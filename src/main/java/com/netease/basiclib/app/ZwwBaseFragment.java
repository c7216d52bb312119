/*
 * Base of the app's MVP fragments: creates the presenter named by @RequiresPresenter (as
 * NtespmMvpActivity does), hands it the fragment as its view while the fragment lives, and offers the same toast, loading-dialog and
 * alert helpers as ZwwBaseActivity. Subclasses bind their views, set listeners and load data.
 */
package com.netease.basiclib.app;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.netease.ntespmmvp.factory.PresenterFactory;
import com.netease.ntespmmvp.presenter.Presenter;
import com.netease.ntespmmvp.view.NtespmMvpActivity;
import com.netease.ntespmmvp.view.ViewWithPresenter;

import plugin.webview.CustomDialogUtils;

/**
 * The presenter is created lazily on the first getPresenter call and kept in a field for the
 * fragment's whole life. takeView and dropView bracket it between onCreate and onDestroy.
 */
public abstract class ZwwBaseFragment<P extends Presenter> extends Fragment implements ViewWithPresenter<P> {

    private PresenterFactory<P> presenterFactory;
    private P presenter;
    private Toast mToast;
    protected CustomDialogUtils customDialogUtils;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // customDialogUtils exists only from onCreate on, so the show helpers must not run before
        // it; dismissLoadingDialog alone checks for null.
        customDialogUtils = new CustomDialogUtils(getActivity());
        // getPresenter is called for its side effect of creating the presenter; the field is read
        // directly after that because it is now set.
        if (getPresenter() != null) {
            presenter.takeView(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When no factory yields a presenter the field stays null, and resume is skipped on every
        // onResume.
        if (presenter != null) {
            presenter.resume();
        }
    }

    @Override
    public void onDestroy() {
        // dropView detaches the presenter from this fragment but keeps the presenter object in the
        // field.
        if (presenter != null) {
            presenter.dropView();
        }
        dismissLoadingDialog();
        super.onDestroy();
    }

    @Override
    public void setPresenterFactory(PresenterFactory<P> objectFactory) {
        this.presenterFactory = objectFactory;
    }

    @Override
    public PresenterFactory<P> getPresenterFactory() {
        // Falls back to the factory derived from the class annotation and caches it. A factory
        // given to setPresenterFactory before the first call takes precedence; if neither exists,
        // getPresenter leaves the presenter null.
        if (presenterFactory == null) {
            presenterFactory = NtespmMvpActivity.annotatedFactory(getClass());
        }
        return presenterFactory;
    }

    @Override
    public P getPresenter() {
        if (presenter == null && getPresenterFactory() != null) {
            presenter = presenterFactory.createPresenter();
        }
        return presenter;
    }

    protected abstract void bindViews(View rootView);

    protected abstract void init();

    protected abstract void setListener();

    public void showShortToast(int resId) {
        showShortToast(getString(resId));
    }

    public void showShortToast(String text) {
        // Uses the application context, or AppConfig's context when the fragment has no activity.
        // The one Toast is reused, so rapid calls replace the text of the toast on screen instead
        // of queueing new ones.
        Context context = getActivity() != null ? getActivity().getApplicationContext() : AppConfig.getContext();
        if (mToast == null) {
            mToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(text);
        }
        mToast.show();
    }

    public Dialog showLoadingDialog(Context context, int resId) {
        // The context argument is not used; the dialog comes from the helper built with the
        // activity in onCreate.
        return customDialogUtils.createLoadingDialog(getString(resId), false);
    }

    public Dialog showLoadingDialog(Context context, String msg) {
        return customDialogUtils.createLoadingDialog(msg, false);
    }

    public void dismissLoadingDialog() {
        if (customDialogUtils != null) {
            customDialogUtils.dismissLoading();
        }
    }

    public Dialog showAlertDialog(CharSequence title, CharSequence message) {
        return customDialogUtils.createAlertDialog(title, message);
    }

    public Dialog showAlertDialog(CharSequence title, CharSequence message,
                                  CharSequence leftText, DialogInterface.OnClickListener leftListener) {
        return customDialogUtils.createAlertDialog(title, message, leftText, leftListener);
    }
}
