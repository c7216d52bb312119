/*
 * Declares callbacks for three address-list operations: fetching the list, setting a default
 * address and deleting. Fetch success carries the whole response, while the view's
 * refreshAddressList takes an already extracted List<AddressInfo>. The view also has separate
 * network-error, empty and normal states.
 */
package plugin.webview;

import com.netease.ldzww.http.model.AddressInfo;
import com.netease.ldzww.http.response.QueryAddrestListResponse;

import java.util.List;

public interface AddressListContract {
    interface Callbacks {
        interface AddressListCallback {
            void requestAddressListSuccess(QueryAddrestListResponse response);

            void requestAddressListFailed(int code, String s);

            void setDefaultAddressSuccess();

            void setDefaultAddressFailed(int code, String s);

            void deleteAddressListSuccess();

            void deleteAddressListFailed(int code, String s);
        }
    }

    interface AddressListView {
        void showLoading(String loadingOwner);

        void hideLoading();

        void showErrorToast(String msg);

        void onSetDefaultAddress();

        void onAddressDelete();

        void refreshAddressList(List<AddressInfo> addressInfoList);

        void showNetworkErrorView();

        void showEmptyDataView();

        void showNormalStatusView();
    }
}
