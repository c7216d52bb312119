/*
 * Drives a DanmakuView to show scrolling text items, and holds two fixed phrase pools from which a
 * random line can be drawn. bindView must run before the display methods do anything: it stores
 * the view, installs a callback, creates a fresh config and passes the parser and config to the
 * view. addDanmaku builds each item from that config's factory, styles it for the sender and
 * stamps it with the view's current time. release drops the view reference. clear keeps the view
 * and binds it again.
 */
package com.netease.ldzww.playroom.tools;

import android.content.Context;
import android.util.Log;

import com.netease.ldzww.R;
import com.netease.ldzww.context.AppServices;
import com.netease.lede.patchbase.LedeIncementalChange;

import master.flame.danmaku.ui.widget.DanmakuView;

import plugin.webview.DanmakuClock;
import plugin.webview.DanmakuCollection;
import plugin.webview.DanmakuConfig;
import plugin.webview.DanmakuHandler;
import plugin.webview.DanmakuItem;
import plugin.webview.DanmakuItemList;
import plugin.webview.DanmakuParser;
import plugin.webview.StringUtils;

public class DanmuTool{
    // Hot-patch hook for incremental updates
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * Null until bindView and again after release; each display method checks it before use.
     */
    private DanmakuView danmakuView;
    private Context context;

    /**
     * Replaced on every bindView, which includes each clear; addDanmaku needs its factory to build
     * items.
     */
    private DanmakuConfig danmakuContext;
    /**
     * Pool for randomCheerText; the pick range comes from the array length, so entries can be
     * added or removed without other changes.
     */
    private String[] cheerTexts = {
            "墙都不扶就服你"
            ,"这波操作，流弊",
            "姿势太帅，撩到我啦"
            ,"终于抓到你，还好我没放弃"
            ,"腻害，奉上我的膝盖"
            ,"表白小哥哥"
            ,"手已洗，可以摸摸你的奖杯咩"
            ,"陈独秀都没你秀"
            ,"本宝宝为你疯狂打call"
            ,"嫉妒使我丑陋"
            ,"羡慕让我质壁分离"
            ,"老哥稳"
            ,"随缘点赞，都是爱的鼓励"
            ,"大佬！求带！"
            ,"本仙女惊呆了！"
            ,"抓中间的更容易些"
            ,"抓头部 肯定能抓到~~"
            ,"你是真牛逼呀！"
            ,"亮瞎我的狗眼了"
            ,"可以教教我吗"
    };
    /**
     * Pool for randomJeerText, indexed the same way as cheerTexts.
     */
    private String[] jeerTexts = {
            "一首凉凉送给你"
            ,"尴尬而不失礼貌的嘲笑"
            ,"城市套路深，赶紧回农村"
            ,"皮这一下，你开心吗"
            ,"送条锦鲤给你，下波好运"
            ,"你可以哒，啾咪"
            ,"mmp，再来一波"
            ,"佛系不哭"
            ,"熏疼，摸摸头"
            ,"没抓到，嘤嘤嘤~"
            ,"老铁，差不多得了，咋还霸机啦"
            ,"稳住！我们能赢！"
            ,"宝宝心里苦，但宝宝不说！"
            ,"抓成这样，你是在逗我吗"
            ,"菜菜，原来你在这儿！"
            ,"回家吧 老弟 这都抓不中"
            ,"争口气，抓出来可以吗"
            ,"你能抓中，我叫你爸爸！"
            ,"bai说我见过你，丢人"
            ,"还是多练习吧"
    };


