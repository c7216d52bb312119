/*
 * Background task that checks a caller-supplied key against the owning player's engine and reports
 * the result code to an OnDecryptionListener. It replaces the player's decryptionHelper but makes
 * no key request, unlike the token path.
 */
package com.netease.neliveplayer;

import android.os.AsyncTask;

import com.netease.neliveplayer.sdk.NELivePlayer;
import com.netease.neliveplayer.util.log.LogUtil;

final class NEMediaPlayer$5 extends AsyncTask {
    final NEMediaPlayer outer;
    final byte[] key;
    final NELivePlayer.OnDecryptionListener listener;

    NEMediaPlayer$5(NEMediaPlayer player, byte flvKey[], NELivePlayer.OnDecryptionListener onDecryptionListener) {
        super();
        outer = player;
        key = flvKey;
        listener = onDecryptionListener;
    }

    @Override
    protected final Object doInBackground(Object params[]) {
        outer.decryptionHelper = new com.netease.neliveplayer.proxy.decryption.DecryptionHelper();
        String s;
        if (outer.decryptionHelper != null) {
            // checkKey is static, so the new helper itself is not used here. Results 7 and 8 are
            // folded into 3, so 8 is delivered as 3.
            int checkResult = com.netease.neliveplayer.proxy.decryption.DecryptionHelper.checkKey(outer.engine, key);
            StringBuilder stringbuilder = new StringBuilder("checkFlvDecryptionKey result = ");
            stringbuilder.append(checkResult);
            LogUtil.debug("NEMediaPlayer", stringbuilder.toString());
            if (checkResult == 7 || checkResult == 8)
                checkResult = 3;
            s = String.valueOf(checkResult);
        } else
            s = "6";
        return s;
    }

    @Override
    protected final void onPostExecute(Object result) {
        result = (String)result;
        // Runs after doInBackground and turns the code string back into an int.
        listener.onDecryption(Integer.parseInt(((String) (result))));
    }

    @Override
    protected final void onProgressUpdate(Object values[]) {
        LogUtil.debug("NEMediaPlayer", (new StringBuilder("progress: ")).append(values[0]).toString());
    }
}
