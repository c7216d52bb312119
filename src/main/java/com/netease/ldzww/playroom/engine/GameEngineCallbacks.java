/*
 * Declares the listener that receives the results of the play-room HTTP requests, with one method
 * per request kind. GameEngineRequestModel implements RequestCallbacks and passes each result to
 * every ResultListener registered with it.
 */
package com.netease.ldzww.playroom.engine;

import com.netease.basiclib.http.response.ZwwBasicResponse;
import com.netease.ldzww.http.response.AppointResponse;
import com.netease.ldzww.http.response.QueryGameResultResponse;
import com.netease.ldzww.http.response.StartGameResponse;

public interface GameEngineCallbacks {
    interface RequestCallbacks {
        interface ResultListener {
            void onAppointResponse(AppointResponse Response);
            void onCancelAppointResponse(ZwwBasicResponse response);
            void onStartGameResponse(StartGameResponse response);
            void onEndGameResponse(ZwwBasicResponse response);
            void onQueryGameResultResponse(QueryGameResultResponse response);
        }

    }

}
