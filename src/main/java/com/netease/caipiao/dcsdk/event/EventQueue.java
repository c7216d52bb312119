/*
 * Buffers events between producers and a consumer, with both methods synchronized on the queue.
 * addEvent appends an event and reports the new queue size as a metric; takeEvents hands back a
 * copy of everything pending and empties the queue, so each event is returned only once.
 */
package com.netease.caipiao.dcsdk.event;

import com.netease.caipiao.dcsdk.log.Logger;
import com.netease.caipiao.dcsdk.stats.metrics.MetricType;
import com.netease.caipiao.dcsdk.stats.metrics.MetricsReporter;

import java.util.ArrayList;
import java.util.List;

public class EventQueue<T extends Event> {

    private List<T> pendingEvents = new ArrayList<>();

    public synchronized List<Event> takeEvents() {
        Logger.debug("event", "event getEvents");
        List<Event> result = new ArrayList<>(pendingEvents);
        pendingEvents.clear();

        return result;
    }

    public synchronized void addEvent(T event) {
        Logger.debug("event", "event add", event);

        pendingEvents.add(event);
        // The reported value is the size after the add, e.g. 3 pending events become 4.
        MetricsReporter.report(MetricType.ADD_EVENT, pendingEvents.size());

    }

}
