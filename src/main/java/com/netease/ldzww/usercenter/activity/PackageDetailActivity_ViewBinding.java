/*
 * Binds the views of a package detail screen to fields of a PackageDetailActivity and later
 * releases them. The constructor looks up each view under the given source view by resource id and
 * assigns it to the matching field on the target, so the layout must contain every id listed.
 * unbind() nulls the same fields and drops the target reference. Call the constructor first and
 * unbind() at most once: a second call throws. Before clearing anything, unbind() asks the static
 * dispatcher whether to hand the call over, and if so it returns at once.
 */
package com.netease.ldzww.usercenter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.ldzww.R;
import com.netease.ldzww.usercenter.view.NoticeView;
import com.netease.lede.patchbase.LedeIncementalChange;

public class PackageDetailActivity_ViewBinding implements Unbinder {
    // Hot-patch dispatcher; when set and a patch applies, unbind() is redirected to it.
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * Activity whose fields this binder fills. It stays set until unbind() clears it, and a null
     * value is how a repeated unbind() is detected.
     */
    private PackageDetailActivity target;

    @UiThread
    public PackageDetailActivity_ViewBinding(PackageDetailActivity target, View source) {
        this.target = target;

        // The assignments are independent of one another. Adding a view means adding a lookup here
        // and a matching null assignment in unbind().
        target.layoutNetworkError = Utils.findRequiredViewAsType(source, R.id.layout_network_error, "field 'layoutNetworkError'", RelativeLayout.class);
        target.mTvPackageNumber = Utils.findRequiredViewAsType(source, R.id.tv_package_number, "field 'mTvPackageNumber'", TextView.class);
        target.mTvWinsAmount = Utils.findRequiredViewAsType(source, R.id.tv_wins_amount, "field 'mTvWinsAmount'", TextView.class);
        target.mTvPackageStatus = Utils.findRequiredViewAsType(source, R.id.tv_package_status, "field 'mTvPackageStatus'", TextView.class);
        target.mTvRejectReason = Utils.findRequiredViewAsType(source, R.id.tv_reject_reason, "field 'mTvRejectReason'", TextView.class);
        target.mLayoutRejectReason = Utils.findRequiredViewAsType(source, R.id.layout_reject_reason, "field 'mLayoutRejectReason'", LinearLayout.class);
        target.mTvDispatchRemark = Utils.findRequiredViewAsType(source, R.id.tv_dispatch_remark, "field 'mTvDispatchRemark'", TextView.class);
        target.mLayoutDispatchRemark = Utils.findRequiredViewAsType(source, R.id.layout_dispatch_remark, "field 'mLayoutDispatchRemark'", LinearLayout.class);
        target.mGoodsListView = Utils.findRequiredViewAsType(source, R.id.goods_list_view, "field 'mGoodsListView'", ListView.class);
        target.mTvCopyAll = Utils.findRequiredViewAsType(source, R.id.tv_copy_all, "field 'mTvCopyAll'", TextView.class);
        target.mCardDetailListView = Utils.findRequiredViewAsType(source, R.id.card_detail_list_view, "field 'mCardDetailListView'", ListView.class);
        target.mLayoutCardDetail = Utils.findRequiredViewAsType(source, R.id.layout_card_detail, "field 'mLayoutCardDetail'", RelativeLayout.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
        target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
        target.mLayoutAddress = Utils.findRequiredViewAsType(source, R.id.layout_address, "field 'mLayoutAddress'", RelativeLayout.class);
        target.mBtnConfirmReceive = Utils.findRequiredViewAsType(source, R.id.btn_confirm_receive, "field 'mBtnConfirmReceive'", Button.class);
        // The view at this id must be a NoticeView or a subclass of it, or the cast in the lookup
        // fails.
        target.mNoticeView = Utils.findRequiredViewAsType(source, R.id.notice_view, "field 'mNoticeView'", NoticeView.class);
        target.mTvExpressCompany = Utils.findRequiredViewAsType(source, R.id.tv_express_company, "field 'mTvExpressCompany'", TextView.class);
        target.mTvExpressNum = Utils.findRequiredViewAsType(source, R.id.tv_express_num, "field 'mTvExpressNum'", TextView.class);
        target.mLayoutExpress = Utils.findRequiredViewAsType(source, R.id.layout_express, "field 'mLayoutExpress'", RelativeLayout.class);
        target.mLayoutGoods = Utils.findRequiredViewAsType(source, R.id.layout_goods, "field 'mLayoutGoods'", LinearLayout.class);
        // The content container is bound as a ScrollView, so swapping it for another container
        // type in the layout breaks this lookup.
        target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayoutContent'", ScrollView.class);
        target.mBtnReload = Utils.findRequiredViewAsType(source, R.id.btn_reload, "field 'mBtnReload'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The same numeric key goes to both isNeedPatch and accessDispatch, so the dispatcher runs
        // the replacement registered for this method. The empty array means unbind() passes no
        // arguments.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1830443043, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1830443043);
            return;
        }

        // The target is copied to a local so its fields can still be nulled after the instance
        // field is cleared below.
        PackageDetailActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // Cleared before the view fields, so any later unbind() reaches the exception above
        // instead of nulling the fields twice.
        this.target = null;

        // Every field the constructor set is nulled here, so the activity holds no references to
        // these views after unbinding.
        target.layoutNetworkError = null;
        target.mTvPackageNumber = null;
        target.mTvWinsAmount = null;
        target.mTvPackageStatus = null;
        target.mTvRejectReason = null;
        target.mLayoutRejectReason = null;
        target.mTvDispatchRemark = null;
        target.mLayoutDispatchRemark = null;
        target.mGoodsListView = null;
        target.mTvCopyAll = null;
        target.mCardDetailListView = null;
        target.mLayoutCardDetail = null;
        target.mTvName = null;
        target.mTvPhone = null;
        target.mTvAddress = null;
        target.mLayoutAddress = null;
        target.mBtnConfirmReceive = null;
        target.mNoticeView = null;
        target.mTvExpressCompany = null;
        target.mTvExpressNum = null;
        target.mLayoutExpress = null;
        target.mLayoutGoods = null;
        target.mLayoutContent = null;
        target.mBtnReload = null;
    }
}
