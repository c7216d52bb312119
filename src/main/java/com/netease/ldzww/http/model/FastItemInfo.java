/*
 * Holds two URL-named strings and a text string. Each has a getter and setter that hand the call
 * to the static patch hook when it asks to take it, and otherwise read or write the field
 * directly.
 */
package com.netease.ldzww.http.model;

import com.netease.lede.patchbase.LedeIncementalChange;

public class FastItemInfo {
    /**
     * The accessor names keep the underscores of image_url and func_url, so callers must use
     * getImage_url and getFunc_url rather than camel-case forms.
     */
    private String image_url;
    private String func_url;
    private String text;
    // Hotfix hook; when set, patched methods are dispatched through it
    static LedeIncementalChange $ledeIncementalChange;

    public String getImage_url() {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1687170116, new Object[]{})) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1687170116);
        }
        // Returns null when nothing has been set; none of the three getters supplies a default.
        return image_url;
    }

    public void setImage_url(String image_url) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1347217382, new Object[]{
                        image_url
                })) {
            $ledeIncementalChange.accessDispatch(this, -1347217382, image_url);
            // The early return leaves image_url unchanged when the patch handles the call.
            return;
        }
        this.image_url = image_url;
    }

    public String getFunc_url() {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -919686577, new Object[]{})) {
            return (String) $ledeIncementalChange.accessDispatch(this, -919686577);
        }
        return func_url;
    }

    public void setFunc_url(String func_url) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -410717689, new Object[]{
                        func_url
                })) {
            $ledeIncementalChange.accessDispatch(this, -410717689, func_url);
            return;
        }
        this.func_url = func_url;
    }

    public String getText() {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1758890698, new Object[]{})) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1758890698);
        }
        return text;
    }

    public void setText(String text) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -494636544, new Object[]{
                        text
                })) {
            $ledeIncementalChange.accessDispatch(this, -494636544, text);
            return;
        }
        // text is stored as given, null or empty included.
        this.text = text;
    }
}
