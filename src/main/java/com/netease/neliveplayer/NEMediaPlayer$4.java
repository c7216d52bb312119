/*
 * Background task that checks a transfer token, requests a decryption key and reports an integer
 * result code to an OnDecryptionListener. doInBackground stores a new DecryptionHelper and the
 * fetched key on the owning NEMediaPlayer, so both player fields are replaced on each run. The
 * token must yield the time, nonce, algo, checksum, tag and expire fields in that order; the first
 * missing one ends the run with code 4. The key is then requested with the three strings and
 * checked against the player's engine. The code string is turned back into an int in
 * onPostExecute, which AsyncTask runs on the main thread.
 */
package com.netease.neliveplayer;

import android.os.AsyncTask;

import com.netease.neliveplayer.sdk.NELivePlayer;
import com.netease.neliveplayer.util.log.LogUtil;

final class NEMediaPlayer$4 extends AsyncTask {
    final NEMediaPlayer outer;
    final String token;
    final String arg1;
    final String arg2;
    final String arg3;
    final NELivePlayer.OnDecryptionListener listener;

    NEMediaPlayer$4(NEMediaPlayer player, String transferToken, String first, String second, String third, NELivePlayer.OnDecryptionListener onDecryptionListener) {
        super();
        outer = player;
        token = transferToken;
        arg1 = first;
        arg2 = second;
        arg3 = third;
        listener = onDecryptionListener;
    }

    @Override
    protected final Object doInBackground(Object params[]) {
        // Replaces any helper left by an earlier run; the player keeps this one afterwards.
        outer.decryptionHelper = new com.netease.neliveplayer.proxy.decryption.DecryptionHelper();
        String s;
        if (outer.decryptionHelper != null) {
            // Stays -1 unless all six fields parse; the nesting stops at the first null field.
            int status = -1;
            com.netease.neliveplayer.proxy.decryption.DecryptionHelper helper = outer.decryptionHelper;
            // Assigned before any of the parseField calls below.
            helper.transferToken = token;
            helper.time = helper.parseField("time=");
            if (helper.time != null) {
                helper.nonce = helper.parseField("nonce=");
                if (helper.nonce != null) {
                    helper.algo = helper.parseField("algo=");
                    if (helper.algo != null) {
                        helper.checksum = helper.parseField("checksum=");
                        if (helper.checksum != null) {
                            helper.tag = helper.parseField("tag=");
                            if (helper.tag != null) {
                                helper.expire = helper.parseField("expire=");
                                if (helper.expire != null)
                                    status = 0;
                            }
                        }
                    }
                }
            }
            if (status < 0) {
                LogUtil.warn("NEMediaPlayer", "the input transferToken is invalid, please check and try again!");
                return "4";
            }
            // The key is stored on the player even when a later check fails.
            outer.decryptionKey = outer.decryptionHelper.requestKey(arg1, arg2, arg3);
            // A failed request returns 5 before any null-key branch is reached.
            if (outer.decryptionHelper.keyRequestFailed)
                return "5";
            if (outer.decryptionKey != null) {
                int checkResult = com.netease.neliveplayer.proxy.decryption.DecryptionHelper.checkKey(outer.engine, outer.decryptionKey);
                StringBuilder stringbuilder = new StringBuilder("init encryption result = ");
                stringbuilder.append(checkResult);
                LogUtil.info("NEMediaPlayer", stringbuilder.toString());
                // Results 7 and 8 both reach the listener as 3. For example, a token with all six
                // fields, a successful request and a checkKey result of 8 ends with
                // onDecryption(3).
                if (checkResult == 7 || checkResult == 8)
                    checkResult = 3;
                s = String.valueOf(checkResult);
            } else
            if (outer.decryptionHelper.errorCode == 727)
                return "4";
            else {
                LogUtil.warn("NEMediaPlayer", "key is null, please check the input parameters!");
                s = "6";
            }
        } else
            s = "6";
        return s;
    }

    @Override
    protected final void onPostExecute(Object result) {
        // Receives the string built in doInBackground, so parseInt turns "3" into 3.
        result = (String)result;
        listener.onDecryption(Integer.parseInt(((String) (result))));
    }

    @Override
    protected final void onProgressUpdate(Object values[]) {
        // Only logs; the doInBackground above never publishes progress.
        LogUtil.warn("NEMediaPlayer", (new StringBuilder("progress: ")).append(values[0]).toString());
    }
}
