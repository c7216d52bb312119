/*
 * Attaches six views of a game-record screen to fields of the activity and detaches them later.
 * The constructor resolves each view by resource id beneath the given root and stores it directly
 * in the target's field. unbind nulls those fields and its own reference exactly once, unless the
 * static hook field is set and chooses to take the call.
 */
package com.netease.ldzww.usercenter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.basiclib.view.pulltorefreshview.RefreshView;
import com.netease.ldzww.R;
import com.netease.lede.patchbase.LedeIncementalChange;

public class GameRecordActivity_ViewBinding implements Unbinder {
    /**
     * Static, so one value covers every instance; while it is null, unbind always goes to the
     * local clearing path.
     */
    static LedeIncementalChange $ledeIncementalChange;
    private GameRecordActivity target;

    @UiThread
    public GameRecordActivity_ViewBinding(GameRecordActivity target, View source) {
        this.target = target;
        target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field \'mListView\'", ListView.class);
        target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field \'mRefreshView\'", RefreshView.class);
        target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field \'mLayoutRoot\'", LinearLayout.class);
        target.layoutNetworkError = Utils.findRequiredViewAsType(source, R.id.layout_network_error, "field \'layoutNetworkError\'", RelativeLayout.class);
        target.layoutEmptyData = Utils.findRequiredViewAsType(source, R.id.layout_empty_data, "field \'layoutEmptyData\'", RelativeLayout.class);
        target.btnReload = Utils.findRequiredViewAsType(source, R.id.btn_reload, "field \'btnReload\'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Hot-patch hook: run the patched implementation when one is installed.
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1830443043, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1830443043);
        } else {
            GameRecordActivity target = this.target;
            // A null target means unbind already ran, so a second call throws instead of clearing
            // twice.
            if(target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.target = null;
                target.mListView = null;
                target.mRefreshView = null;
                target.mLayoutRoot = null;
                target.layoutNetworkError = null;
                target.layoutEmptyData = null;
                target.btnReload = null;
            }
        }
    }
}
