/*
 * Holds one record with four strings (id, title, uri and imageURI), three long values (fromDate,
 * toDate and updateTime) and two int sizes (outHeight and outWidth). Each field has a getter and
 * setter that read or write it directly. The exception is when the static $ledeIncementalChange
 * hook is non-null and its isNeedPatch accepts this instance, the method id and the boxed
 * arguments; then accessDispatch runs instead. Nothing here compares fromDate with toDate or
 * checks the sizes, and every long and int starts at 0 and every string at null.
 */
package com.netease.ldzww.http.model;

import com.netease.lede.patchbase.LedeIncementalChange;

public class SplashAD {
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * fromDate, toDate and updateTime are stored exactly as given; no unit, range or order between
     * them is enforced by this class.
     */
    private long fromDate;
    private String id;
    private String imageURI;
    /**
     * outHeight and outWidth are plain ints with no range check; zero is both the default and an
     * accepted value.
     */
    private int outHeight;
    private int outWidth;
    private String title;
    private long toDate;
    private long updateTime;
    private String uri;

    public String getId() {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -2116003704, new Object[0])) {
            return this.id;
        }
        return (String) $ledeIncementalChange.accessDispatch(this, -2116003704);
    }

    public void setId(String id) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 246942702, new Object[]{id})) {
            this.id = id;
        } else {
            $ledeIncementalChange.accessDispatch(this, 246942702, id);
        }
    }

    /**
     * Uses the same ids for getTitle and setTitle as SignItemInfo does.
     */
    public String getTitle() {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -1255768169, new Object[0])) {
            return this.title;
        }
        return (String) $ledeIncementalChange.accessDispatch(this, -1255768169);
    }

    public void setTitle(String title) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -1669199577, new Object[]{title})) {
            this.title = title;
        } else {
            $ledeIncementalChange.accessDispatch(this, -1669199577, title);
        }
    }

    public String getUri() {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 1258149507, new Object[0])) {
            return this.uri;
        }
        return (String) $ledeIncementalChange.accessDispatch(this, 1258149507);
    }

    public void setUri(String uri) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 55172283, new Object[]{uri})) {
            this.uri = uri;
        } else {
            $ledeIncementalChange.accessDispatch(this, 55172283, uri);
        }
    }

    /**
     * imageURI is a separate field from uri with its own ids, so setting one leaves the other
     * unchanged.
     */
    public String getImageURI() {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -883827246, new Object[0])) {
            return this.imageURI;
        }
        return (String) $ledeIncementalChange.accessDispatch(this, -883827246);
    }

    public void setImageURI(String imageURI) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 700921572, new Object[]{imageURI})) {
            this.imageURI = imageURI;
        } else {
            $ledeIncementalChange.accessDispatch(this, 700921572, imageURI);
        }
    }

    public long getFromDate() {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 993046889, new Object[0])) {
            return this.fromDate;
        }
        // Read through Number.longValue, so an Integer returned by the hook is widened to long
        // without loss, while a null result throws NullPointerException.
        return ((Number) $ledeIncementalChange.accessDispatch(this, 993046889)).longValue();
    }

    public void setFromDate(long fromDate) {
        // The long is boxed with new Long so it fits the Object[] given to isNeedPatch, and it is
        // boxed again for accessDispatch.
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -1111729565, new Object[]{new Long(fromDate)})) {
            this.fromDate = fromDate;
        } else {
            $ledeIncementalChange.accessDispatch(this, -1111729565, new Long(fromDate));
        }
    }

    public long getToDate() {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 1473735866, new Object[0])) {
            return this.toDate;
        }
        return ((Number) $ledeIncementalChange.accessDispatch(this, 1473735866)).longValue();
    }

    public void setToDate(long toDate) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 964433458, new Object[]{new Long(toDate)})) {
            this.toDate = toDate;
        } else {
            $ledeIncementalChange.accessDispatch(this, 964433458, new Long(toDate));
        }
    }

    public long getUpdateTime() {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -1500431961, new Object[0])) {
            return this.updateTime;
        }
        return ((Number) $ledeIncementalChange.accessDispatch(this, -1500431961)).longValue();
    }

    public void setUpdateTime(long updateTime) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 1651313893, new Object[]{new Long(updateTime)})) {
            this.updateTime = updateTime;
        } else {
            $ledeIncementalChange.accessDispatch(this, 1651313893, new Long(updateTime));
        }
    }

    public int getOutHeight() {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -208263079, new Object[0])) {
            return this.outHeight;
        }
        // Narrowed through Number.intValue, so a Long 4294967296 from the hook would come back as
        // 0.
        return ((Number) $ledeIncementalChange.accessDispatch(this, -208263079)).intValue();
    }

    public void setOutHeight(int outHeight) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 1193656169, new Object[]{new Integer(outHeight)})) {
            this.outHeight = outHeight;
        } else {
            $ledeIncementalChange.accessDispatch(this, 1193656169, new Integer(outHeight));
        }
    }

    public int getOutWidth() {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -384583160, new Object[0])) {
            return this.outWidth;
        }
        return ((Number) $ledeIncementalChange.accessDispatch(this, -384583160)).intValue();
    }

    public void setOutWidth(int outWidth) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -868589054, new Object[]{new Integer(outWidth)})) {
            this.outWidth = outWidth;
        } else {
            $ledeIncementalChange.accessDispatch(this, -868589054, new Integer(outWidth));
        }
    }
}
