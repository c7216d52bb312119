/*
 * Declares share-info callbacks: a request by id and name, plus two result listeners, one
 * reporting failure with a code and message, the other without details.
 */
package plugin.webview;

import com.netease.ldzww.http.model.GetShareInfo;

public interface ShareCallbacks {
    void getRecordShareInfo(String id, String name);


    interface ShareInfoResult {
        interface ShareInfoResultCallback {
            void onGetShareInfoSuccess(GetShareInfo shareInfo);

            void onGetShareInfoFail(int code, String message);
        }
    }

    interface ShareInfoCallback {
        void onGetShareInfoSucess(GetShareInfo shareInfo);

        void onGetShareInfoFailed();
    }
}
