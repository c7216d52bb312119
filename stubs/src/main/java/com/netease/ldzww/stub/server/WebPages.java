/*
 * Part of the game's server stand-in (see GameServer): the web pages that the app's web container opens
 * (the user protocol, the Q&A page, the sign-in service's help pages) as plain HTML, and the ticket login
 * (/services/ticketlogin?ticket=..&url=..) that takes a web ticket from UrsApi once, keeps the account in a
 * cookie and redirects to the page named by url on this server. The Q&A page calls the app's JS bridge
 * through plain jsbridge:// links; its own LDJSBridge.callback shows each answer.
 */
package com.netease.ldzww.stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebPages {

    /** path -> title and body of the page */
    private static final Map<String, String[]> PAGES = new LinkedHashMap<>();

    static {
        String protocol = "<p>本协议是用户与本应用之间关于使用抓娃娃服务的约定。</p>"
                + "<p>用户应妥善保管账号；游戏币一经充值不予退还；抓中的娃娃可邮寄或兑换游戏币。</p>";
        PAGES.put("/user-usage-protocol/index.htm", new String[]{"用户使用协议", protocol});
        PAGES.put("/nfop/userusageprotocol/index.htm", new String[]{"用户使用协议", protocol});
        PAGES.put("/nfop/qa201801082/index.htm", new String[]{"常见问题", null});
        PAGES.put("/naq/findPassword", new String[]{"找回密码", "<p>测试环境不提供找回密码，请使用测试账号登录。</p>"});
        PAGES.put("/m/regInitialized", new String[]{"快速注册", "<p>测试环境不提供注册，请使用测试账号登录。</p>"});
    }

    static void install(HttpServer http) {
        for (String path : PAGES.keySet()) {
            http.createContext(path, WebPages::page);
        }
        http.createContext("/services/ticketlogin", WebPages::ticketLogin);
    }

    private static void page(HttpExchange exchange) {
        try {
            String path = exchange.getRequestURI().getPath();
            GameServer.requestLog().add(path);
            String[] page = PAGES.get(path);
            if (page == null) {
                html(exchange, 404, "未找到", "<p>页面不存在</p>");
                return;
            }
            String cookie = exchange.getRequestHeaders().getFirst("Cookie");
            Matcher m = Pattern.compile("(?:^|;\\s*)web_user=([^;]*)").matcher(cookie != null ? cookie : "");
            String user = m.find() ? URLDecoder.decode(m.group(1), "utf-8") : null;
            String body = page[1] != null ? page[1] : qa(exchange);
            if (user != null) {
                body = "<p id=\"user\">" + escape(user) + "</p>" + body;
            }
            html(exchange, 200, page[0], body);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The Q&A page with the bridge calls: share, copy, pictures and close. */
    private static String qa(HttpExchange exchange) throws Exception {
        String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
        return "<p>问：抓中的娃娃怎么领取？答：在“我的娃娃”里申请邮寄。</p>"
                + "<p>问：遇到问题怎么办？答：联系客服，或复制客服QQ 800000000。</p>"
                + "<p id=\"answer\"></p>"
                + "<script>window.LDJSBridge={callback:function(id,code,result){"
                + "document.getElementById('answer').textContent=id+':'+code+':'+JSON.stringify(result);}};</script>"
                + link("share", "LDPShare", "share", "{\"channel\":0,\"shareTitle\":\"常见问题\",\"content\":\"抓娃娃常见问题\",\"url\":\""
                + host + "/nfop/qa201801082/index.htm\"}", "分享")
                + link("copy", "LDPSystem", "copy", "{\"text\":\"800000000\"}", "复制客服QQ")
                + link("pics", "LDPNavCtrl", "openView", "{\"name\":\"ldzww://showWebPics\",\"options\":{\"pictures\":[\""
                + host + "/img/qa1.png\",\"" + host + "/img/qa2.png\"],\"index\":0}}", "查看图片")
                + link("close", "LDPNavCtrl", "closeView", "{}", "关闭");
    }

    private static String link(String id, String handler, String action, String params, String text) throws Exception {
        String href = "jsbridge://" + handler + "/" + action + "?callbackId=" + id + "&params="
                + URLEncoder.encode(params, "utf-8").replace("+", "%20");
        return "<p><a id=\"" + id + "\" href=\"" + href + "\">" + text + "</a></p>";
    }

    private static void ticketLogin(HttpExchange exchange) {
        try {
            GameServer.requestLog().add(exchange.getRequestURI().getPath());
            Map<String, String> query = new HashMap<>();
            GameServer.parseForm(exchange.getRequestURI().getRawQuery(), query);
            String user = UrsApi.takeTicket(query.get("ticket"));
            String url = query.get("url");
            if (user == null || url == null) {
                html(exchange, 403, "登录失败", "<p>ticket无效或已使用</p>");
                return;
            }
            URI target = URI.create(url);
            String local = target.getRawPath() + (target.getRawQuery() != null ? "?" + target.getRawQuery() : "");
            exchange.getResponseHeaders().add("Set-Cookie", "web_user=" + URLEncoder.encode(user, "utf-8") + "; Path=/");
            exchange.getResponseHeaders().set("Location", local);
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void html(HttpExchange exchange, int code, String title, String body) throws Exception {
        byte[] bytes = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>").getBytes("utf-8");
        exchange.getResponseHeaders().set("Content-Type", "text/html;charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
