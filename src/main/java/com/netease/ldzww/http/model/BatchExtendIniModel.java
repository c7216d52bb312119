/*
 * Holds several untyped maps that Jackson reads from JSON by calling each annotated setter with
 * the value under its named key. Every getter and setter first checks the static
 * $ledeIncementalChange hook. When the hook is set and its isNeedPatch answers true for this
 * instance, the method's own integer ID and its arguments, the call goes to accessDispatch and the
 * field is not touched. When the hook is null, which is the default for an unassigned static
 * field, each accessor just reads or writes its field.
 */
package com.netease.ldzww.http.model;

import com.netease.lede.patchbase.LedeIncementalChange;

import java.util.Map;

import org.codehaus.jackson.annotate.JsonProperty;

public class BatchExtendIniModel {
    /**
     * Shared by all instances; while it is null, every isNeedPatch check short-circuits and no
     * dispatch happens.
     */
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * The maps are raw, so their keys and values are unchecked here; any map whose key is absent
     * from the JSON keeps its default of null.
     */
    private Map warmingTips;
    private Map redeemCodeDesc;
    private Map noticeMap;
    private Map switchMap;
    private Map shareModelImage;

    private Map gameTimePropertyMap;
    private Map homeBroadcast;

    /**
     * Getter and setter use different IDs, so reading and writing are checked separately; the
     * dispatched result is cast to Map, so it must be a Map or null.
     */
    public Map getHomeBroadcast() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -649849240, new Object[0])) {
            return (Map) $ledeIncementalChange.accessDispatch(this, -649849240);
        }
        return homeBroadcast;
    }

    /**
     * Jackson calls this setter only for the key spelled HomeBroadcast with a capital H, which
     * differs from the field name.
     */
    @JsonProperty("HomeBroadcast")
    public void setHomeBroadcast(Map homeBroadcast) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 422140606, new Object[]{homeBroadcast})) {
            $ledeIncementalChange.accessDispatch(this, 422140606, homeBroadcast);
        } else {
            // The field is assigned only when no patch applies; on the dispatch path it keeps its
            // old value unless the dispatched code sets it.
            this.homeBroadcast = homeBroadcast;
        }
    }

    public Map getGameTimePropertyMap() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -887504210, new Object[0])) {
            return (Map) $ledeIncementalChange.accessDispatch(this, -887504210);
        }
        return gameTimePropertyMap;
    }

    /**
     * The JSON key GameTimeProperty differs from the field name in case and lacks the Map suffix,
     * so the annotation is what connects them.
     */
    @JsonProperty("GameTimeProperty")
    public void setGameTimePropertyMap(Map gameTimePropertyMap) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 660749880, new Object[]{gameTimePropertyMap})) {
            $ledeIncementalChange.accessDispatch(this, 660749880, gameTimePropertyMap);
        } else {
            this.gameTimePropertyMap = gameTimePropertyMap;
        }
    }

    public Map getWarmingTips() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 140879771, new Object[0])) {
            return (Map) $ledeIncementalChange.accessDispatch(this, 140879771);
        }
        return warmingTips;
    }

    @JsonProperty("warmingTips")
    public void setWarmingTips(Map warmingTips) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -500317461, new Object[]{warmingTips})) {
            $ledeIncementalChange.accessDispatch(this, -500317461, warmingTips);
        } else {
            this.warmingTips = warmingTips;
        }
    }

    public Map getRedeemCodeDesc() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -575079604, new Object[0])) {
            return (Map) $ledeIncementalChange.accessDispatch(this, -575079604);
        }
        return redeemCodeDesc;
    }

    @JsonProperty("redeemCodeDesc")
    public void setRedeemCodeDesc(Map redeemCodeDesc) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1142864322, new Object[]{redeemCodeDesc})) {
            $ledeIncementalChange.accessDispatch(this, 1142864322, redeemCodeDesc);
        } else {
            this.redeemCodeDesc = redeemCodeDesc;
        }
    }

    public Map getNoticeMap() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 914327466, new Object[0])) {
            return (Map) $ledeIncementalChange.accessDispatch(this, 914327466);
        }
        return noticeMap;
    }

    /**
     * The JSON key notice is stored in noticeMap.
     */
    @JsonProperty("notice")
    public void setNoticeMap(Map noticeMap) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1944291396, new Object[]{noticeMap})) {
            $ledeIncementalChange.accessDispatch(this, -1944291396, noticeMap);
        } else {
            this.noticeMap = noticeMap;
        }
    }

    public Map getSwitchMap() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 493779150, new Object[0])) {
            return (Map) $ledeIncementalChange.accessDispatch(this, 493779150);
        }
        return switchMap;
    }

    /**
     * switch is a Java keyword, so it can appear only as the JSON name and not as a field name.
     */
    @JsonProperty("switch")
    public void setSwitchMap(Map switchMap) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -2096387304, new Object[]{switchMap})) {
            $ledeIncementalChange.accessDispatch(this, -2096387304, switchMap);
        } else {
            this.switchMap = switchMap;
        }
    }

    public Map getShareModelImage() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1762117751, new Object[0])) {
            return (Map) $ledeIncementalChange.accessDispatch(this, 1762117751);
        }
        return shareModelImage;
    }

    /**
     * Here the key and the field share one name; as in every accessor in this class, the ID given
     * to isNeedPatch is the same one given to accessDispatch.
     */
    @JsonProperty("shareModelImage")
    public void setShareModelImage(Map shareModelImage) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1685006449, new Object[]{shareModelImage})) {
            $ledeIncementalChange.accessDispatch(this, -1685006449, shareModelImage);
        } else {
            this.shareModelImage = shareModelImage;
        }
    }
}
