/*
 * Forwards analytics calls to the MobileAnalysis singleton. Most methods pass their arguments
 * straight through. addPageEvent first builds an Event with createEvent, and getConfigParam
 * searches the library's config parameter list for a key. Every method checks the static patch
 * hook before doing its own work, and the class keeps no state of its own.
 */
package plugin.webview;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.nteszww.publicservice.EventWatcherService;
import com.netease.tech.analysis.MobileAnalysis;

public class EventWatcherImpl implements EventWatcherService {
    // Hot-patch hook; when a patch is loaded, calls are dispatched to it instead.
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * Static factory, so the patch check passes null instead of this; the returned event is
     * stamped with the current wall-clock time in milliseconds at creation.
     */
    public static MobileAnalysis.Event createEvent(String name, String param, String data) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -235626895, new Object[]{name, param, data})) {
            return (MobileAnalysis.Event) $ledeIncementalChange.accessDispatch(null, -235626895, name, param, data);
        }
        MobileAnalysis.Event event = new MobileAnalysis.Event();
        event.name = name;
        event.startTime = System.currentTimeMillis();
        event.param = param;
        event.data = data;
        return event;
    }

    @Override
    public void addEvent(String category, String data) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1410933868, new Object[]{category, data})) {
            $ledeIncementalChange.accessDispatch(this, -1410933868, category, data);
            return;
        }
        MobileAnalysis.getInstance().addEvent(category, data);
    }

    @Override
    public void addPageEvent(String category, String param, String data) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -382132145, new Object[]{category, param, data})) {
            $ledeIncementalChange.accessDispatch(this, -382132145, category, param, data);
            return;
        }
        // Unlike addEvent, the category becomes the event name, the param is kept, and the start
        // time is set here rather than inside the library.
        MobileAnalysis.getInstance().addEvent(createEvent(category, param, data));
    }

    @Override
    public String getConfigParam(String configKey) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -144136358, new Object[]{configKey})) {
            return (String) $ledeIncementalChange.accessDispatch(this, -144136358, configKey);
        }
        String result = null;
        // The loop scans the whole list without breaking, so when several entries share the key
        // the last one wins; with no match or an empty list, null is returned.
        for (MobileAnalysis.ConfigParams param : MobileAnalysis.getInstance().getConfigParams()) {
            // equals is called on param.key, so a null configKey matches nothing and the result
            // stays null.
            if (param.key.equals(configKey)) {
                result = param.value;
            }
        }
        return result;
    }

    @Override
    public void addPageResumeEvent(String refer) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1018016690, new Object[]{refer})) {
            $ledeIncementalChange.accessDispatch(this, -1018016690, refer);
            return;
        }
        MobileAnalysis.getInstance().addPageResumeEvent(refer);
    }

    @Override
    public void addPageCreateEvent(String refer) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1025010207, new Object[]{refer})) {
            $ledeIncementalChange.accessDispatch(this, 1025010207, refer);
            return;
        }
        MobileAnalysis.getInstance().addPageCreateEvent(refer);
    }

    @Override
    public void addUrlEvent(String url, long start, long end, int response, String size) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 364837360,
                new Object[]{url, new Long(start), new Long(end), new Integer(response), size})) {
            $ledeIncementalChange.accessDispatch(this, 364837360, url, new Long(start), new Long(end), new Integer(response), size);
            return;
        }
        // Start and end are passed through unchanged, in whatever unit the caller used.
        MobileAnalysis.getInstance().addUrlEvent(url, start, end, response, size);
    }
}
