/*
 * Builds strings and fires analytics for the web view screen: a javascript: URL that loads a login
 * callback page in a hidden iframe and then runs a page-side global callback, a ticket-login
 * redirect URL, and Galaxy events chosen by exact match on an id or a page URL.
 */
package com.netease.ntespm.ntespmweb.util;

import com.netease.galaxy.Galaxy;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class WebViewActivityUtils {
    /**
     * 生成登录后加载回调页面并执行全局回调的JS
     *
     * @param page_callback
     * @param callback_id
     * @param fb_res
     * @return
     */
    public static String createLoginCallbackJs(String page_callback, String callback_id, String fb_res) {
        // page_callback goes through JSONObject.quote so it becomes a quoted JS string literal,
        // but callback_id and fb_res are pasted in raw and must already be valid JS expressions,
        // e.g. 3 and {"ok":1}; once the iframe loads, a setTimeout of 0 removes it and runs the
        // callback.
        return "javascript:var iframe = document.createElement(\"iframe\"); "
                + "iframe.id=\"__newsapp_loginredirect\";"
                + "iframe.style.display = \"none\"; "
                + "iframe.src = " + JSONObject.quote(page_callback) + "; "
                + "var tmp1 = document.body.appendChild(iframe);"
                + "var tmp2 = iframe.onload = iframe.onreadystatechange =function(){"
                + "setTimeout(function() {document.body.removeChild(iframe);mapp.execGlobalCallback("
                + callback_id + "," + fb_res + ");"
                + "}, 0)};";
    }


    /**
     * 使用ticket登录并跳转的URL
     *
     * @param url
     * @param ticket
     * @return
     */
    public static String createUrlWithTicket(String url, String ticket) {
        try {
            // The same encoded target fills both url and url2, while ticket is appended unencoded;
            // a target of a b becomes a+b through URLEncoder.
            url = "https://reg.service.example/services/ticketlogin?ticket=" + ticket
                    + "&product=fa_client&domains=service.example&url="
                    + URLEncoder.encode(url, "UTF-8") + "&url2="
                    + URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a required charset in Java, so this branch is not expected; if it were
            // reached, the unchanged target URL would be returned.
            e.printStackTrace();
        }
        return url;
    }

    /**
     * 新闻详情
     * @param galaxy_id galaxy的统计点
     */
    public static void doCommonGalaxy(String galaxy_id){
        if ("discoverNews".equals(galaxy_id)){
            Galaxy.doEvent("LIVE_NEWS", "\u65b0\u95fb\u8be6\u60c5\u9875");
        }
    }

    /**
     * 对WebViewActivity中需要单独统计的页面进行Galaxy统计
     *
     * @param page_url
     */
    public static void doGalaxyEvent(String page_url) {
        // Matching is exact, scheme and query included, so any other form of a URL fires nothing.
        if("http://fa.service.example/t/account/ack/pmec".equals(page_url)){
            Galaxy.doEvent("OPEN_ACCOUNT_PMEC", "\u5f00\u6237\u987b\u77e5\u9875");
        }else if ("http://fa.service.example/t/account/assessment/pmec?action=openAccount".equals(page_url)){
            Galaxy.doEvent("OPEN_ACCOUNT_PMEC", "\u98ce\u9669\u6d4b\u8bc4\u9875");
        }else if ("http://fa.service.example/t/protocol/integration/pmec".equals(page_url)){
            Galaxy.doEvent("OPEN_ACCOUNT_PMEC", "\u7b7e\u7f72\u534f\u8bae\u9875");
        }else if("http://fa.service.example/t/account/ack/sge".equals(page_url)){
            Galaxy.doEvent("OPEN_ACCOUNT_SGE", "\u5f00\u6237\u987b\u77e5\u9875");
        }else if ("http://fa.service.example/t/account/assessment/sge?action=openAccount".equals(page_url)){
            Galaxy.doEvent("OPEN_ACCOUNT_SGE", "\u98ce\u9669\u6d4b\u8bc4\u9875");
        }
    }
    /**
     * 对WebViewActivity中需要单独统计的页面的H5返回操作进行Galaxy统计
     *
     * @param page_url
     */
    public static void doGalaxyEventForBack(String page_url) {
        if ("http://fa.service.example/t/account/assessment/pmec?action=openAccount".equals(page_url)) {
            Galaxy.doEvent("OPEN_ACCOUNT_PMEC", "\u98ce\u9669\u6d4b\u8bc4\u9875\u5de6\u4e0a\u89d2\u8fd4\u56de\u6309\u94ae");
        }else if ("https://fa.service.example/t/account/announcement/hht".equals(page_url)) {
            Galaxy.doEvent("HHT_SENIOR_LOSS_WARNING", "\u98ce\u9669\u63ed\u793a\u4e66-\u8fd4\u56de");
        }
    }
}
