/*
 * Declares the invite-code flow: one callback receives the status query response and another the
 * submission response, each as a whole response object with no separate failure method. The view
 * then shows the input form, the invite-others screen with an InviteStatusInfo, or a submission
 * success view. It has its own onQueryInviteStatusFail for a failed status check.
 */
package plugin.webview;

import com.netease.ldzww.http.model.InviteStatusInfo;
import com.netease.ldzww.http.model.SendInviteCodeResult;
import com.netease.ldzww.http.response.QueryInviteStatusResponse;
import com.netease.ldzww.http.response.SendInviteCodeResponse;

/**
 * @Description: 邀请码接口
 */

public interface InviteCodeContract {
	interface Callbacks {
		interface InviteCallback {
			/**
			 * 检查邀请码的可填写状态
			 *
			 * @param queryInviteStatusResponse
			 */
			void onQueryInviteStatus(QueryInviteStatusResponse queryInviteStatusResponse);

			/**
			 * 提交邀请码
			 *
			 * @param response
			 */
			void onSendInviteCodeResult(SendInviteCodeResponse response);

		}
	}

	interface InviteView {
		void showLoading();

		void hideLoading();

		void showErrorToast(String message);

		/**
		 * 检查邀请码结果失败
		 *
		 * @param message
		 */
		void onQueryInviteStatusFail(String message);

		/**
		 * 显示输入邀请码界面
		 */
		void showInputInviteCodeView();

		/**
		 * 显示邀请其他用户界面
		 *
		 * @param inviteStatusInfo
		 */
		void showInviteOthersView(InviteStatusInfo inviteStatusInfo);

		/**
		 * 邀请码提交成功后显示
		 *
		 * @param sendInviteCodeResult
		 */
		void showSendCodeSuccessView(SendInviteCodeResult sendInviteCodeResult);

	}
}
