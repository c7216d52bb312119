package com.netease.ntespmmvp.factory;

import com.netease.ntespmmvp.presenter.Presenter;

/**
 * Presenter的对象工厂，用于创建Presenter对象
 * @param <P> Presenter类型
 */
public interface PresenterFactory<P extends Presenter> {
    /**
     * 创建Presenter
     * @return Presenter对象
     */
    public abstract P createPresenter();
}
