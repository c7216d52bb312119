/*
 * Declares a coupon-list request with no arguments and its success and failure callbacks. The
 * view's showLoading takes a resource id instead of a text, and the view also has empty,
 * network-error and normal status methods.
 */
package plugin.webview;

import com.netease.ldzww.http.model.Coupon;
import com.netease.ldzww.http.response.GetCouponResponse;

import java.util.List;

public interface CouponContract {
	interface Callbacks {
		void getCouponList();

		interface CouponCallback {
			void getCouponListSuccess(GetCouponResponse getCouponResponse);

			void getCouponListFailed(int errorCode, String errorMsg);
		}
	}

	interface CouponView {
		void showLoading(int resourceId);

		void hideLoading();

		void showErrorToast(String message);

		void refreshCouponListSuccess(List<Coupon> response);

		void refreshCouponListFailed();

		void showEmptyDataView();

		// 显示断网 View
		void showNetworkErrorView();

		// 正常显示
		void showNormalStatusView();
	}
}
