/*
 * Carries QoS settings and writes them under fixed keys. The defaults are strategy 2, algorithm,
 * fecAlgorithm and pacingSend 1, and scene 0.
 */
package com.netease.nrtc.stats;

import org.json.JSONException;
import org.json.JSONObject;

public final class QosConfig implements JsonReporter {
    public int scene;
    public int strategy = 2;
    public int algorithm = 1;
    public int fecAlgorithm = 1;
    public int pacingSend = 1;

    @Override
    public final void fillJson(JSONObject output) throws JSONException {
        output.put("qos_scene", scene);
        output.put("qos_algorithm", algorithm);
        output.put("qos_strategy", strategy);
        output.put("fec_algorithm", fecAlgorithm);
        output.put("pacing_send", pacingSend);
    }

    public final class QosReserved {
    }
}
