/*
 * Keeps a registry of DataDescriptions grouped by page name, and uses it to add custom data to
 * events raised on views. On an event, updateViewInfo finds the descriptions that fit the view and
 * event type and caches their DataPaths in the view's ViewInfo, keyed by event name.
 * appendDataToEvent then reads that cache and resolves each path's nodes by reading fields
 * reflectively, starting from the view. Each result is added to the event's info list as a
 * key/value MapItem. Descriptions must be registered with addDescription before events can pick
 * them up.
 */
package com.netease.caipiao.dcsdk.customdata;

import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import com.netease.caipiao.dcsdk.callback.DataPathCallback;
import com.netease.caipiao.dcsdk.callback.util.ViewInfoUtil;
import com.netease.caipiao.dcsdk.callback.type.ViewInfo;
import com.netease.caipiao.dcsdk.customdata.type.DataDescription;
import com.netease.caipiao.dcsdk.customdata.type.DataPath;
import com.netease.caipiao.dcsdk.customdata.type.json.Index;
import com.netease.caipiao.dcsdk.customdata.type.json.Node;
import com.netease.caipiao.dcsdk.event.Event;
import com.netease.caipiao.dcsdk.event.EventType;
import com.netease.caipiao.dcsdk.event.ProtoEvent;
import com.netease.caipiao.dcsdk.event.util.ViewKeys;
import com.netease.caipiao.dcsdk.log.Logger;
import com.netease.caipiao.dcsdk.utils.FieldUtils;
import com.netease.caipiao.dcsdk.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Single enum constant, so one registry is shared by the whole process.
 */
public enum CustomDataManager {
    INSTANCE;

    /**
     * Maps a page name to its descriptions in the order they were added. The concurrent map and
     * copy-on-write lists let events read the lists while descriptions are being added.
     */
    private Map<String, CopyOnWriteArrayList<DataDescription>> descriptions = new ConcurrentHashMap<>();

    /**
     * Returns the first description, in the order added, that fits the view and event type.
     * Returns null if the view's page has no list or nothing fits.
     */
    public DataDescription findDescription(View view, EventType type) {

        List<DataDescription> list = descriptions.get(ViewKeys.getPageName(view));
        if (list != null && list.size() > 0) {
            for (DataDescription description : list) {
                if (description != null && description.fit(view, type)) {
                    return description;
                }
            }
        }

        return null;
    }

