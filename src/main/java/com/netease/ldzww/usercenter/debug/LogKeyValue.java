/*
 * Holds a string key and value set through the two-argument constructor, with read-only getters;
 * the no-argument constructor leaves both null.
 */
package com.netease.ldzww.usercenter.debug;

import com.netease.lede.patchbase.LedeIncementalChange;

/**
 * 键值对实体类
 */

public class LogKeyValue {
    static LedeIncementalChange $ledeIncementalChange;
    private String key;
    private String value;

    public LogKeyValue() {

    }

    public LogKeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Each getter returns the patch's accessDispatch result instead of the field when
     * $ledeIncementalChange is set and reports that a patch is needed.
     */
    public String getKey() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1255768169, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1255768169);
        }
        return key;
    }

    public String getValue() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -229948846, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -229948846);
        }
        return value;
    }
}
