/*
 * Passes view attach and detach notifications straight to ViewCallbackHandler's static methods and
 * adds no logic of its own.
 */
package com.netease.caipiao.dcsdk;

import android.view.View;

import com.netease.caipiao.dcsdk.callback.util.ViewCallbackHandler;

public class ViewCallbackForwarder implements ViewCallbackListener {
    @Override
    public void onViewAttached(View view) {
        ViewCallbackHandler.onViewAttached(view);
    }

    @Override
    public void onViewDetached(View view) {
        ViewCallbackHandler.onViewDetached(view);
    }
}