    /**
     * Returns a new empty collection, so the view starts with no items and everything shown comes
     * from addDanmaku.
     */
    private DanmakuParser danmakuParser = new DanmakuParser() {
        static LedeIncementalChange $ledeIncementalChange;

        @Override
        protected DanmakuCollection parse() {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1744956877, new Object[0]))
                return (DanmakuCollection) $ledeIncementalChange.accessDispatch(this, 1744956877);
            return new DanmakuItemList();
        }
    };

    public DanmuTool() {
        // The context is used only in addDanmaku, for the dp conversion and the color lookups.
        context = AppServices.getInstance().getContext();
    }

    /**
     * Also called by clear with the same view, which installs a new callback and a new config on
     * it.
     */
    public void bindView(DanmakuView view) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -473179861, new Object[]{view})) {
            $ledeIncementalChange.accessDispatch(this, -473179861, view);
            return;
        }

        danmakuView = view;
        danmakuView.a(true);
        // onReady is the only callback that does anything; it reads the danmakuView field, not the
        // view parameter.
        danmakuView.setCallback(new DanmakuHandler.Callback() {
            static LedeIncementalChange $ledeIncementalChange;

            @Override
            public void onReady() {
                if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2025672124, new Object[0])) {
                    $ledeIncementalChange.accessDispatch(this, -2025672124);
                    return;
                }

                danmakuView.l();
            }

            @Override
            public void onDrawingFinished() {

            }

            @Override
            public void onTimerUpdate(DanmakuClock danmakuTimer) {

            }

            @Override
            public void onDanmakuShown(DanmakuItem danmaku) {

            }
        });
        danmakuContext = DanmakuConfig.create();
        view.a(danmakuParser,danmakuContext);
    }

    public void resume(){
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -558272972, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -558272972);
            return;
        }

        // resume and pause act only when the view is bound and g() returns true; otherwise they do
        // nothing.
        if(danmakuView!=null&& danmakuView.g()) {
            danmakuView.j();
        }
    }

    public void pause(){
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 828227453, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 828227453);
            return;
        }

        if(danmakuView!=null&& danmakuView.g()) {
            danmakuView.i();
        }
    }

    /**
     * After this, every method except the two random pickers returns early until bindView runs
     * again.
     */
    public void release(){
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1713617801, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 1713617801);
            return;
        }

        if(danmakuView !=null){
            danmakuView.e();
            danmakuView = null;
        }
    }

    /**
     * Unlike release, this keeps the reference and binds the same view again, so the tool stays
     * usable afterwards. It has no patch dispatch check of its own.
     */
    public void clear(){
        if(danmakuView!=null){
            danmakuView.e();
            bindView(danmakuView);
        }
    }

    public void show(){
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1272099756, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1272099756);
            return;
        }

        if(danmakuView!=null){
            danmakuView.m();
        }
    }

    public void addDanmaku(String danmakuText, boolean self){
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -406215307, new Object[]{danmakuText, new Boolean(self)})) {
            $ledeIncementalChange.accessDispatch(this, -406215307, danmakuText, new Boolean(self));
            return;
        }

        Log.e("message","danmu added");

        // Text is dropped quietly when no view is bound or when the factory returns null.
        if (danmakuView == null || danmakuContext == null)
            return;
        DanmakuItem danmaku = danmakuContext.factory.createDanmaku(1);
        if (danmaku == null)
            return;
        // The text size is 15 dp converted to pixels for the device; padding is a raw 10 with no
        // conversion.
        danmaku.textSize = StringUtils.dpToPx(context,15);
        danmaku.padding = 10;
        // The sender's own text gets a fixed prefix and the own-color pair; text from others is
        // shown as given, with the other pair.
        if(self){
            danmaku.text = "我："+danmakuText;
            danmaku.textColor = context.getResources().getColor(R.color.danmu_text_color_own);
            danmaku.textShadowColor = context.getResources().getColor(R.color.danmu_text_color_shadow_own);
        }else {
            danmaku.text = danmakuText;
            danmaku.textColor = context.getResources().getColor(R.color.danmu_text_color_others);
            danmaku.textShadowColor = context.getResources().getColor(R.color.danmu_text_color_shadow_others);
        }
        // Stamped with the view's current time so the item is placed at the view's present
        // position.
        danmaku.setTime(danmakuView.getCurrentTime());
        danmakuView.a(danmaku);
    }

    public String randomCheerText(){
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1157697173, new Object[0]))
            return (String) $ledeIncementalChange.accessDispatch(this, 1157697173);

        // The bounds come from the array: with 20 entries this passes min 0 and max 19 to
        // StringUtils.randomInt, and the returned value is used directly as the index.
        int min =0, max=cheerTexts.length-1;
        int randIndex = StringUtils.randomInt(min,max);
        return cheerTexts[randIndex];
    }

    public String randomJeerText(){
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1604477464, new Object[0]))
            return (String) $ledeIncementalChange.accessDispatch(this, 1604477464);

        // The same bounds logic as randomCheerText, applied to jeerTexts.
        int min =0, max=jeerTexts.length-1;
        int randIndex = StringUtils.randomInt(min,max);
        return jeerTexts[randIndex];
    }
}
