/*
 * Contract for UI elements whose visibility can be toggled on and off.
 */
package com.netease.ldzww.main.view;

/**
 * 接口，有一些UI可切换触发显示/隐藏
 */
public interface Showable {
    void show();

    void hide();

    boolean isShowing();
}
