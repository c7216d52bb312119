/*
 * Stand-in for the NetEase data-collection plug-in's EventRecordService (the outside bundle can't be had):
 * sends each business event to the server stand-in's collector (POST /cdp) in the upload form of the app's
 * analytics SDK: {"p": app key, "d": base64 of [{"e": [{"n": name, "st": time, "et": time, "p": the
 * event's info as JSON}]}]}, one session of one event.
 */
package com.netease.plugin.datacollection;

import android.util.Base64;
import android.util.Log;

import com.netease.ldzww.stub.StandInHttp;
import com.netease.plugin.datacollection.service.BusinessEvent;
import com.netease.plugin.datacollection.service.EventRecordService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

public class EventRecordServiceImpl implements EventRecordService {
    private final String appKey;

    EventRecordServiceImpl(String appKey) {
        this.appKey = appKey;
    }

    @Override
    public void addEvent(BusinessEvent event) {
        try {
            JSONObject json = new JSONObject().put("n", event.getEventName()).put("st", event.getTime())
                    .put("et", event.getTime()).put("p", new JSONObject(event.getInfo()).toString());
            JSONArray sessions = new JSONArray().put(new JSONObject().put("e", new JSONArray().put(json)));
            String data = Base64.encodeToString(sessions.toString().getBytes("UTF-8"), Base64.NO_WRAP);
            String upload = new JSONObject().put("p", appKey).put("d", data).toString();
            StandInHttp.postInBackground("/cdp", "application/json", upload.getBytes("UTF-8"));
        } catch (JSONException | UnsupportedEncodingException e) {
            Log.w("EventRecord", "not sent: " + event.getEventName(), e);
        }
    }
}
