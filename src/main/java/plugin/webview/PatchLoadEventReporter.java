/*
 * Reports each stage of patch loading as an analytics event under the tag PATCH_LOADER: the info
 * request's start, success and failure, and the patch file request's start, success and failure.
 * Each callback first checks the static $ledeIncementalChange hook and hands the whole call to
 * accessDispatch when isNeedPatch agrees. Otherwise it runs the superclass callback and then
 * records the event. _access$super maps the same integer keys back to the superclass callbacks, so
 * dispatched code can still reach them.
 */
package plugin.webview;

import com.sydator.common.listener.DefaultPatchLoaderListener;
import com.netease.ldzww.context.AppServices;
import com.netease.lede.patchbase.LedeIncementalChange;

/**
 * <p>Update Patches download Event Reporter.</p>
 * <p>更新补丁的事件上报</p>
 */

public class PatchLoadEventReporter extends DefaultPatchLoaderListener {
	static LedeIncementalChange $ledeIncementalChange;

	/**
	 * Fetched once per instance when it is constructed; if this is null, addEvent throws and the
	 * catch blocks below print the trace instead of letting it out of the callback.
	 */
	private EventWatcherImpl tracker = AppServices.getInstance().getAnalyticsService();

    @Override
    public void onLoadPatchInfoStart() {
        // On the dispatch path neither the superclass callback nor the event runs, so the
        // dispatched code must do both if they are still wanted.
        if ( $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,-436078664,new Object[]{})) {
            $ledeIncementalChange.accessDispatch(this,-436078664,new Object[]{});
            return;
        }
        // The superclass behaviour runs first, so a failure in reporting cannot stop it.
        super.onLoadPatchInfoStart();
        // Any Throwable from the tracker is caught and printed, so a failing report never
        // propagates out of the loader callback.
        try {
            tracker.addEvent("PATCH_LOADER", "patchinfo拉取请求");
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void onLoadPatchFileStart(String id, String patchUrl) {
        // id and patchUrl go into the array in this order, and _access$super reads them back as
        // os[0] and os[1].
        if ( $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,2050299582,new Object[]{id,patchUrl})) {
            $ledeIncementalChange.accessDispatch(this,2050299582,new Object[]{id,patchUrl});
            return;
        }
        super.onLoadPatchFileStart(id, patchUrl);
        try {
            // Neither id nor patchUrl reaches the event; only the fixed message is sent.
            tracker.addEvent("PATCH_LOADER", "patchfile拉取请求");
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void onLoaderPatchSuccess(String id, String filePath, String patchFileMd5) {
        // The three values are packed as os[0] id, os[1] filePath and os[2] patchFileMd5, matching
        // the casts in _access$super.
        if ( $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,1151633266,new Object[]{id,filePath,patchFileMd5})) {
            $ledeIncementalChange.accessDispatch(this,1151633266,new Object[]{id,filePath,patchFileMd5});
            return;
        }
        super.onLoaderPatchSuccess(id, filePath, patchFileMd5);
        try {
            tracker.addEvent("PATCH_LOADER", "patchfile拉取成功");
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void onLoaderPatchFailed(String id, Throwable error) {

        if ( $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,-1675317327,new Object[]{id,error})) {
            $ledeIncementalChange.accessDispatch(this,-1675317327,new Object[]{id,error});
            return;
        }
        // error is passed on to the superclass but is not part of the recorded event text.
        super.onLoaderPatchFailed(id, error);
        try {
            tracker.addEvent("PATCH_LOADER", "patchfile拉取失败");
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void onLoaderPatchInfoSuccess() {
        if ( $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,1774965254,new Object[]{})) {
            $ledeIncementalChange.accessDispatch(this,1774965254,new Object[]{});
            return;
        }
        super.onLoaderPatchInfoSuccess();
        try {
            tracker.addEvent("PATCH_LOADER", "patchinfo拉取成功");
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void onLoaderPatchInfoFailed(Throwable error) {
        if ( $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,-785611475,new Object[]{error})) {
            $ledeIncementalChange.accessDispatch(this,-785611475,new Object[]{error});
            return;
        }
        super.onLoaderPatchInfoFailed(error);
        try {
            tracker.addEvent("PATCH_LOADER", "patchinfo拉取失败");
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    // Lets a loaded patch call the superclass implementations.
    public Object _access$super(Object o, int i, Object[] os) {
        // Each key equals the one its overriding callback passes to isNeedPatch, and the casts
        // assume os was built in that callback's argument order. An unmatched key does nothing,
        // and the method always returns null because every callback is void.
        if (i == -436078664) {
            super.onLoadPatchInfoStart();
        } else if (i == 2050299582) {
            super.onLoadPatchFileStart((String) os[0], (String) os[1]);
        } else if (i == 1151633266) {
            super.onLoaderPatchSuccess((String) os[0], (String) os[1], (String) os[2]);
        } else if (i == -1675317327) {
            super.onLoaderPatchFailed((String) os[0], (Throwable) os[1]);
        } else if (i == 1774965254) {
            super.onLoaderPatchInfoSuccess();
        } else if (i == -785611475) {
            super.onLoaderPatchInfoFailed((Throwable) os[0]);
        }
        return null;
    }
}
