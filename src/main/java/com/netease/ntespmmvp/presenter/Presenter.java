/*
 * Holds one view between takeView and dropView and forwards these, plus resume, to hooks that
 * subclasses override. takeView stores the view before onTakeView runs. dropView runs onDropView
 * while the view is still set, then clears it.
 */
package com.netease.ntespmmvp.presenter;

/**
 * Presenter基类：持有视图引用，随视图的生命周期接收回调
 * @param <View> 视图类型
 */
public class Presenter<View> {

    private View view;

    /**
     * 获取当前关联的视图，未关联或已解除时为null
     */
    public View getView() {
        return view;
    }

    public void takeView(View view) {
        this.view = view;
        onTakeView(view);
    }

    public void dropView() {
        onDropView();
        this.view = null;
    }

    public void resume() {
        onResume();
    }

    protected void onTakeView(View view) {
    }

    protected void onResume() {
    }

    protected void onDropView() {
    }
}
