/*
 * Keeps registered callbacks in a copy-on-write list, so iterating getCallBacks sees a stable
 * snapshot even while callbacks are added or removed. addCallBack ignores null and duplicates.
 * getCallBacks returns the live list, not a copy.
 */
package com.netease.ntespmmvp.model;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Model基类：保存注册的回调，请求结果逐个通知
 * @param <C> 回调类型
 */
public class BaseModel<C> {

    private final List<C> callBacks = new CopyOnWriteArrayList<C>();

    public void addCallBack(C callBack) {
        if (callBack != null && !callBacks.contains(callBack)) {
            callBacks.add(callBack);
        }
    }

    public void removeCallBack(C callBack) {
        callBacks.remove(callBack);
    }

    public List<C> getCallBacks() {
        return callBacks;
    }
}
