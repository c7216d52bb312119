/*
 * Links seven view fields of an InviteActivity to the views with matching ids under a source view,
 * and clears them again. The constructor assigns each field once, and unbind nulls them all along
 * with its own reference to the activity, so a second unbind fails.
 */
package com.netease.ldzww.usercenter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.basiclib.view.CircleImageView;
import com.netease.ldzww.R;
import com.netease.lede.patchbase.LedeIncementalChange;

public class InviteActivity_ViewBinding implements Unbinder {
  /**
   * A static hook. When it is set and reports a patch for unbind's id, unbind hands its work to
   * accessDispatch and skips its own body.
   */
  static LedeIncementalChange $ledeIncementalChange;

  private InviteActivity target;

  @UiThread
  public InviteActivity_ViewBinding(InviteActivity target, View source) {
    this.target = target;

    // Each lookup fails with a message naming the field if the id is missing or the view has
    // another type.
    target.mTvInviteUserNum = Utils.findRequiredViewAsType(source, R.id.tv_invite_user_num, "field 'mTvInviteUserNum'", TextView.class);
    target.mTvInvitePrize = Utils.findRequiredViewAsType(source, R.id.tv_invite_prize, "field 'mTvInvitePrize'", TextView.class);
    target.mTvInviteCode = Utils.findRequiredViewAsType(source, R.id.tv_invite_code, "field 'mTvInviteCode'", TextView.class);
    target.mBtnCopy = Utils.findRequiredViewAsType(source, R.id.btn_copy, "field 'mBtnCopy'", Button.class);
    target.mIvUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'mIvUserHead'", CircleImageView.class);
    target.mTvInviteDesc = Utils.findRequiredViewAsType(source, R.id.tv_invite_desc, "field 'mTvInviteDesc'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridview_share_channel, "field 'gridView'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LedeIncementalChange localLedeIncementalChange = $ledeIncementalChange;
    if ((localLedeIncementalChange != null) && (localLedeIncementalChange.isNeedPatch(this, -1830443043, new Object[0])))
    {
      $ledeIncementalChange.accessDispatch(this, -1830443043, new Object[0]);
      return;
    }
    InviteActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently passing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is dropped before the fields are cleared, so later calls hit the check above.
    this.target = null;

    target.mTvInviteUserNum = null;
    target.mTvInvitePrize = null;
    target.mTvInviteCode = null;
    target.mBtnCopy = null;
    target.mIvUserHead = null;
    target.mTvInviteDesc = null;
    target.gridView = null;
  }
}
