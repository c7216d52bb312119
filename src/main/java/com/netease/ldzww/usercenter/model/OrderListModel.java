/*
 * Requests a window of orders starting at a given index and reports the outcome to every callback
 * registered with the base model. A successful body reaches refreshDataSuccess, while a null body,
 * a false success flag or a transport exception reaches refreshDataFailed. A private builder also
 * assembles a fixed list of five mother orders with packages and goods, shaped like a real
 * response, without making any network call.
 */
package com.netease.ldzww.usercenter.model;

import com.netease.ldzww.http.model.GoodsItem;
import com.netease.ldzww.http.model.MotherOrderInfo;
import com.netease.ldzww.http.model.PackageItem;
import com.netease.ldzww.http.request.GetOrderListRequest;
import com.netease.ldzww.http.response.GetOrderListResponse;
import com.netease.ntespmmvp.model.BaseModel;

import okhttp3.Call;
import okhttp3.Response;

import plugin.webview.ItemClickHost;
import plugin.webview.ApiClient;
import plugin.webview.ResponseCallback;

public class OrderListModel extends BaseModel<ItemClickHost.Callbacks.OrderListCallback> implements ItemClickHost.Callbacks {
    @Override
    public void requestOrderList(int beginIndex, int limit) {
        // beginIndex and limit go into the request as given; nothing here checks their range, so
        // negative or zero values reach the request unchanged.
        GetOrderListRequest request = new GetOrderListRequest(beginIndex, limit);
        ApiClient.getInstance().newCall(request).enqueue(new ResponseCallback(GetOrderListResponse.class) {
            @Override
            public void onSuccess(Object data, Response response, Call call) {
                handleOrderListResponse((GetOrderListResponse) data, response, call);
            }

            @Override
            public void onFailure(Exception e, Call call) {
                // Transport failures and a null body both map to -100 with the same message, while
                // a body with a false success flag carries the server's own code.
                handleRefreshDataFailed(-100, "网络错误");
            }

            public void handleOrderListResponse(GetOrderListResponse response, Response httpResponse, Call call) {
                if (response != null) {
                    if (!response.isSuccess()) {
                        handleRefreshDataFailed(response.getRetCode(), response.getErrorDesc());
                    } else {
                        handleRefreshDataSuccess(response);
                    }
                } else {
                    handleRefreshDataFailed(-100, "网络错误");
                }
            }
        });
    }

    private void handleRefreshDataSuccess(GetOrderListResponse response) {
        for (ItemClickHost.Callbacks.OrderListCallback callback : getCallBacks()) {
            callback.refreshDataSuccess(response);
        }
    }

    private void handleRefreshDataFailed(int retcode, String errorDesc) {
        for (ItemClickHost.Callbacks.OrderListCallback callback : getCallBacks()) {
            callback.refreshDataFailed(retcode, errorDesc);
        }
    }

    /**
     * Builds five mother orders whose ids come from the loop counter; for example, i = 3 gives
     * short id "00003" and full id "000000003". Order statuses follow i % 3, so orders 1 to 5 get
     * 1, 2, 0, 1, 2, while package statuses are set to i and so run from 1 to 5.
     */
    private GetOrderListResponse mockOrderListResponse() {
        GetOrderListResponse response = new GetOrderListResponse();

        for (int i = 1; i <= 5; i++) {
            MotherOrderInfo motherOrderInfo = new MotherOrderInfo();
            motherOrderInfo.setShortMorderId("0000" + i);
            motherOrderInfo.setMorderId("00000000" + i);
            motherOrderInfo.setUserId("user" + i);
            motherOrderInfo.setUserRemark("remark" + i);
            motherOrderInfo.setAccountAddress(null);
            // Amount, postage and both times are the same for every order; only the ids, user
            // fields and status vary.
            motherOrderInfo.setAmount(15);
            motherOrderInfo.setPostage(30);
            motherOrderInfo.setCreateTime(1495672067L);
            motherOrderInfo.setUpdateTime(1495682067L);
            motherOrderInfo.setStatus(i % 3);
            motherOrderInfo.setMorderType(0);
            // TODO: 根据order的状态，设置是否还有小单子以及对应的小单子状态
            if (i < 5) {
                PackageItem packageItem = new PackageItem();
                packageItem.setOrderId("00" + i);
                packageItem.setOrderType("0");
                // The package amount is kept equal to the number of goods the loop below adds, and
                // each of those goods has count 1.
                packageItem.setAmount(i);   //包含i个商品
                packageItem.setStatus(i);
                for (int a = 0; a < i; a++) {
                    GoodsItem goodsItem = new GoodsItem();
                    // Goods ids restart at 0 inside every package, so an id is unique only within
                    // its own package.
                    goodsItem.setGoodsId(a);
                    goodsItem.setGoodsType("0");
                    goodsItem.setGoodsName("娃娃" + a);
                    goodsItem.setGoodsUrl("");
                    goodsItem.setCount(1);
                    packageItem.getGoodsItems().add(goodsItem);
                }
                motherOrderInfo.getPackageItems().add(packageItem);
            } else if (i == 5) {
                //构建两个单独的小包裹
                PackageItem packageItem = new PackageItem();
                packageItem.setOrderId("00" + i);
                packageItem.setOrderType("0");
                packageItem.setAmount(2);   //包含2个商品
                packageItem.setStatus(i);
                for (int j = 0; j < 2; j++) {
                    GoodsItem goodsItem = new GoodsItem();
                    goodsItem.setGoodsId(j);
                    goodsItem.setGoodsType("0");
                    goodsItem.setGoodsName("娃娃" + j);
                    goodsItem.setGoodsUrl("");
                    goodsItem.setCount(1);
                    packageItem.getGoodsItems().add(goodsItem);
                }
                motherOrderInfo.getPackageItems().add(packageItem);

                // Order 5 gets two packages, of 2 and 3 goods, five goods in all. Both packages
                // share order id "005", so that id does not identify a single package.
                PackageItem secondPackageItem = new PackageItem();
                secondPackageItem.setOrderId("00" + i);
                secondPackageItem.setOrderType("0");
                secondPackageItem.setAmount(3);   //包含3个商品
                secondPackageItem.setStatus(i);
                for (int j = 0; j < 3; j++) {
                    GoodsItem goodsItem = new GoodsItem();
                    goodsItem.setGoodsId(j);
                    goodsItem.setGoodsType("0");
                    goodsItem.setGoodsName("娃娃" + j);
                    goodsItem.setGoodsUrl("");
                    goodsItem.setCount(1);
                    secondPackageItem.getGoodsItems().add(goodsItem);
                }
                motherOrderInfo.getPackageItems().add(secondPackageItem);
            }
            // Each order is appended to the response list in loop order, whichever branch built
            // its packages, so the list ends with ids ending 1 through 5.
            response.getRet().add(motherOrderInfo);
        }

        return response;
    }
}
