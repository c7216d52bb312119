package com.netease.lede.patchbase;

/**
 * Dispatch hook that a loaded hot patch installs into a class's static {@code $ledeIncementalChange} field.
 */
public interface LedeIncementalChange {
    boolean isNeedPatch(Object target, int methodId, Object[] args);

    Object accessDispatch(Object target, int methodId, Object... args);
}
