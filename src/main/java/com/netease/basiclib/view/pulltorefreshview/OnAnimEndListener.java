/*
 * Told when a view's animation has played to its end.
 */
package com.netease.basiclib.view.pulltorefreshview;

public interface OnAnimEndListener {

    void onAnimEnd();
}
