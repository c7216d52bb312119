/*
 * Declares result callbacks for adding, deleting and modifying an address. Each operation has a
 * success method with no arguments and a failure method with a code and message. The view has
 * loading, error-toast and per-operation completion methods.
 */
package plugin.webview;

/**
 * @Description:地址管理
 */

public interface AddressContract {
    interface Callbacks {
        interface AddressCallback {
            void addAddresssuccess();

            void addAddressfailed(int code, String s);

            void deleteAddresssuccess();

            void deleteAddressfail(int code, String s);

            void modifyAddresssuccess();

            void modifyAddressfailed(int code, String s);
        }

    }

    interface AddressView {
        void showLoading(String loadingOwner);

        void hideLoading();

        void showErrorToast(String s);

        void onAddressAdded();

        void onAddressModified();

        void onAddressDelete();


    }
}
