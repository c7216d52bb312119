/*
 * Runtime-retained, inherited annotation naming the Presenter class a view type needs, so it can
 * be read by reflection on that type and its subclasses.
 */
package com.netease.ntespmmvp.factory;

import com.netease.ntespmmvp.presenter.Presenter;

import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Presenter注解类
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
public @interface RequiresPresenter {
    public Class<? extends Presenter> value();
}
