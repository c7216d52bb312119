package plugin.webview;

import com.netease.ldzww.http.model.GetShareInfo;
import com.netease.ldzww.http.model.InviteInfo;
import com.netease.ldzww.http.response.GetInviteCodeResponse;

/**
 * @Description: 邀请码分享界面契约
 */

public interface InviteShareContract {
	interface Callbacks {
		void getInviteCode();
		void getInviteShareInfo();

		interface InviteShareCallback {
			/**
			 * 获取邀请码成功回调
			 *
			 * @param response
			 */
			void getInviteCodeSuccess(GetInviteCodeResponse response);

			/**
			 * 获取邀请码失败回调
			 *
			 * @param errorCode
			 * @param errorMsg
			 */
			void getInviteCodeFailed(int errorCode, String errorMsg);

			/**
			 * 获取分享信息回调
			 *
			 * @param getShareInfo
			 */
			void onGetShareInfoSuccess(GetShareInfo getShareInfo);

			/**
			 * 获取分享信息失败回调
			 *
			 * @param errorCode
			 * @param errorMsg
			 */
			void onGetShareInfoFail(int errorCode, String errorMsg);

		}
	}

	interface InviteShareView {

		void hideLoading();

		void showErrorToast(String toast);

		/**
		 * 显示邀请码获取成功界面
		 *
		 * @param inviteInfo
		 */
		void showInviteCodeSuccess(InviteInfo inviteInfo);

		/**
		 * 获取分享信息回调
		 *
		 * @param getShareInfo
		 */
		void onGetShareInfo(GetShareInfo getShareInfo);

	}

}
