/*
 * Attaches fifty-four views of a goods-detail screen to fields of the activity and detaches them
 * later. The constructor resolves each view by resource id beneath the given root and assigns it
 * straight into the target's field. The activity must therefore declare every one of these fields
 * with a compatible type. unbind nulls every one of those assignments and drops the binding's own
 * reference, and it can succeed only once. A static hook field, when set and willing, takes over
 * unbind instead of the local clearing path.
 */
package com.netease.ldzww.usercenter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.ldzww.R;
import com.netease.lede.patchbase.LedeIncementalChange;

public class GoodsDetailActivity_ViewBinding implements Unbinder {
    /**
     * Static, so one value covers every instance; while it is null, unbind goes straight to the
     * local clearing path.
     */
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * Holds the activity from construction until unbind; null afterward marks the binding as
     * spent.
     */
    private GoodsDetailActivity target;

    @UiThread
    public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target, View source) {
        this.target = target;
        // Lookups run top to bottom and the first failing one stops the rest, so an error names
        // only the earliest problem field.
        target.mIvDollPic = Utils.findRequiredViewAsType(source, R.id.iv_doll_pic, "field \'mIvDollPic\'", ImageView.class);
        target.mIvVideoIcon = Utils.findRequiredViewAsType(source, R.id.iv_video_icon, "field \'mIvVideoIcon\'", ImageView.class);
        target.mTvDollName = Utils.findRequiredViewAsType(source, R.id.tv_doll_name, "field \'mTvDollName\'", TextView.class);
        target.mTvDollTime = Utils.findRequiredViewAsType(source, R.id.tv_doll_time, "field \'mTvDollTime\'", TextView.class);
        target.mTvDollStatus = Utils.findRequiredViewAsType(source, R.id.tv_doll_status, "field \'mTvDollStatus\'", TextView.class);
        target.mTvGameNumber = Utils.findRequiredViewAsType(source, R.id.tv_game_number, "field \'mTvGameNumber\'", TextView.class);
        target.mTvGameStatus = Utils.findRequiredViewAsType(source, R.id.tv_game_status, "field \'mTvGameStatus\'", TextView.class);
        target.mTvExchangeCoins = Utils.findRequiredViewAsType(source, R.id.tv_exchange_coins, "field \'mTvExchangeCoins\'", TextView.class);
        target.mLayoutExchangeCoins = Utils.findRequiredViewAsType(source, R.id.layout_exchange_coins, "field \'mLayoutExchangeCoins\'", LinearLayout.class);
        target.mTvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field \'mTvOrderNumber\'", TextView.class);
        target.mLayoutOrderNumber = Utils.findRequiredViewAsType(source, R.id.layout_order_number, "field \'mLayoutOrderNumber\'", LinearLayout.class);
        target.mTvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field \'mTvOrderTime\'", TextView.class);
        target.mLayoutOrderTime = Utils.findRequiredViewAsType(source, R.id.layout_order_time, "field \'mLayoutOrderTime\'", LinearLayout.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field \'mTvName\'", TextView.class);
        target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field \'mTvPhone\'", TextView.class);
        target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field \'mTvAddress\'", TextView.class);
        target.mLayoutAddress = Utils.findRequiredViewAsType(source, R.id.layout_address, "field \'mLayoutAddress\'", LinearLayout.class);
        target.mTvDeliveryCompany = Utils.findRequiredViewAsType(source, R.id.tv_delivery_company, "field \'mTvDeliveryCompany\'", TextView.class);
        target.mTvDeliveryOrder = Utils.findRequiredViewAsType(source, R.id.tv_delivery_order, "field \'mTvDeliveryOrder\'", TextView.class);
        target.mLayoutDelivery = Utils.findRequiredViewAsType(source, R.id.layout_delivery, "field \'mLayoutDelivery\'", LinearLayout.class);
        target.mBtnConfirmReceive = Utils.findRequiredViewAsType(source, R.id.btn_confirm_receive, "field \'mBtnConfirmReceive\'", Button.class);
        target.mBtnExchangeCoins = Utils.findRequiredViewAsType(source, R.id.btn_exchange_coins, "field \'mBtnExchangeCoins\'", Button.class);
        target.mBtnMail = Utils.findRequiredViewAsType(source, R.id.btn_mail, "field \'mBtnMail\'", Button.class);
        target.mBtnExchangeCardPwd = Utils.findRequiredViewAsType(source, R.id.btn_exchange_cardPwd, "field \'mBtnExchangeCardPwd\'", Button.class);
        target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field \'mLayoutRoot\'", LinearLayout.class);
        // Bound as a TextView despite the field name, so the activity field must accept a
        // TextView. A Button in the layout would still pass this cast because Button extends
        // TextView.
        target.mBtnFeedback = Utils.findRequiredViewAsType(source, R.id.btn_feedback, "field \'mBtnFeedback\'", TextView.class);
        target.mLayoutFeedback = Utils.findRequiredViewAsType(source, R.id.layout_feedback, "field \'mLayoutFeedback\'", LinearLayout.class);
        target.mLayoutGameStatus = Utils.findRequiredViewAsType(source, R.id.layout_game_status, "field \'mLayoutGameStatus\'", LinearLayout.class);
        // The resource id here is detail_root, not one matching the field name, so renaming that
        // id in the layout must be mirrored on this line.
        target.mScrollViewDetailRoot = Utils.findRequiredViewAsType(source, R.id.detail_root, "field \'mScrollViewDetailRoot\'", ScrollView.class);
        target.mLayoutNetworkError = Utils.findRequiredViewAsType(source, R.id.layout_network_error, "field \'mLayoutNetworkError\'", RelativeLayout.class);
        target.mBtnReload = Utils.findRequiredViewAsType(source, R.id.btn_reload, "field \'mBtnReload\'", Button.class);
        target.mIvShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field \'mIvShare\'", ImageView.class);
        target.mLayoutShare = Utils.findRequiredViewAsType(source, R.id.layout_share, "field \'mLayoutShare\'", RelativeLayout.class);
        target.mIvShareAward = Utils.findRequiredViewAsType(source, R.id.iv_share_award, "field \'mIvShareAward\'", ImageView.class);
        target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field \'mTvHint\'", TextView.class);
        target.mTvGiftReason = Utils.findRequiredViewAsType(source, R.id.tv_gift_reason, "field \'mTvGiftReason\'", TextView.class);
        target.mLayoutGiftReason = Utils.findRequiredViewAsType(source, R.id.layout_gift_reason, "field \'mLayoutGiftReason\'", LinearLayout.class);
        target.mLayoutGameNumber = Utils.findRequiredViewAsType(source, R.id.layout_game_number, "field \'mLayoutGameNumber\'", LinearLayout.class);
        target.mTvGiftDesc = Utils.findRequiredViewAsType(source, R.id.tv_gift_desc, "field \'mTvGiftDesc\'", TextView.class);
        target.mLayoutWarmHint = Utils.findRequiredViewAsType(source, R.id.layout_warm_hint, "field \'mLayoutWarmHint\'", LinearLayout.class);
        // The id is tv_warm_hints, plural, while the field name is singular.
        target.mTvWarmHint = Utils.findRequiredViewAsType(source, R.id.tv_warm_hints, "field \'mTvWarmHint\'", TextView.class);
        // From here several ids do not follow their field names. rl_card_result feeds
        // mRlCardDetail, tv_cp_id and tv_cp_pwd feed the two Cp fields, iv_img_card feeds
        // mIvCardImg, and feedback feeds mTvFeedback. Keep each pair in step when editing the
        // layout.
        target.mRlCardDetail = Utils.findRequiredViewAsType(source, R.id.rl_card_result, "field \'mRlCardDetail\'", RelativeLayout.class);
        target.mTvCardId = Utils.findRequiredViewAsType(source, R.id.tv_card_id, "field \'mTvCardId\'", TextView.class);
        target.mTvCardIdCp = Utils.findRequiredViewAsType(source, R.id.tv_cp_id, "field \'mTvCardIdCp\'", TextView.class);
        target.mTvCardPwd = Utils.findRequiredViewAsType(source, R.id.tv_card_pwd, "field \'mTvCardPwd\'", TextView.class);
        target.mTvCardPwdCp = Utils.findRequiredViewAsType(source, R.id.tv_cp_pwd, "field \'mTvCardPwdCp\'", TextView.class);
        target.mTvCardName = Utils.findRequiredViewAsType(source, R.id.tv_card_name, "field \'mTvCardName\'", TextView.class);
        target.mIvCardImg = Utils.findRequiredViewAsType(source, R.id.iv_img_card, "field \'mIvCardImg\'", ImageView.class);
        target.mTvWarmTips = Utils.findRequiredViewAsType(source, R.id.tv_warm_tips, "field \'mTvWarmTips\'", TextView.class);
        target.mTvWarmTipsContent = Utils.findRequiredViewAsType(source, R.id.tv_warm_tips_content, "field \'mTvWarmTipsContent\'", TextView.class);
        target.mRlFeedbackContainer = Utils.findRequiredViewAsType(source, R.id.rl_feedback_container, "field \'mRlFeedbackContainer\'", RelativeLayout.class);
        target.mTvFeedback = Utils.findRequiredViewAsType(source, R.id.feedback, "field \'mTvFeedback\'", TextView.class);
        target.mTvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field \'mTvId\'", TextView.class);
        target.mTvPwd = Utils.findRequiredViewAsType(source, R.id.tv_pwd, "field \'mTvPwd\'", TextView.class);
    }

    /**
     * Annotated CallSuper, so any override has to call this method.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Hot-patch hook: run the patched implementation when one is installed.
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1830443043, new Object[0])) {
            // The hook handles the call only when it is non-null and its check answers yes. In
            // that case none of the fields below are touched and target stays set.
            $ledeIncementalChange.accessDispatch(this, -1830443043);
        } else {
            // Copied to a local so the binding's own reference can be cleared before the
            // activity's fields are nulled.
            GoodsDetailActivity target = this.target;
            // A null target means unbind already ran; the throw makes a repeated call fail loudly
            // rather than silently do nothing.
            if(target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.target = null;
                // Every field assigned in the constructor is nulled here, fifty-four in all, so
                // the activity keeps no view references after unbind. A field added to the
                // constructor needs a matching line in this block, or that view stays referenced
                // after unbind.
                target.mIvDollPic = null;
                target.mIvVideoIcon = null;
                target.mTvDollName = null;
                target.mTvDollTime = null;
                target.mTvDollStatus = null;
                target.mTvGameNumber = null;
                target.mTvGameStatus = null;
                target.mTvExchangeCoins = null;
                target.mLayoutExchangeCoins = null;
                target.mTvOrderNumber = null;
                target.mLayoutOrderNumber = null;
                target.mTvOrderTime = null;
                target.mLayoutOrderTime = null;
                target.mTvName = null;
                target.mTvPhone = null;
                target.mTvAddress = null;
                target.mLayoutAddress = null;
                target.mTvDeliveryCompany = null;
                target.mTvDeliveryOrder = null;
                target.mLayoutDelivery = null;
                target.mBtnConfirmReceive = null;
                target.mBtnExchangeCoins = null;
                target.mBtnMail = null;
                target.mBtnExchangeCardPwd = null;
                target.mLayoutRoot = null;
                target.mBtnFeedback = null;
                target.mLayoutFeedback = null;
                target.mLayoutGameStatus = null;
                target.mScrollViewDetailRoot = null;
                target.mLayoutNetworkError = null;
                target.mBtnReload = null;
                target.mIvShare = null;
                target.mLayoutShare = null;
                target.mIvShareAward = null;
                target.mTvHint = null;
                target.mTvGiftReason = null;
                target.mLayoutGiftReason = null;
                target.mLayoutGameNumber = null;
                target.mTvGiftDesc = null;
                target.mLayoutWarmHint = null;
                target.mTvWarmHint = null;
                target.mRlCardDetail = null;
                target.mTvCardId = null;
                target.mTvCardIdCp = null;
                target.mTvCardPwd = null;
                target.mTvCardPwdCp = null;
                target.mTvCardName = null;
                target.mIvCardImg = null;
                target.mTvWarmTips = null;
                target.mTvWarmTipsContent = null;
                target.mRlFeedbackContainer = null;
                target.mTvFeedback = null;
                target.mTvId = null;
                target.mTvPwd = null;
            }
        }
    }
}
