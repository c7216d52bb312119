/*
 * Fetches the user's coupons through a CouponModel and shows them, an empty view or an error
 * state, keeping the last received coupons in couponList. The success callback copies the reply
 * into couponList before checking for a view, so the list stays current even while detached, and
 * the failure callback uses its size to choose between a full network-error view and an inline
 * failure. Two private helpers sort a coupon list in place, by amount or by expiry day, largest
 * first in both.
 */
package com.netease.ldzww.usercenter.presenter;

import com.netease.ldzww.R;
import com.netease.ldzww.http.model.Coupon;
import com.netease.ldzww.http.response.GetCouponResponse;
import com.netease.ldzww.login.service.UserSession;
import com.netease.ldzww.usercenter.model.CouponModel;
import com.netease.ntespmmvp.presenter.Presenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import plugin.webview.CouponContract;

/**
 * Presenter of the coupon list.
 */
public class CouponPresenter extends Presenter<CouponContract.CouponView> implements CouponContract.Callbacks.CouponCallback {

    private CouponModel model;
    private List<Coupon> couponList;

    public CouponPresenter() {
        couponList = new ArrayList<>();
        model = new CouponModel();
        model.addCallBack(this);
    }

    public void getCouponList() {
        if (getView() != null) {
            getView().showLoading(R.string.loading_string);
            model.getCouponList();
        }
    }

    @Override
    public void getCouponListSuccess(GetCouponResponse response) {
        // Clearing first makes each load replace the list rather than append to it, so repeated
        // loads never duplicate coupons.
        couponList.clear();
        couponList.addAll(response.getRet());
        if (getView() != null) {
            getView().hideLoading();
            if (couponList.size() == 0) {
                getView().showEmptyDataView();
            } else {
                getView().showNormalStatusView();
                getView().refreshCouponListSuccess(couponList);
            }
        }
    }

    @Override
    public void getCouponListFailed(int errno,String errmsg) {
        if (getView() != null) {
            getView().hideLoading();
            getView().showErrorToast(errmsg);
            // For -100, 401 and 500 an empty couponList (nothing loaded yet, or the last load had
            // no coupons) switches the whole screen to the network-error view; with coupons held,
            // only refreshCouponListFailed is called. 411 logs the user out.
            switch (errno){
                case -100:
                case 401:
                case 500:
                    if (couponList.size() == 0) {
                        getView().showNetworkErrorView();
                    } else {
                        getView().refreshCouponListFailed();
                    }
                    break;
                case 411:
                    UserSession.getInstance().logout();
                    break;
            }
        }
    }

    //按面额从大到小排序
    private void sortByAmount(List<Coupon> list) {
        Collections.sort(list, new Comparator() {
            @Override
            public boolean equals(Object obj) {
                return true;
            }

            @Override
            public int compare(Object lhs, Object rhs) {
                Coupon left = (Coupon) lhs;
                Coupon right = (Coupon) rhs;
                return compareByAmount(left, right);
            }

            // Amounts are strings parsed as ints, so a non-numeric amount throws
            // NumberFormatException. The sign is flipped to sort largest first: left "5" and right
            // "10" give 5 - 10 = -5, which returns 1, so the 10 coupon comes first.
            public int compareByAmount(Coupon left , Coupon right) {
                int now = 0;
                now = Integer.parseInt(left.getCouponAmount()) - Integer.parseInt(right.getCouponAmount());
                if (now < 0) {
                    return 1;
                } else if (now == 0) {
                    return 0;
                } else {
                    return -1;
                }
            }

        });
    }

    //按过期时间排序
    private void sortByDate(List<Coupon> list) {
        Collections.sort(list, new Comparator() {
            @Override
            public boolean equals(Object obj) {
                return true;
            }

            @Override
            public int compare(Object lhs, Object rhs) {
                Coupon left = (Coupon) lhs;
                Coupon right = (Coupon) rhs;
                return compareByDate(left, right);
            }

            // Also reversed, so the larger expire day is placed first: days 30 and 7 give 30 - 7 =
            // 23, which returns -1, keeping 30 ahead of 7.
            public int compareByDate(Coupon left, Coupon right) {
                long now = 0;
                now = left.getExpireDay() - right.getExpireDay();

                if (now < 0) {
                    return 1;
                } else if (now == 0) {
                    return 0;
                } else {
                    return -1;
                }
            }

        });
    }

}
