/*
 * Carries an audience count next to a list of Audience entries, both behind accessors that consult
 * the hot-patch dispatcher first. The count is stored separately and is never compared with or
 * derived from the list size, so the two can differ, for example a count of 120 alongside a list
 * of 20 entries.
 */
package com.netease.ldzww.http.model;

import com.netease.lede.patchbase.LedeIncementalChange;

import java.util.List;

public class AudienceNumInfo {
    // Set by the hot-patch runtime; when present, accessors may be redirected to a patch.
    static LedeIncementalChange $ledeIncementalChange;
    private int audienceNum;
    private List<Audience> audienceList;

    public int getAudienceNum() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1910960166, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 1910960166)).intValue();
        }
        return audienceNum;
    }

    public void setAudienceNum(int audienceNum) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1861492284, new Object[]{new Integer(audienceNum)})) {
            $ledeIncementalChange.accessDispatch(this, 1861492284, new Integer(audienceNum));
        } else {
            this.audienceNum = audienceNum;
        }
    }

    public List<Audience> getAudienceList() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -568109912, new Object[0])) {
            // The raw List cast does not check element types, and the stored reference is returned
            // as is, so changes a caller makes to it show up in this object.
            return (List) $ledeIncementalChange.accessDispatch(this, -568109912);
        }
        return audienceList;
    }

    public void setAudienceList(List<Audience> audienceList) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1825942596, new Object[]{audienceList})) {
            $ledeIncementalChange.accessDispatch(this, -1825942596, audienceList);
        } else {
            this.audienceList = audienceList;
        }
    }
}
