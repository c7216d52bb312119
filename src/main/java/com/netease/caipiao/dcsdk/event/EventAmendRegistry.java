/*
 * Keeps a map from event-amend descriptions to their listeners and answers which of them apply to
 * a given view and event type. Callers register a description with a listener, may later
 * unregister it, and during event handling call findMatchingAmendments, which asks each stored
 * description whether it matches.
 */
package com.netease.caipiao.dcsdk.event;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class EventAmendRegistry {

    private Map<EventAmendDescription, OnEventAmendListener> listeners = new HashMap<>();

    /**
     * Returns null when nothing is registered; otherwise returns a new map, possibly empty,
     * holding only the entries whose description matches the view and event type.
     */
    public Map<EventAmendDescription, OnEventAmendListener> findMatchingAmendments(View view, EventType eventType) {
        Map<EventAmendDescription, OnEventAmendListener> amendments = null;

        if (listeners != null && listeners.size() > 0) {
            amendments = new HashMap<>();

            for (Map.Entry<EventAmendDescription, OnEventAmendListener> entry : listeners.entrySet()) {
                if (entry.getKey().matches(view, eventType)) {
                    amendments.put(entry.getKey(), entry.getValue());
                }
            }
        }

        return amendments;
    }

    public void unregister(EventAmendDescription description) {
        listeners.remove(description);
    }

    public void register(EventAmendDescription description, OnEventAmendListener listener) {
        // A description that is already present keeps its first listener, and a null listener is
        // never stored.
        if (!listeners.containsKey(description) && listener != null) {
            listeners.put(description, listener);
        }
    }
}
