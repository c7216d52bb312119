/*
 * Represents one analytics event and records it in the current session's JSON object, read with
 * getSession and saved with writeSession. The name "^" marks a session start and "$" a session end
 * with its duration. Other events are either counted, where repeats with the same name, group and
 * parameters add to t, or aggregated, where a first call caches a start and a matching second call
 * records the elapsed du. A key other than "e" merges the parameters into a keyed object instead.
 * The overridden hooks open sessions and move stored data to PendingStore.
 */
package com.netease.galaxy;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class GalaxyEvent extends JsonFieldWriter {

    /**
     * Aggregate start events not yet closed, keyed by session id; each value is a list of
     * JSONObjects. Every access goes through LOCK.
     */
    private static final Map pendingEvents = new HashMap();

    /**
     * An empty or null id clears the cached starts of every session; otherwise only the given
     * session's list is kept.
     */
    private static final void removePendingEvents(String curSessionId) {
        synchronized (LOCK) {
            if (TextUtils.isEmpty(curSessionId)) {
                pendingEvents.clear();
            } else {
                Iterator ids = pendingEvents.keySet().iterator();
                while (ids.hasNext()) {
                    String id = (String) ids.next();
                    if (!curSessionId.equals(id)) {
                        ids.remove();
                    }
                }
            }
        }
    }

    /**
     * Returns the session's "e" array, creating and attaching an empty one when it is absent so
     * callers can always append to it. Returns null only when sessionObject is null.
     */
    private static final JSONArray getEventArray(JSONObject sessionObject) {
        JSONArray events;
        if (sessionObject == null) {
            events = null;
        } else {
            events = getJsonArray(sessionObject, "e");
            if (events == null) {
                events = new JSONArray();
                setValue(sessionObject, events, "e");
            }
        }
        return events;
    }

    /**
     * Every session object carries s (session id), u (device id) and id (app key). withInfo also
     * adds device info i and user info ui; onPrepare passes true for a new session, and the
     * rebuild paths pass false.
     */
    private static JSONObject buildSessionObject(Context context,
            String sessionId, boolean withInfo) {
        JSONObject json = new JSONObject();
        setValue(json, sessionId, new String[] { "s" });
        setValue(json, GalaxyUtils.getDeviceUniqueId(context),
                new String[] { "u" });
        setValue(json, GalaxyUtils.getAppKey(context), new String[] { "id" });
        if (withInfo) {
            JSONObject deviceInfo = GalaxyUtils.getDeviceInfo(context);
            if (deviceInfo != null) {
                setValue(json, deviceInfo, "i");
            }
            JSONObject userInfo = GalaxyUtils.getUserInfo();
            if (userInfo != null) {
                setValue(json, userInfo, "ui");
            }
        }
        return json;
    }

    // Looks up the cached start of an aggregate event
    private static JSONObject findCachedEvent(String sessionId, JSONObject event) {
        // Scans the session's cached starts in insertion order and returns the first one
        // isSameEvent matches. Returns null when the session has no list or nothing matches.
        JSONObject found;
        synchronized (LOCK) {
            if (TextUtils.isEmpty(sessionId) && event == null) {
                found = null;
            } else {
                List events = (List) pendingEvents.get(sessionId);
                if (events != null) {
                    int size = events.size();
                    for (int i = 0; i < size; i++) {
                        found = (JSONObject) events.get(i);
                        if (isSameEvent(event, found)) {
                            return found;
                        }
                    }
                    return null;
                }
                found = null;
            }
        }
        return found;
    }

    private static void appendEvent(JSONObject sessionObject, JSONObject event) {
        if (sessionObject != null && event != null) {
            JSONArray events = getEventArray(sessionObject);
            if (events != null) {
                events.put(event);
            }
        }
    }

    /**
     * Linear search of the session's "e" array for an earlier event with the same name, group and
     * kv. Through getEventArray it also attaches an empty "e" array when there is none.
     */
    private static JSONObject findMatchingEvent(JSONObject sessionObject,
            JSONObject event) {
        JSONObject found = null;
        if (sessionObject != null && event != null) {
            JSONArray events = getEventArray(sessionObject);
            if (events != null) {
                int length = events.length();
                for (int i = 0; i < length; i++) {
                    JSONObject candidate = events.optJSONObject(i);
                    if (isSameEvent(event, candidate)) {
                        return candidate;
                    }
                }
                return found;
            }
        }
        return found;
    }

    // Events match when name, group and parameters are equal
    private static boolean isSameEvent(JSONObject first, JSONObject second) {
        boolean same = false;
        String name = getString(first, "n");
        String otherName = getString(second, "n");
        // Both names must be non-empty, so unnamed events never match. Group and kv are compared
        // as strings, and two missing values count as equal; e.g. two "click" events with no group
        // and no params match, but one with group "a" does not.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(otherName)
                && name.equals(otherName)) {
            String group = getString(first, "g");
            String params = getString(first, "kv");
            String otherGroup = getString(second, "g");
            if (TextUtils.equals(params, getString(second, "kv"))
                    && TextUtils.equals(group, otherGroup)) {
                same = true;
            }
        }
        return same;
    }

    // Moves the stored session data over to the pending store
    private static void clearStoredSession() {
        // Does nothing when the session file text is empty. Otherwise the text is saved to
        // PendingStore before the file galaxy_session is deleted, so the data exists in one of the
        // two places throughout.
        String data = readSessionFile(Galaxy2.getContext());
        if (!TextUtils.isEmpty(data)) {
            PendingStore.savePending(Galaxy2.getContext(), data);
            Galaxy2.getContext().deleteFile("galaxy_session");
            clearCacheExcept(null);
        }
    }

    private String eventName;

    private long timestamp;

    /**
     * Set only on the start event created inside onPrepare, so that event's clearCache returns
     * before the send-interval check.
     */
    private boolean bypassCheck;

    /**
     * Makes clearCache treat the stored session as due without looking at the send interval.
     */
    private boolean immediate;

    private Map params;

    /**
     * setAggregate sets this and zeroes count, and setCount clears it again, so whichever of the
     * two is called last decides the mode.
     */
    private boolean aggregate;

    private String group;

    /**
     * Null, empty or "e" selects event handling in onExecute. Any other value stores params under
     * that key in the session object.
     */
    private String key;

    private SessionStore session;

    /**
     * Starts at 1 so that a plain event counts once.
     */
    private int count = 1;

    public GalaxyEvent() {
        this(null);
    }

    public GalaxyEvent(String eventName) {
        this(eventName, 0);
    }

    /**
     * A timestamp of 0 or less means now; e.g. new GalaxyEvent("^") is stamped with
     * GalaxyUtils.getTimeStamp(). SessionEndTask passes an explicit earlier time instead.
     */
    public GalaxyEvent(String eventName, long timestamp) {
        this.eventName = eventName;
        if (this.eventName == null) {
            this.eventName = "";
        }
        this.timestamp = timestamp <= 0 ? GalaxyUtils.getTimeStamp()
                : timestamp;
        session = Galaxy2.getSession();
    }

    @Override
    protected final void onPrepare() {

        // Closes the previous session only if there is a stored id and both stored times are
        // non-zero. createSession resets the stored exit time to 0, so a session is closed here
        // only after onActivityStopped has recorded a stop, and at most once.
        long exitTimestamp = session.getLastSendTime(Galaxy2.getContext());
        String oldSessionId = session.getStoredSessionId(Galaxy2.getContext());
        long sessionTimestamp = session.getStoredSessionTime(Galaxy2
                .getContext());

        if (!TextUtils.isEmpty(oldSessionId) && exitTimestamp > 0
                && sessionTimestamp > 0) {
            JSONObject json = getSession(Galaxy2.getContext(),
                    oldSessionId);
            if (json == null) {
                json = buildSessionObject(Galaxy2.getContext(), oldSessionId,
                        false);
            }

            // Writes only when the object belongs to the old id, so an end event is never added to
            // another session's object.
            if (oldSessionId.equals(getString(json, "s"))) {
                // End session
                {
                    JSONObject data = new JSONObject();
                    setValue(data, exitTimestamp, "ts");
                    setValue(data, "$", new String[] { "n" });
                    // The duration is exit minus start, floored at 0; e.g. start 1000 and exit
                    // 61000 give du 60000.
                    setValue(data, Math.max(exitTimestamp - sessionTimestamp, 0),
                            "du");
                    appendEvent(json, data);
                }
                writeSession(Galaxy2.getContext(), oldSessionId, json);
            }
        }

        // Moves the stored session data over to the pending store
        clearStoredSession();

        // Generates new session identifier
        session.createSession(Galaxy2.getContext());

        // Builds session object and saves to pending session data
        String sessionId = session.getSessionIdValue();
        JSONObject sessionObject = buildSessionObject(Galaxy2.getContext(),
                sessionId, true);
        writeSession(Galaxy2.getContext(), sessionId, sessionObject);

        // A non-start event that opens a new session first records a "^" event through run().
        // bypassCheck makes that nested event's clearCache return before it could move the new
        // session's data.
        if (!"^".equals(this.eventName)) {
            GalaxyEvent startEvent = new GalaxyEvent("^");
            startEvent.bypassCheck = true;
            startEvent.run();
        }
    }

    @Override
    protected final void onSkipped() {
        // Save the last event first
        onExecute();

        // Clears the session object
        session.clearSession(Galaxy2.getContext());
        removePendingEvents(session.getSessionIdValue());
        clearCacheExcept(session.getSessionIdValue());
    }

    @Override
    protected final void onExecute() {

        boolean result = true;
        String sessionId = session.getSessionIdValue();
        JSONObject pendingSession = getSession(Galaxy2.getContext(),
                sessionId);
        // When no stored object exists for the current id, a minimal one without device or user
        // info is built.
        if (pendingSession == null) {
            pendingSession = buildSessionObject(Galaxy2.getContext(), sessionId,
                    false);
        }

        String storedSessionId = pendingSession != null ? getString(
                pendingSession, "s") : null;
        if (pendingSession != null
                && !TextUtils.isEmpty(storedSessionId)) {
            if (TextUtils.isEmpty(key) || "e".equals(key)) {
                // Event
                if (TextUtils.isEmpty(eventName)) {
                    return;
                }

                if ("^".equals(eventName)) {
                    JSONObject data = new JSONObject();
                    setValue(data, eventName, new String[] { "n" });
                    setValue(data, timestamp, "ts");
                    appendEvent(pendingSession, data);
                    if (GalaxyLog.DEBUG) {
                        GalaxyLog.logDebug(data.toString());
                    }
                } else if ("$".equals(eventName)) {
                    JSONObject data = new JSONObject();
                    setValue(data, timestamp, "ts");
                    setValue(data, eventName, new String[] { "n" });
                    // Uses the in-memory session start time, whereas the close in onPrepare uses
                    // the stored one.
                    setValue(data, Math.max(timestamp - session.getSessionTimestamp(), 0),
                            "du");
                    appendEvent(pendingSession, data);
                    if (GalaxyLog.DEBUG) {
                        GalaxyLog.logDebug(data.toString());
                    }
                } else {
                    JSONObject data = new JSONObject();
                    setValue(data, eventName, new String[] { "n" });
                    if (!TextUtils.isEmpty(group)) {
                        setValue(data, group, new String[] { "g" });
                    }
                    if (params != null) {
                        setValue(data, new JSONObject(params), "kv");
                    }
                    setValue(data, timestamp, "ts");
                    // The first matching call caches data with du 0 and returns without writing
                    // the session. The second computes du from the cached ts, removes the start
                    // and appends this event; e.g. start ts 5000 and end ts 8000 give du 3000.
                    if (aggregate) {
                        // Resolves the aggregate event, saves it to pending
                        // events cache
                        JSONObject start = findCachedEvent(storedSessionId, data);

                        if (start == null) {
                            setValue(data, 0, "du");
                            // Start event, does not appends to pending
                            // session data but to pending events cache
                            synchronized (LOCK) {
                                // Checked again under LOCK so that two concurrent first calls
                                // cache only one start.
                                if (findCachedEvent(storedSessionId, data) == null) {
                                    List events = (List) pendingEvents
                                    .get(storedSessionId);
                                    if (events == null) {
                                        events = new ArrayList();
                                        pendingEvents.put(storedSessionId, events);
                                    }

                                    events.add(data);
                                }
                            }

                            // Do nothing now
                            return;
                        } else {
                            // End event, removes the cached start event and
                            // is appended with its duration
                            setValue(data,
                                    Math.max(0, timestamp
                                            - getLong(start, "ts")),
                                            "du");

                            synchronized (LOCK) {
                                // Looked up again under LOCK before removal, because another
                                // thread may have removed the start after the unlocked lookup.
                                start = findCachedEvent(storedSessionId, data);
                                if (start != null) {
                                    List events = (List) pendingEvents
                                    .get(storedSessionId);
                                    if (events != null) {
                                        events.remove(start);
                                        if (events.isEmpty()) {
                                            pendingEvents.remove(storedSessionId);
                                        }
                                    }
                                }
                            }
                            result = true;
                        }

                        if (GalaxyLog.DEBUG) {
                            GalaxyLog.logDebug(data.toString());
                        }

                    } else {
                        // Find if already exists an event matched, if it's
                        // exists
                        // will increase the count, otherwise append as a new
                        // event
                        JSONObject cached = findMatchingEvent(pendingSession,
                                data);
                        if (cached == null) {
                            setValue(data, count, "t");
                            if (GalaxyLog.DEBUG) {
                                GalaxyLog.logDebug(data.toString());
                            }
                        } else {
                            // A repeat adds to the stored t, with each side counted as at least 1;
                            // e.g. a stored t of 2 plus a new event with count 0 gives 3. result
                            // is then false, so the new object is not appended a second time.
                            setValue(cached,
                                    Math.max(1, count)
                                    + Math.max(1, getInt(cached,
                                            new String[] { "t" })),
                                            "t");
                            if (GalaxyLog.DEBUG) {
                                GalaxyLog.logDebug(cached.toString());
                            }
                            result = false;
                        }
                    }

                    if (result) {
                        appendEvent(pendingSession, data);
                    }
                }
            } else {
                // Key-Value
                if (params == null || params.isEmpty()) {
                    return;
                }
                JSONObject values = new JSONObject(params);
                if (pendingSession != null && !TextUtils.isEmpty(key)) {
                    JSONObject json = getJsonObject(pendingSession, key);
                    if (json == null) {
                        json = new JSONObject();
                        setValue(pendingSession, json, key);
                    }
                    mergeInto(json, values);
                }

                if (GalaxyLog.DEBUG) {
                    GalaxyLog.logDebug(values.toString());
                }
            }

            // Every path that changed the session object ends here. The early returns above leave
            // the stored session as it was.
            writeSession(Galaxy2.getContext(), sessionId, pendingSession);
        }
    }

    @Override
    protected final void clearCache() {
        // Moves the stored session to PendingStore when the event is immediate, when nothing has
        // been sent yet (last send time 0), or when the time since the last send is negative or
        // greater than the interval.
        super.clearCache();

        removePendingEvents(session.getSessionIdValue());

        if (bypassCheck) {
            return;
        }

        boolean expired = false;
        if (immediate) {
            expired = true;
        } else {
            long lastSendTime = PendingStore
            .getLastSendTime(Galaxy2.getContext());
            if (lastSendTime == 0) {
                expired = true;
            } else {
                long curTimestamp = GalaxyUtils.getTimeStamp();
                Galaxy2.getContext();
                long sendInterval = PendingStore.getSendInterval();
                // A value of 0 or less falls back to 300000, and anything under 60000 is raised to
                // 60000; e.g. a configured 20000 becomes 60000.
                if (sendInterval <= 0) {
                    sendInterval = 5 * 60000;
                } else if (sendInterval < 60000) {
                    sendInterval = 60000;
                }

                long delta = curTimestamp - lastSendTime;
                // A negative delta, as when the clock has moved backwards, also counts as expired.
                if (delta < 0 || delta > sendInterval) {
                    expired = true;
                }
            }
        }

        if (expired) {
            clearStoredSession();
        }
    }

    @Override
    protected final String getCacheKey() {
        return session.getSessionIdValue();
    }

    @Override
    protected final boolean isSessionTask() {
        return "$".equals(eventName);
    }

    @Override
    protected final boolean shouldSkip() {
        return "^".equals(eventName);
    }

    @Override
    protected final boolean isOnline() {
        return session.isEmpty();
    }

    public final GalaxyEvent setAggregate() {
        aggregate = true;
        count = 0;
        return this;
    }

    public final GalaxyEvent setCount(int count) {
        this.count = count;
        aggregate = false;
        return this;
    }

    /**
     * Group and params exclude each other: a non-empty group drops params here, and non-null
     * params drop the group in setParams, so the later call wins.
     */
    public final GalaxyEvent setGroup(String group) {
        this.group = group;
        if (!TextUtils.isEmpty(this.group)) {
            params = null;
        }
        return this;
    }

    public final GalaxyEvent setImmediate() {
        immediate = true;
        return this;
    }

    public final GalaxyEvent setKey(String key) {
        this.key = key;
        return this;
    }

    public final GalaxyEvent setParams(Map params) {
        this.params = params;
        if (this.params != null) {
            group = null;
        }
        return this;
    }
}
