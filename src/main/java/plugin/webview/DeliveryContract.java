/*
 * Declares callbacks for three delivery steps: a postage query, placing the delivery order, and
 * fetching the address list, each reporting success or failure with a code and message. The view
 * receives postage as a plain int and the address list as a List<AddressInfo>. It receives a
 * delivery failure as a message only, with no code.
 */
package plugin.webview;

import com.netease.ldzww.http.model.AddressInfo;
import com.netease.ldzww.http.response.PostAgeResponse;
import com.netease.ldzww.http.response.QueryAddrestListResponse;

import java.util.List;

public interface DeliveryContract {
    interface Callbacks {
        interface DeliveryCallback {

            void postAgeSuccess(PostAgeResponse response);

            void postAgeFailed(int code, String message);

            void deliverOrderSuccess();

            void deliverOrderFailed(int code, String message);

            void requestAddressListSuccess(QueryAddrestListResponse response);

            void requestAddressListFailed(int code, String error);
        }
    }

    interface DeliveryView {

        void showLoading(String msg);

        void hideLoading();

        void showErrorToast(String errorMsg);

        void queryPostAgeSucess(int postAge);

        void queryPostAgeFailed();

        void deliverOrderSucess();

        void deliverOrderFailed(String failMsg);

        void onRequestAddressList(List<AddressInfo> addressInfoList);
    }
}
