/*
 * One coupon on the "my coupons" screen, in the layout the coupon adapter uses: amount, threshold,
 * name, where it applies, validity dates and an expiry tag; a coupon that is no longer usable
 * (status other than 1) shows on the grey background; a usable one opens the recharge page with it chosen.
 */
package com.netease.ldzww.usercenter.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.ldzww.R;
import com.netease.ldzww.http.model.Coupon;
import com.netease.ldzww.usercenter.activity.RechargeActivity;
import com.netease.ldzww.utils.DecimalFormatUtils;

public class CouponItemView extends LinearLayout {

    private final View container;
    private final TextView priceView;
    private final TextView thresholdView;
    private final TextView nameView;
    private final TextView platformView;
    private final TextView timeView;
    private final ImageView reminderIcon;

    public CouponItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // With attachToRoot set to true, the inflated layout becomes a child of this view, so the
        // findViewById calls below search inside it.
        LayoutInflater.from(context).inflate(R.layout.layout_coupon_item, this, true);
        container = findViewById(R.id.layout_container);
        priceView = (TextView) findViewById(R.id.tv_reduce_price);
        thresholdView = (TextView) findViewById(R.id.tv_coupon_threshold);
        nameView = (TextView) findViewById(R.id.tv_coupon_name);
        platformView = (TextView) findViewById(R.id.tv_coupon_platform);
        timeView = (TextView) findViewById(R.id.tv_coupon_time);
        reminderIcon = (ImageView) findViewById(R.id.top_reminder);
    }

    /**
     * Each call sets every field, including the tag visibility, background and click listener, so
     * one view can be rebound to another coupon without leftovers.
     */
    public void setCouponData(final Coupon coupon) {
        // Expire day 0, 1 or 2 shows the matching tag image. Any other value hides the tag.
        switch (coupon.getExpireDay()) {
            case 0:
                reminderIcon.setImageResource(R.drawable.img_tag0);
                reminderIcon.setVisibility(VISIBLE);
                break;
            case 1:
                reminderIcon.setImageResource(R.drawable.img_tag1);
                reminderIcon.setVisibility(VISIBLE);
                break;
            case 2:
                reminderIcon.setImageResource(R.drawable.img_tag2);
                reminderIcon.setVisibility(VISIBLE);
                break;
            default:
                reminderIcon.setVisibility(GONE);
                break;
        }
        try {
            // The amount is shown as a whole number with any fraction cut off, so 10.5 shows as
            // 10. If the text does not parse, including a null amount, the catch shows the raw
            // text instead.
            priceView.setText("" + (int) Double.parseDouble(coupon.getCouponAmount()));
        } catch (Exception e) {
            priceView.setText(coupon.getCouponAmount());
        }
        if (coupon.getCouponType() == 1) {
            // Only coupon type 1 shows the 满…元可用 threshold, with the number formatted by
            // DecimalFormatUtils.trimZeros. Other types clear the text.
            thresholdView.setText("满" + DecimalFormatUtils.trimZeros(coupon.getThreshold()) + "元可用");
        } else {
            thresholdView.setText("");
        }
        nameView.setText(coupon.getCouponName());
        platformView.setText(coupon.getCouponDesc());
        timeView.setText("有效期: " + coupon.getActiveTime() + "至" + coupon.getExpireTime());
        // A status other than 1 removes the click listener, so a greyed coupon does not open the
        // recharge page.
        if (coupon.getStatus() != 1) {
            container.setBackgroundResource(R.drawable.bg_coupon_grey);
            setOnClickListener(null);
        } else {
            container.setBackgroundResource(R.drawable.bg_coupon_pink);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens RechargeActivity flagged as coming from a coupon, with this coupon
                    // under the Coupon extra. putExtra accepts it only because Coupon is
                    // Serializable or Parcelable.
                    getContext().startActivity(new Intent(getContext(), RechargeActivity.class)
                            .putExtra(RechargeActivity.IS_FROM_COUPON, true).putExtra("Coupon", coupon));
                }
            });
        }
    }
}
