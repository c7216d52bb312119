/*
 * Pairs a url string with a path string, each behind a getter and setter. These use the field
 * directly unless the static $ledeIncementalChange hook is non-null and its isNeedPatch accepts
 * the call; then accessDispatch gets the same id and arguments instead. getUrl and setUrl pass the
 * same ids that ShareParam and SignItemInfo pass for their own url accessors.
 */
package com.netease.ldzww.http.model;

import com.netease.lede.patchbase.LedeIncementalChange;

public class SharePicInfo {
    static LedeIncementalChange $ledeIncementalChange;
    private String path;
    private String url;

    public String getUrl() {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -561052064, new Object[0])) {
            return this.url;
        }
        return (String) $ledeIncementalChange.accessDispatch(this, -561052064);
    }

    public void setUrl(String url) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -505501570, new Object[]{url})) {
            this.url = url;
        } else {
            $ledeIncementalChange.accessDispatch(this, -505501570, url);
        }
    }

    public String getPath() {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 525787454, new Object[0])) {
            return this.path;
        }
        return (String) $ledeIncementalChange.accessDispatch(this, 525787454);
    }

    public void setPath(String path) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 1610909432, new Object[]{path})) {
            this.path = path;
        } else {
            $ledeIncementalChange.accessDispatch(this, 1610909432, path);
        }
    }
}
