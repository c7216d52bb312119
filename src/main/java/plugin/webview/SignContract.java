/*
 * Declares two sign-in requests, fetching sign info and performing the sign task. Their callbacks
 * report a SignInfo or a SignReward on success and a code and message on failure.
 */
package plugin.webview;

import com.netease.ldzww.http.model.SignInfo;
import com.netease.ldzww.http.model.SignReward;

public interface SignContract {
    interface Callbacks {
        void doSignTask();
        void getSignInfo();

        interface SignCallback {
            void getSignInfoSuccess(SignInfo signInfo);

            void getSignInfoFailed(int code, String failMsg);

            void doSignTaskSuccess(SignReward signReward);

            void doSignTaskFailed(int code, String failMsg);
        }
    }
}