    /**
     * Walks the nodes in order, each reading a named field of the current object. For example,
     * nodes [items with index 2, name] read value.items, take element 2 of that list, then read
     * its name field. Any exception gives null for the whole path, including a missing field, a
     * null value along the way, a bad cast or an index out of range.
     */
    public Object resolveNodes(Object value, List<Node> nodes) {

        Object rs = null;
        try {
            rs = value;
            for (Node node : nodes) {

                rs = FieldUtils.readField(rs, node.getName());

                Index index = node.getIndex();
                if (index != null) {

                    int idx = -1;
                    if (index.getIndex() != -1) {
                        idx = index.getIndex();
                    } else if (index.getNodes() != null) {
                        // A computed index is resolved from the original root value, not from the
                        // current object. Its result must be an Integer. Any other type, or null,
                        // raises an exception, and the catch turns that into null.
                        Integer temp = (Integer) resolveNodes(value, index.getNodes());
                        idx = temp;
                    }

                    // When no fixed index is set and there are no index nodes, idx stays -1. The
                    // collection itself is then kept as the current value, without indexing.
                    if (idx >= 0) {
                        if (rs instanceof List) {
                            rs = ((List) rs).get(idx);
                        } else if (rs.getClass().isArray()) {
                            // The cast needs an array of objects. An array of primitives throws
                            // here, and the result becomes null.
                            rs = ((Object[]) rs)[idx];
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.debug("viewtree", "Exception when parse datapath !");
            rs = null;
        }

        return rs;
    }

    public void clear() {
        descriptions.clear();
    }


    /**
     * Calls the callback only when at least one fitting description has a data path. If nothing
     * fits, or the fitting descriptions have no path, the callback is never called.
     */
    @Deprecated
    public void collectDataPaths(View view, EventType type, DataPathCallback callback) {

        if (callback == null) return;

        List<DataPath> targetPaths = null;
        List<DataDescription> list = descriptions.get(ViewKeys.getPageName(view));
        if (list != null && list.size() > 0) {
            for (DataDescription description : list) {
                if (description != null && description.fit(view, type)) {
                    if (targetPaths == null) {
                        targetPaths = new ArrayList<>();
                    }
                    if (description.getDataPath() != null) {
                        targetPaths.add(description.getDataPath());
                    }
                }
            }
        }

        if (targetPaths != null && targetPaths.size() > 0) {
            callback.onDataPaths(targetPaths);
        }

    }

    /**
     * Views inside a recyclable container, and CompoundButtons, set recyclable. That makes
     * updateViewInfo rescan every time instead of reusing the paths it cached.
     */
    public void appendDataToEvent(View view, EventType type, Event event) {

        boolean recyclable = false;
        if (ViewUtils.isInRecyclableView(view) || (view instanceof CompoundButton)) {
            recyclable = true;
        }

        // Must run before the ViewInfo is read below, because it creates and attaches a ViewInfo
        // when the view has none.
        updateViewInfo(view, type, recyclable);

        ViewInfo viewInfo = ViewInfoUtil.getViewInfo(view);

        Map<String, List<DataPath>> map = viewInfo.getDataPathes();
        if (map != null && map.size() > 0) {
            List<DataPath> targetPaths = map.get(type.getEventName());
            // An event name that matched no description has an empty list cached, so nothing is
            // added to the event.
            if (targetPaths != null && targetPaths.size() > 0) {

                List<ProtoEvent.MapItem> info;
                if (event.getInfo() == null) {
                    info = new ArrayList<>();
                    event.setInfo(info);
                } else {
                    info = event.getInfo();
                }

                for (DataPath path : targetPaths) {

                    // Paths with no key or no nodes are skipped without adding anything.
                    if (path == null || TextUtils.isEmpty(path.getKey()) || path.getNodes() == null || path.getNodes().size() <= 0)
                        continue;

                    Object resolved = resolveNodes(view, path.getNodes());
                    // String.valueOf turns a failed (null) resolution into the text "null", so the
                    // key is still recorded.
                    info.add(ProtoEvent.MapItem.newBuilder().setKey(path.getKey()).setValue(String.valueOf(resolved)).build());

                }
            }

        }

    }

    /**
     * Rescans the page's descriptions when the call is recyclable, the view has no ViewInfo or
     * path map, or the map has no entry for this event name. In every other case the cached paths
     * are reused.
     */
    public void updateViewInfo(View view, EventType type, boolean recyclable) {


        ViewInfo vInfo = ViewInfoUtil.getViewInfo(view);

        if (recyclable || vInfo == null || vInfo.getDataPathes() == null
                || !vInfo.getDataPathes().containsKey(type.getEventName())) {

            List<DataPath> targetPaths = null;
            List<DataDescription> list = descriptions.get(ViewKeys.getPageName(view));
            if (list != null && list.size() > 0) {
                for (DataDescription description : list) {
                    if (description != null && description.fit(view, type)) {
                        if (targetPaths == null) {
                            targetPaths = new ArrayList<>();
                        }
                        if (description.getDataPath() != null) {
                            targetPaths.add(description.getDataPath());
                        }
                    }
                }
            }


            if (vInfo == null) {
                vInfo = new ViewInfo();
                ViewInfoUtil.applyViewInfo(view, vInfo);
            }

            // Builds a new map instead of changing the old one. When recyclable, entries cached
            // for other event names are dropped, leaving only this event's paths.
            Map<String, List<DataPath>> map = new HashMap<>();
            if (!recyclable && vInfo.getDataPathes() != null) {
                map.putAll(vInfo.getDataPathes());
            }
            // Stores an empty list when nothing matched. containsKey then holds on later calls, so
            // a view that is not recyclable is not scanned again.
            map.put(type.getEventName(), targetPaths != null ? targetPaths : new ArrayList<DataPath>());

            vInfo.setDataPathes(map);
        }
    }

    /**
     * Ignores a null description or one with an empty page name. Duplicates are not checked: each
     * call appends, so the same description can fit more than once.
     */
    public void addDescription(DataDescription description) {

        if (description == null) return;

        if (TextUtils.isEmpty(description.getPageName())) return;

        List<DataDescription> list = descriptions.get(description.getPageName());

        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            list.add(description);
            descriptions.put(description.getPageName(), (CopyOnWriteArrayList<DataDescription>) list);
        } else {
            list.add(description);
        }
    }

    /**
     * Does nothing unless the event, the view and a non-empty path list are all given. Each path
     * is resolved starting from the view, as in appendDataToEvent.
     */
    @Deprecated
    public void appendDataPathsToEvent(Event event, View view, List<DataPath> dataPaths) {

        if (dataPaths != null && dataPaths.size() > 0 && event != null && view != null) {
            List<ProtoEvent.MapItem> info;
            if (event.getInfo() == null) {
                info = new ArrayList<>();
                event.setInfo(info);
            } else {
                info = event.getInfo();
            }

            for (DataPath path : dataPaths) {

                if (path == null || TextUtils.isEmpty(path.getKey()) || path.getNodes() == null || path.getNodes().size() <= 0)
                    continue;

                Object resolved = resolveNodes(view, path.getNodes());
                info.add(ProtoEvent.MapItem.newBuilder().setKey(path.getKey()).setValue(String.valueOf(resolved)).build());
            }
        }
    }

}
