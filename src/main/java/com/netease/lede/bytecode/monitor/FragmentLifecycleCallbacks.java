/*
 * Receiver for fragment lifecycle events relayed by Monitor. Fragments arrive as Object, so one
 * implementation can take fragments of any class. onCreateView also gets the created view, the
 * fragment's name and the inflation arguments.
 */
package com.netease.lede.bytecode.monitor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

//hook所有的fragment
public interface FragmentLifecycleCallbacks {
    void onCreated(Object fragment);
    void onCreateView(View view, Object fragment, String fragmentName, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
    void setFragmentUserVisibleHint(Object fragment, boolean isVisibleToUser);

    void onStarted(Object fragment);
    void onResumed(Object fragment);
    void onPaused(Object fragment);
    void onStoped(Object fragment);
    void onDestroyed(Object fragment);
    void onHiddenChanged(Object fragment, boolean hidden);
}
