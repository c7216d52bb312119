/*
 * Holds three strings for a popup image: a title, a uri and an image uri. Each getter and setter
 * first asks the static $ledeIncementalChange hook through isNeedPatch whether to take over, and
 * if it does, the accessor returns the result of accessDispatch without touching the field.
 * Otherwise it reads or writes the field directly. All three fields start as null, and no value is
 * checked.
 */
package com.netease.ldzww.http.model;

import com.netease.lede.patchbase.LedeIncementalChange;

public class FresherPopupImg {
    // 热修复补丁入口，非空时方法调用转交补丁处理
    static LedeIncementalChange $ledeIncementalChange;
    private String title;
    private String uri;
    private String imageURI;

    public String getTitle() {
        if (FresherPopupImg.$ledeIncementalChange != null && FresherPopupImg.$ledeIncementalChange.isNeedPatch(this, -1255768169, new Object[0])) {
            // The dispatched value is cast to String, so a hook returning any other type throws
            // ClassCastException.
            return (String) FresherPopupImg.$ledeIncementalChange.accessDispatch(this, -1255768169, new Object[0]);
        }
        return title;
    }

    public void setTitle(String title) {
        if (FresherPopupImg.$ledeIncementalChange != null && FresherPopupImg.$ledeIncementalChange.isNeedPatch(this, -1669199577, new Object[]{title})) {
            FresherPopupImg.$ledeIncementalChange.accessDispatch(this, -1669199577, new Object[]{title});
            return;
        }
        this.title = title;
    }

    public String getUri() {
        if (FresherPopupImg.$ledeIncementalChange != null && FresherPopupImg.$ledeIncementalChange.isNeedPatch(this, 1258149507, new Object[0])) {
            return (String) FresherPopupImg.$ledeIncementalChange.accessDispatch(this, 1258149507, new Object[0]);
        }
        return uri;
    }

    public void setUri(String uri) {
        if (FresherPopupImg.$ledeIncementalChange != null && FresherPopupImg.$ledeIncementalChange.isNeedPatch(this, 55172283, new Object[]{uri})) {
            // The early return leaves uri unchanged unless the hook sets it itself.
            FresherPopupImg.$ledeIncementalChange.accessDispatch(this, 55172283, new Object[]{uri});
            return;
        }
        this.uri = uri;
    }

    public String getImageURI() {
        if (FresherPopupImg.$ledeIncementalChange != null && FresherPopupImg.$ledeIncementalChange.isNeedPatch(this, -883827246, new Object[0])) {
            return (String) FresherPopupImg.$ledeIncementalChange.accessDispatch(this, -883827246, new Object[0]);
        }
        return imageURI;
    }

    public void setImageURI(String imageURI) {
        if (FresherPopupImg.$ledeIncementalChange != null && FresherPopupImg.$ledeIncementalChange.isNeedPatch(this, 700921572, new Object[]{imageURI})) {
            FresherPopupImg.$ledeIncementalChange.accessDispatch(this, 700921572, new Object[]{imageURI});
            return;
        }
        this.imageURI = imageURI;
    }
}
