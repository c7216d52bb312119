/*
 * The coupon row of the recharge screen: a "优惠券" title, a detail text in a given colour and an
 * arrow. It keeps, per recharge item id, the coupons the server offered and the one the user chose;
 * getSelectedCouponIds gives the chosen coupon's id for the payment request (null for none).
 */
package com.netease.ldzww.usercenter.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.ldzww.http.model.Coupon;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The only constructor takes a Context, so this view is created in code rather than from XML.
 */
public class CouponEntrance extends LinearLayout {

    /**
     * The offered coupons for each recharge id. An id with no entry has had no list set, or its
     * list was removed.
     */
    private final Map<String, List<Coupon>> couponLists = new HashMap<>();
    /**
     * The chosen coupon for each recharge id. It is kept apart from couponLists, except that
     * removing a list also removes its choice.
     */
    private final Map<String, Coupon> selectedCoupons = new HashMap<>();
    private final TextView detailView;
    private final TextView arrowView;

    public CouponEntrance(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 14dp converted to pixels for the current density and used on all four sides.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        setBackgroundColor(Color.WHITE);
        TextView titleView = new TextView(context);
        titleView.setText("优惠券");
        titleView.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Zero width with weight 1 makes the title take the leftover space, which pushes the
        // detail text and arrow to the right edge.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        detailView = new TextView(context);
        detailView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(detailView);
        arrowView = new TextView(context);
        arrowView.setText(" >");
        arrowView.setTextColor(Color.GRAY);
        addView(arrowView);
    }

    /**
     * A null list forgets both the list and the choice for that id. A non-null list replaces the
     * previous one and leaves any existing choice in place.
     */
    public void setCouponList(String rechargeId, List<Coupon> coupons) {
        if (coupons == null) {
            couponLists.remove(rechargeId);
            selectedCoupons.remove(rechargeId);
        } else {
            couponLists.put(rechargeId, coupons);
        }
    }

    public List<Coupon> getCouponList(String rechargeId) {
        return couponLists.get(rechargeId);
    }

    public void selectCoupon(String rechargeId, Coupon coupon) {
        // Null clears the choice, so getSelectedCouponIds returns null afterwards.
        if (coupon == null) {
            selectedCoupons.remove(rechargeId);
        } else {
            selectedCoupons.put(rechargeId, coupon);
        }
    }

    public Coupon getSelectedCoupon(String rechargeId) {
        return selectedCoupons.get(rechargeId);
    }

    public String getSelectedCouponIds(String rechargeId) {
        Coupon coupon = selectedCoupons.get(rechargeId);
        return coupon == null ? null : coupon.getCouponId();
    }

    /** The offered coupons that can be used now (status 1). */
    public int getUsefulCount(String rechargeId) {
        // Only status 1 is counted, and a missing list gives 0. For example, statuses 1, 2, 1 give
        // 2.
        int count = 0;
        List<Coupon> coupons = couponLists.get(rechargeId);
        if (coupons != null) {
            for (Coupon coupon : coupons) {
                if (coupon.getStatus() == 1) {
                    count++;
                }
            }
        }
        return count;
    }

    public void setDetailText(String text, int color) {
        detailView.setText(text);
        detailView.setTextColor(color);
    }

    public void setArrowVisibility(int visibility) {
        arrowView.setVisibility(visibility);
    }

    /**
     * Drops the lists and choices for every recharge id. The detail text and arrow keep whatever
     * was last set.
     */
    public void clearCoupons() {
        couponLists.clear();
        selectedCoupons.clear();
    }
}
