// Stand-in for the NIM IM/AV-chat SDK: starts a network detection task on the engine with the SDK's context/app key.
package com.netease.nimlib.avchat;

import com.netease.nimlib.NimContext;
import com.netease.nimlib.sdk.avchat.AVChatNetDetectCallback;
import com.netease.nrtc.engine.rawapi.IRtcEngine;
import com.netease.nrtc.engine.rawapi.IRtcNetDetectHandler;
import com.netease.nrtc.engine.rawapi.RtcNetDetectResult;
import com.netease.nrtc.utility.ContextUtils;

public final class NetDetectImpl {
    private NetDetectImpl() {
    }

    public static String startNetDetect(int type, final AVChatNetDetectCallback callback) {
        return IRtcEngine.startNetDetect(NimContext.getContext(), NimContext.getAppKey(),
                ContextUtils.getDeviceInfo(NimContext.getContext()), type, new IRtcNetDetectHandler() {
                    @Override
                    public void onDetectResult(int event, RtcNetDetectResult st) {
                        if (callback != null) {
                            callback.onDetectResult(st.uuid, event, st.loss, st.rttMax, st.rttMin, st.rttAvg, st.rttMdev, st.detailInfo);
                        }
                    }
                });
    }
}
