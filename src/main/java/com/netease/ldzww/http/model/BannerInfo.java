/*
 * Holds three strings (a title, a uri and an image uri), each read and written through accessors
 * that first ask the hot-patch dispatcher whether to redirect the call. No field is checked or
 * parsed, so empty or malformed values pass through unchanged.
 */
package com.netease.ldzww.http.model;

import com.netease.lede.patchbase.LedeIncementalChange;

public class BannerInfo {
    // Set by the hot-patch runtime; when present, accessors may be redirected to a patch.
    static LedeIncementalChange $ledeIncementalChange;
    private String title;
    private String uri;
    private String imageURI;

    public String getTitle() {
        // The dispatcher null check comes first, so with no patch installed isNeedPatch is skipped
        // and the empty argument array is never built.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1255768169, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1255768169);
        }
        return title;
    }

    public void setTitle(String title) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1669199577, new Object[]{title})) {
            $ledeIncementalChange.accessDispatch(this, -1669199577, title);
        } else {
            this.title = title;
        }
    }

    public String getUri() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1258149507, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1258149507);
        }
        return uri;
    }

    public void setUri(String uri) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 55172283, new Object[]{uri})) {
            // Passes the new value inside the array given to isNeedPatch and also directly to
            // accessDispatch; the field is assigned only when no patch claims the call.
            $ledeIncementalChange.accessDispatch(this, 55172283, uri);
        } else {
            this.uri = uri;
        }
    }

    public String getImageURI() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -883827246, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -883827246);
        }
        return imageURI;
    }

    public void setImageURI(String imageURI) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 700921572, new Object[]{imageURI})) {
            $ledeIncementalChange.accessDispatch(this, 700921572, imageURI);
        } else {
            this.imageURI = imageURI;
        }
    }
}
