/*
 * Declares the contract for a goods list screen. The view shows first-page, next-page and new-user
 * goods results, ModelCallbacks starts the three matching requests, and GoodsCallback carries
 * their outcomes back.
 */
package plugin.webview;

import com.netease.ldzww.http.model.GoodsIdInfo;
import com.netease.ldzww.http.model.GoodsItemInfo;

import java.util.List;

public interface GoodsContract {

    public interface GoodsView {

        public void getNewUserGoodsSucess(String goodsId);

        public void getNewUserGoodsFailed(String toastMessege);

        public void refreshGoodsListInfo(List<GoodsItemInfo> data);

        public void refreshGoodsListInfoFailed(String toastMessege);

        public void loadMoreGoodsListSuccess(List<GoodsItemInfo> data);

        public void loadMoreGoodsListFailed(String toastMessege);
    }

    public interface ModelCallbacks {
        void getGoodsList(String categoryId);
        void loadMoreGoodsList(String categoryId, String offset);
        void getNewUserGoods();


        /**
         * Each request has a success and a failure method here. Failures carry a numeric status
         * and a description, while the view's failure methods take only a ready toast text, so a
         * conversion sits between the two.
         */
        public interface GoodsCallback {

            public void getNewUserGoodsSucess(GoodsIdInfo goodsIdInfo);

            public void getNewUserGoodsFailed(int status, String description);

            public void getGoodsListSuccess(List<GoodsItemInfo> data);

            public void getGoodsListFailed(int status, String description);

            public void loadMoreGoodsListSuccess(List<GoodsItemInfo> data);

            public void loadMoreGoodsListFailed(int status, String description);
        }

    }
}
