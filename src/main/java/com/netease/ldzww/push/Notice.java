/*
 * Holds one push notice: its id, title, message text, links, type, creation time, job id and
 * sound. A new instance gets the current millisecond time as its id and a formatted creation time.
 * Setters then overwrite fields, except that setId and setUri ignore empty input and setUrl also
 * fills uri when uri is still empty. Equality and hashing use only the id, so two notices with the
 * same id count as one message in sets and maps.
 */
package com.netease.ldzww.push;

import android.text.TextUtils;

import com.common.push.util.Tools;
import com.netease.lede.patchbase.LedeIncementalChange;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class Notice {
    /**
     * Default value of type; no other type constants are declared here.
     */
    public static final int TYPE_NOAMRL = 0;
    // message id
    private String id;
    private String title;
    private int type = TYPE_NOAMRL;
    // the uri about push.
    private String uri;
    // href
    private String url;
    // the content of message.
    private String message;
    // href
    private String noticeHref;
    // message create time.
    private String createTime;
    // is repeat message?
    private boolean isRepeatly;
    // job id
    private String jobId;
    // notify sound
    private String notifySound;
    private String at;

    /**
     * The id is the millisecond clock written as a decimal string, so two notices built in the
     * same millisecond share an id and are equal until setId replaces one of them. createTime uses
     * the device time zone, with the US locale so its digits stay ASCII.
     */
    public Notice() {
        Long now = System.currentTimeMillis();
        id = "" + now;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(calendar.getTime());
    }

    public String getAt() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1733347216, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1733347216);
        }
        return at;
    }

    public void setAt(String at) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -775608058, new Object[]{at})) {
            $ledeIncementalChange.accessDispatch(this, -775608058, at);
        } else {
            this.at = at;
        }
    }

    public String getUrl() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -561052064, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -561052064);
        }
        return url;
    }

    /**
     * uri copies url only while uri is null or empty, so a uri set earlier wins. A later setUri
     * with a non-empty value still replaces the copied url.
     */
    public void setUrl(String url) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -505501570, new Object[]{url})) {
            $ledeIncementalChange.accessDispatch(this, -505501570, url);
            return;
        }
        this.url = url;
        if (TextUtils.isEmpty(uri)) {
            setUri(url);
        }
    }

    public int getType() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1400382506, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 1400382506)).intValue();
        }
        return type;
    }

    public void setType(int type) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 2011207200, new Object[]{new Integer(type)})) {
            $ledeIncementalChange.accessDispatch(this, 2011207200, new Integer(type));
        } else {
            this.type = type;
        }
    }

    public String getTitle() {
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

    public String getId() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2116003704, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -2116003704);
        }
        return id;
    }

    /**
     * Values that Tools.isEmpty reports as empty are ignored, so this setter never makes the id
     * empty and the constructor's time-based id survives.
     */
    public void setId(String id) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 246942702, new Object[]{id})) {
            $ledeIncementalChange.accessDispatch(this, 246942702, id);
            return;
        }
        if (!Tools.isEmpty(id)) {
            this.id = id;
        }
    }

    public String getUri() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1258149507, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1258149507);
        }
        return uri;
    }

    /**
     * Empty values are ignored, so once uri is set it cannot be cleared through this method.
     */
    public void setUri(String uri) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 55172283, new Object[]{uri})) {
            $ledeIncementalChange.accessDispatch(this, 55172283, uri);
        } else if (!TextUtils.isEmpty(uri)) {
            this.uri = uri;
        }
    }

    public String getMessage() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -926732344, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -926732344);
        }
        return message;
    }

    /**
     * No filtering is done here; MessageReceiver drops notices whose message is empty.
     */
    public void setMessage(String message) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1453740566, new Object[]{message})) {
            $ledeIncementalChange.accessDispatch(this, 1453740566, message);
        } else {
            this.message = message;
        }
    }

    public String getNoticeHref() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -50294144, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -50294144);
        }
        return noticeHref;
    }

    public void setNoticeHref(String noticeHref) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 435897590, new Object[]{noticeHref})) {
            $ledeIncementalChange.accessDispatch(this, 435897590, noticeHref);
        } else {
            this.noticeHref = noticeHref;
        }
    }

    public String getCreateTime() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 376315514, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 376315514);
        }
        return createTime;
    }

    /**
     * Replaces the constructor's formatted time with any string, without checking its format.
     */
    public void setCreateTime(String createTime) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 775895100, new Object[]{createTime})) {
            $ledeIncementalChange.accessDispatch(this, 775895100, createTime);
        } else {
            this.createTime = createTime;
        }
    }

    public boolean isRepeatly() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1891975997, new Object[0])) {
            return ((Boolean) $ledeIncementalChange.accessDispatch(this, 1891975997)).booleanValue();
        }
        return isRepeatly;
    }

    public void setRepeatly(boolean isRepeatly) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1994039939, new Object[]{new Boolean(isRepeatly)})) {
            $ledeIncementalChange.accessDispatch(this, 1994039939, new Boolean(isRepeatly));
        } else {
            this.isRepeatly = isRepeatly;
        }
    }

    /**
     * Compares by id alone, falling back to identity when the id is empty. Title, message and the
     * other fields are ignored, so a repeat delivery with the same id equals the earlier notice.
     */
    @Override
    public boolean equals(Object o) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1814730534, new Object[]{o})) {
            return ((Boolean) $ledeIncementalChange.accessDispatch(this, 1814730534, o)).booleanValue();
        }
        if (Tools.isEmpty(id)) {
            return this == o;
        }
        return (o instanceof Notice) && id.equals(((Notice) o).getId());
    }

    public String getJobId() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1482773559, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1482773559);
        }
        return jobId;
    }

    public void setJobId(String jobId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1621215367, new Object[]{jobId})) {
            $ledeIncementalChange.accessDispatch(this, 1621215367, jobId);
        } else {
            this.jobId = jobId;
        }
    }

    public String getNotifySound() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1699550487, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1699550487);
        }
        return notifySound;
    }

    public void setNotifySound(String notifySound) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -748576491, new Object[]{notifySound})) {
            $ledeIncementalChange.accessDispatch(this, -748576491, notifySound);
        } else {
            this.notifySound = notifySound;
        }
    }

    /**
     * Derived from the id alone to match equals: 17 * 31 + id.hashCode(), or 527 when the id is
     * empty.
     */
    @Override
    public int hashCode() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1403628309, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 1403628309)).intValue();
        }
        int result = 17;
        result = result * 31 + (Tools.isEmpty(id) ? 0 : id.hashCode());
        return result;
    }

    // lets a patch reach the superclass implementations of equals and hashCode
    public Object _access$super(Object target, int methodHash, Object[] args) {
        // Any other methodHash returns null.
        return methodHash == 1814730534 ? new Boolean(super.equals((Object) args[0]))
                : methodHash == 1403628309 ? new Integer(super.hashCode()) : null;
    }

    /**
     * Hook checked at the top of every Notice method; while it is null, each method runs its own
     * body.
     */
    static LedeIncementalChange $ledeIncementalChange;
}
