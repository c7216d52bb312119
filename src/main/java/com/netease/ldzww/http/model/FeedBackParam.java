/*
 * Carries a title, a description, a picture string, a URL string and an int named show, and is
 * Serializable with serialVersionUID 1L. Each getter and setter first offers the call to the
 * static patch hook and reads or writes the field directly only when the hook is absent or
 * declines. The static hook is not part of an instance's serialized state.
 */
package com.netease.ldzww.http.model;

import com.netease.lede.patchbase.LedeIncementalChange;

import java.io.Serializable;

public class FeedBackParam implements Serializable {

    /**
     * The serialVersionUID is fixed at 1, so the version that deserialization compares is this
     * constant rather than one computed from the fields, and adding or removing a field does not
     * by itself change it.
     */
    private static final long serialVersionUID = 1L;

    private String title;
    private String desc;
    private String picture;
    private String url;
    /**
     * show defaults to 0 and its setter accepts any int; no constants in this class give its
     * values meaning.
     */
    private int show;
    // Hotfix hook; when set, patched methods are dispatched through it
    static LedeIncementalChange $ledeIncementalChange;

    public String getTitle() {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1255768169, new Object[]{})) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1255768169);
        }
        return title;
    }

    public void setTitle(String title) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1669199577, new Object[]{
                        title
                })) {
            $ledeIncementalChange.accessDispatch(this, -1669199577, title);
            return;
        }
        this.title = title;
    }

    public String getDesc() {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -229948846, new Object[]{})) {
            return (String) $ledeIncementalChange.accessDispatch(this, -229948846);
        }
        // desc, like the other String fields here, returns null when unset; no empty-string
        // default is applied, unlike two getters in ExpressInfo.
        return desc;
    }

    public void setDesc(String desc) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -342079388, new Object[]{
                        desc
                })) {
            $ledeIncementalChange.accessDispatch(this, -342079388, desc);
            return;
        }
        this.desc = desc;
    }

    public String getPicture() {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -950639823, new Object[]{})) {
            return (String) $ledeIncementalChange.accessDispatch(this, -950639823);
        }
        return picture;
    }

    public void setPicture(String picture) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 712608717, new Object[]{
                        picture
                })) {
            $ledeIncementalChange.accessDispatch(this, 712608717, picture);
            return;
        }
        this.picture = picture;
    }

    public String getUrl() {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -561052064, new Object[]{})) {
            return (String) $ledeIncementalChange.accessDispatch(this, -561052064);
        }
        return url;
    }

    public void setUrl(String url) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -505501570, new Object[]{
                        url
                })) {
            $ledeIncementalChange.accessDispatch(this, -505501570, url);
            return;
        }
        this.url = url;
    }

    public int getShow() {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1737873005, new Object[]{})) {
            // The patch result is cast to Number before intValue, so the patch may return any
            // Number, and a Long is cut to its low 32 bits.
            return ((Number) $ledeIncementalChange.accessDispatch(this, 1737873005)).intValue();
        }
        return show;
    }

    public void setShow(int show) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -411489219, new Object[]{
                        new Integer(show)
                })) {
            // show is boxed with new Integer for each of the two calls, so two distinct Integer
            // objects carry the same value.
            $ledeIncementalChange.accessDispatch(this, -411489219, new Integer(show));
            return;
        }
        this.show = show;
    }


}
