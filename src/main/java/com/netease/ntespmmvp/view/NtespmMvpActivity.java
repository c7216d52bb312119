/*
 * Ties a lazily created presenter to the activity lifecycle. The presenter comes from a factory
 * that is either set explicitly or built from the class's RequiresPresenter annotation. onCreate
 * attaches this activity as the view, onResume forwards resume, and onDestroy drops the view
 * before the superclass teardown. Without a factory the presenter stays null and each lifecycle
 * step skips it.
 */
package com.netease.ntespmmvp.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.netease.ntespmmvp.factory.PresenterFactory;
import com.netease.ntespmmvp.factory.RequiresPresenter;
import com.netease.ntespmmvp.presenter.Presenter;

/**
 * MVP Activity基类：按{@link RequiresPresenter}注解创建Presenter，创建时关联视图，销毁时解除
 * @param <P> presenter类型
 */
public class NtespmMvpActivity<P extends Presenter> extends AppCompatActivity implements ViewWithPresenter<P> {

    private PresenterFactory<P> presenterFactory;
    private P presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created here on first use, so setPresenterFactory must be called before
        // this onCreate to take effect.
        if (getPresenter() != null) {
            presenter.takeView(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.resume();
        }
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.dropView();
        }
        super.onDestroy();
    }

    @Override
    public void setPresenterFactory(PresenterFactory<P> objectFactory) {
        this.presenterFactory = objectFactory;
    }

    @Override
    public PresenterFactory<P> getPresenterFactory() {
        if (presenterFactory == null) {
            // If the class has no annotation the result is null, and the annotation is looked up
            // again on the next call.
            presenterFactory = annotatedFactory(getClass());
        }
        return presenterFactory;
    }

    /** The factory of the presenter that the view class names by @RequiresPresenter, or null. */
    public static <P extends Presenter> PresenterFactory<P> annotatedFactory(Class<?> viewClass) {
        final RequiresPresenter annotation = viewClass.getAnnotation(RequiresPresenter.class);
        if (annotation == null) {
            return null;
        }
        return new PresenterFactory<P>() {
            @Override
            @SuppressWarnings("unchecked")
            public P createPresenter() {
                try {
                    // newInstance needs an accessible no-argument constructor. Any failure is
                    // rethrown unchecked, so creation fails loudly.
                    return (P) annotation.value().newInstance();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        };
    }

    @Override
    public P getPresenter() {
        // The presenter is created at most once, so a factory set later does not replace an
        // existing presenter.
        if (presenter == null && getPresenterFactory() != null) {
            presenter = presenterFactory.createPresenter();
        }
        return presenter;
    }
}
