package com.netease.ntespmmvp.view;

import com.netease.ntespmmvp.factory.PresenterFactory;
import com.netease.ntespmmvp.presenter.Presenter;

/**
 * View中持有Presenter的模板接口
 * @param <P> presenter类型
 */
public interface ViewWithPresenter<P extends Presenter> {

    /**
     * 设置Presenter对象工厂
     * @param objectFactory Presenter对象工厂
     */
    public void setPresenterFactory(PresenterFactory<P> objectFactory);

    /**
     * 获取Presenter对象工厂
     * @return Presenter对象工厂
     */
    public PresenterFactory<P> getPresenterFactory();

    /**
     * 获取Presenter对象
     * @return Presenter对象
     */
    public P getPresenter();
}
