/*
 * Abstract base for AppBarLayout offset listeners that keeps the bar's current state as one of
 * three values: expanded, collapsed or in between.
 */
package com.netease.ldzww.main.listener;

import android.support.design.widget.AppBarLayout;

import com.netease.lede.patchbase.LedeIncementalChange;

/**
 *  File: com.netease.ldzww.main.listener
 * AppBarLayout状态切换监听
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {
    // 热更新补丁入口，非空时由补丁接管方法调用
    static LedeIncementalChange $ledeIncementalChange;

    public enum State {
        EXPANDED   /** 展开 */,
        COLLAPSED   /** 折叠 */,
        IDLE        /** 中间状态 */
    }

    /**
     * Starts as IDLE, the in-between state.
     */
    private State state = State.IDLE;

}
