/*
 * A ZwwBaseFragment that loads its data only once it is shown to the user in a pager: lazyLoad runs
 * when the fragment becomes visible after its views are prepared, onInvisible when it is hidden.
 */
package com.netease.basiclib.app;

import com.netease.ntespmmvp.presenter.Presenter;

public abstract class LazyLoadBaseFragment<P extends Presenter> extends ZwwBaseFragment<P> {

    /** Set by the subclass once its views are bound. */
    protected boolean isPrepared;
    protected boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    protected void onVisible() {
        if (isPrepared) {
            lazyLoad();
        }
    }

    /** True while the views are prepared and the fragment's activity is alive. */
    protected boolean checkState() {
        return isPrepared && isAdded() && getActivity() != null && !getActivity().isFinishing();
    }

    protected abstract void lazyLoad();

    protected abstract void onInvisible();
}
