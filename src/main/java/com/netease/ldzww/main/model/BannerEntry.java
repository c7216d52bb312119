/*
 * Holder that pairs a banner's BannerInfo with its Bitmap and an index. Each accessor first asks
 * the static patch hook whether it must be patched, passing its own method id and its arguments.
 * If the hook says yes, the accessor returns whatever accessDispatch gives and skips the field
 * access.
 */
package com.netease.ldzww.main.model;

import android.graphics.Bitmap;

import com.netease.ldzww.http.model.BannerInfo;
import com.netease.lede.patchbase.LedeIncementalChange;

/**
 * Banner实体，持有Banner信息及其图片
 */
public class BannerEntry {
    // 热更新补丁入口，非空时由补丁接管方法调用
    static LedeIncementalChange $ledeIncementalChange;

    private BannerInfo bannerInfo;
    private Bitmap bitmap; //图片
    private int position; //图片位置索引

    public BannerInfo getBannerInfo() {
        // A getter has no arguments, so an empty array goes to isNeedPatch, and the dispatched
        // result is cast back to BannerInfo.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2085711936, new Object[0])) {
            return (BannerInfo) $ledeIncementalChange.accessDispatch(this, -2085711936);
        }
        return bannerInfo;
    }

    public void setBannerInfo(BannerInfo bannerInfo) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1753119818, new Object[]{bannerInfo})) {
            $ledeIncementalChange.accessDispatch(this, -1753119818, bannerInfo);
            return;
        }
        this.bannerInfo = bannerInfo;
    }

    public Bitmap getBitmap() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -974878454, new Object[0])) {
            return (Bitmap) $ledeIncementalChange.accessDispatch(this, -974878454);
        }
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1631616246, new Object[]{bitmap})) {
            $ledeIncementalChange.accessDispatch(this, 1631616246, bitmap);
            return;
        }
        this.bitmap = bitmap;
    }

    public void setPosition(int position) {
        // The int is boxed into an Integer because the patch hook takes its arguments only as
        // Objects.
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1930601839, new Object[]{new Integer(position)})) {
            $ledeIncementalChange.accessDispatch(this, -1930601839, new Integer(position));
            return;
        }
        this.position = position;
    }
}
