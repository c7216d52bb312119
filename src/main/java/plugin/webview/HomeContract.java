/*
 * Declares the home screen contract as three interfaces. HomeModelCallbacks lists the requests the
 * screen can start, none of which returns a value. HomeCallback receives their outcomes, one or
 * two methods per request. HomeView is what those outcomes become on screen. Failures reach
 * HomeCallback as a numeric status plus a description, while most HomeView failure methods take
 * only a description or nothing.
 */
package plugin.webview;

import com.netease.ldzww.http.model.BannerInfo;
import com.netease.ldzww.http.model.FastItemInfo;
import com.netease.ldzww.http.model.GameUserInfo;
import com.netease.ldzww.http.model.GoodsCategoryInfo;
import com.netease.ldzww.http.model.OperationFloat;
import com.netease.ldzww.http.model.OperationPopupImg;
import com.netease.ldzww.http.model.SignInfo;
import com.netease.ldzww.http.model.SignReward;
import com.netease.ldzww.http.response.FirstLoginResponse;
import com.netease.ldzww.http.response.GetCoinsAmountResponse;
import com.netease.ldzww.http.response.QueryFastGroupResponse;
import com.netease.ldzww.http.response.QueryGoodsInfoResponse;

import java.util.List;

public interface HomeContract {

    public interface HomeView {


        /**
         * Takes a success flag together with a PatchInfo, so a single call reports both the
         * successful and the failed outcome.
         */
        public void showBackAppointView(boolean isSuccessful, PatchInfo patchInfo);

        public void hideLoading();

        public void afterBindPushTokenSuccess();

        public void showNetworkErrorView();

        public void showNormalStatusView();

        public void refreshAllCategoryGoodsList(List<GoodsCategoryInfo> data);

        public void refreshBanner(List<BannerInfo> data, boolean force);

        public void refreshOperationFloat(OperationFloat data);

        public void refreshOperationPopupImg(List<OperationPopupImg> data);

        public void refreshSignInfoSuccess(SignInfo data);

        public void doSignTaskSuccess(SignReward data);

        public void doSignTaskFail();

        /**
         * Unlike the other view failure methods, this one keeps the status code alongside the
         * description.
         */
        public void refreshSignInfoFailed(int status, String description);

        public void refreshCoinsAmount(GetCoinsAmountResponse data);

        public void refreshBannerFailed(String description);

        public void refreshAllCategoryGoodsListFailed(String description);

        public void refreshFirstLogin(FirstLoginResponse data);

        /**
         * Receives a plain item list, while the model side delivers a QueryFastGroupResponse, so
         * the list is unwrapped before it reaches the view.
         */
        public void refreshFastGroupSuccess(List<FastItemInfo> data);

        public void refreshFastGroupFailed(String description);

        public void isNotFirstLogin();

        public void showErrorToast(String description);

    }

    public interface HomeModelCallbacks {
        void bindPushToken();
        void queryGameUserInfo();
        void queryGoodsInfo(String tid);
        void getCoinsAmount();
        void getBannerList();
        void getAllCategoryGoodsList();
        void getOperationPopupImg();
        void getOperationFloat();
        void getFirstLogin();
        void getFastGroup();
        void getSignInfo();
        void doSignTask();


        /**
         * Three requests (goods info, coins amount and game user info) have a single result method
         * here. Every other request has a success method and a failed method, and the failed one
         * carries a status and a description.
         */
        public interface HomeCallback {


            /**
             * Receives the whole response object rather than a success payload, so any error state
             * must be read from the response itself.
             */
            public void onQueryGoodsInfoResponse(QueryGoodsInfoResponse queryGoodsInfoResponse);

            public void getBannerListSuccess(List<BannerInfo> data);

            public void getBannerListFailed(int status, String description);

            public void getOperationFloatSuccess(OperationFloat data);

            public void getOperationFloatFailed(int status, String description);

            public void getOperationPopupImgSuccess(List<OperationPopupImg> data);

            public void getOperationPopupImgFailed(int status, String description);

            public void getSignInfoSuccess(SignInfo data);

            public void doSignTaskSuccess(SignReward data);

            public void doSignTaskFailed(int status, String description);

            public void getSignInfoFailed(int status, String description);

            public void getAllCategoryGoodsListSuccess(List<GoodsCategoryInfo> data);

            public void getCoinsAmountSuccess(GetCoinsAmountResponse response);

            public void onQueryGameUserInfoSuccess(GameUserInfo response);

            public void getFirstLoginSuccess(FirstLoginResponse response);

            public void getFirstLoginFailed(int status, String description);

            public void getFastGroupSuccess(QueryFastGroupResponse response);

            public void getFastGroupFailed(int status, String description);

            public void getAllCategoryGoodsListFailed(int status, String description);

            /**
             * This is the outcome of bindPushToken. On the view side only success has a
             * counterpart, afterBindPushTokenSuccess.
             */
            public void bindPushTokenSuccess();

            public void bindPushTokenFailed(int status, String description);

        }
    }
}
