/*
 * Contracts of a code redemption screen: Model redeems a code and reports one result code with a
 * message, and RedeemView shows loading, an error toast or a success dialog.
 */
package plugin.webview;

public interface RedeemContract {
    interface Model {
        void redeemCode(String code);

        interface Callback {
            /** retCode 200 = redeemed (msg is the server's message), -100 = network error. */
            void onRedeemCodeResult(int retCode, String msg);
        }
    }

    interface RedeemView {
        void showLoading();

        void hideLoading();

        void showErrorToast(String msg);

        void showSuccessDialog(String message);
    }
}
