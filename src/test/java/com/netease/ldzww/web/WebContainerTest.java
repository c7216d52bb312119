/*
 * Tests the in-app web container against pages served at GameServer.baseUrl(). openWeb builds
 * LDPBaseWebViewActivity from the next started intent and keeps the WebView in its frame. loaded()
 * reads the last URL that WebView was asked to load, page or javascript. fetch requests a URL
 * directly without following redirects, to see what the page would get. tap and call hand link
 * URLs to the container's WebViewClient, then run the main looper so bridge callbacks and started
 * activities show up. The tests cover host rewriting, jsbridge calls and their callbacks, the
 * picture gallery, and ticket login.
 */
package com.netease.ldzww.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.netease.basiclib.view.galleryviewpager.GalleryViewPager;
import com.netease.basiclib.view.galleryviewpager.TouchImageView;
import com.netease.ldzww.AppTest;
import com.netease.ldzww.R;
import com.netease.ldzww.context.AppServices;
import com.netease.ldzww.share.activity.ShareActivity;
import com.netease.ldzww.stub.server.GameServer;
import com.netease.ldzww.usercenter.activity.MineActivity;
import com.netease.ntespm.ntespmweb.ImagesViewActivity;
import com.netease.ntespm.ntespmweb.LDPBaseWebViewActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The web container, its JS bridge and ticket login, and the picture gallery, with pages from the server stand-in. */
public class WebContainerTest extends AppTest {
    /**
     * The container swaps this link's host for GameServer.baseUrl() and keeps its path and query,
     * as qaPage asserts.
     */
    private static final String QA = "https://8.mall.163.com/nfop/qa201801082/index.htm?from=appsytt";

    private LDPBaseWebViewActivity web;
    private WebView webView;

    private void openWeb() throws Exception {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LDPBaseWebViewActivity.class.getName(), next.getComponent().getClassName());
        web = Robolectric.buildActivity(LDPBaseWebViewActivity.class, next).setup().get();
        settle();
        // The WebView is taken as the first child of web_frameview1; the cast fails if the layout
        // puts another view there.
        webView = (WebView) ((FrameLayout) web.findViewById(R.id.web_frameview1)).getChildAt(0);
    }

    private String loaded() {
        // This covers javascript: URLs too, so after a bridge call it holds the callback script
        // rather than the page.
        return shadowOf(webView).getLastLoadedUrl();
    }

    /** What the web view gets for a URL: status, Location, Set-Cookie and the page. */
    private static String[] fetch(String url, String cookie) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Not following redirects lets the ticket test see the 302 itself with its Location and
        // Set-Cookie headers.
        c.setInstanceFollowRedirects(false);
        if (cookie != null) {
            c.setRequestProperty("Cookie", cookie);
        }
        int code = c.getResponseCode();
        ByteArrayOutputStream page = new ByteArrayOutputStream();
        // For status 400 and up the body is read from the error stream, which may be null; the
        // loop's null check then leaves the page empty.
        InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
        for (int b; in != null && (b = in.read()) >= 0; ) {
            page.write(b);
        }
        // Index 0 is the status as text, 1 is Location, 2 is Set-Cookie and 3 is the body decoded
        // as UTF-8. Missing headers are null.
        return new String[]{String.valueOf(code), c.getHeaderField("Location"), c.getHeaderField("Set-Cookie"), page.toString("utf-8")};
    }

    /** Taps the page's link with this id: the web view hands it to the container's client, as a tap does. */
    private void tap(String page, String id) {
        Matcher m = Pattern.compile("id=\"" + id + "\" href=\"([^\"]+)\"").matcher(page);
        assertTrue(id, m.find());
        call(m.group(1));
    }

    private void call(String url) {
        // The client must claim the URL (return true) rather than let the WebView load it. Idling
        // the main looper then runs what the bridge posted, such as callback loads and activity
        // starts.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String qaPage() throws Exception {
        assertTrue(AppServices.getUiBusService().openUri(QA, null));
        openWeb();
        assertEquals(GameServer.baseUrl() + "/nfop/qa201801082/index.htm?from=appsytt", loaded());
        String[] page = fetch(loaded(), null);
        assertEquals("200", page[0]);
        return page[3];
    }

    @Test
    public void httpLinkOpensTheWebContainerWithTheStandInsPage() throws Exception {
        assertTrue(AppServices.getUiBusService().openUri("https://mall.example/nfop/userusageprotocol/index.htm", null));
        openWeb();
        assertEquals(GameServer.baseUrl() + "/nfop/userusageprotocol/index.htm", loaded());
        String[] page = fetch(loaded(), null);
        assertEquals("200", page[0]);
        assertTrue(page[3], page[3].contains("<title>用户使用协议</title>"));
    }

    @Test
    public void pageBridgeCallsShareCopyAndCloseAndUnknownCallsGetTheError() throws Exception {
        String page = qaPage();

        // The copy call puts 800000000 on the clipboard and answers callback "copy" with status 0
        // and {"result":0}.
        tap(page, "copy");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("800000000", clipboard.getText().toString());
        assertEquals("javascript:window.LDJSBridge&&LDJSBridge.callback(\"copy\",0,{\"result\":0})", loaded());

        tap(page, "share");
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("常见问题", share.getStringExtra("shareTitle"));
        assertEquals("share_webview", share.getStringExtra("entrance"));
        Robolectric.buildActivity(ShareActivity.class, share).setup();
        // The latest dialog must exist but be hidden, because the page passes no picture to share.
        assertFalse("the page shares no picture: nothing is loading", ShadowDialog.getLatestDialog().isShowing());

        // params=%7B%7D is the URL-encoded {}. A known module with an unknown method, an unknown
        // module and an unknown LDPSystem method each get status 1. The error text reads "unknown
        // bridge call: Module\/method", with the slash escaped as JSON strings allow.
        call("jsbridge://LDPShare/like?callbackId=8&params=%7B%7D");
        assertEquals("javascript:window.LDJSBridge&&LDJSBridge.callback(\"8\",1,\"unknown bridge call: LDPShare\\/like\")", loaded());
        call("jsbridge://Nope/copy?callbackId=9&params=%7B%7D");
        assertTrue(loaded(), loaded().contains("(\"9\",1,\"unknown bridge call: Nope\\/copy\")"));
        call("jsbridge://LDPSystem/nope?callbackId=10&params=%7B%7D");
        assertTrue(loaded(), loaded().contains("(\"10\",1,\"unknown bridge call: LDPSystem\\/nope\")"));
        // The params decode to {"text":"分享"}. The call answers status 0 with payload 1 and sets
        // the container's right-hand button text.
        call("jsbridge://LDPNavCtrl/setNavBarRightBtn?callbackId=11&params=%7B%22text%22%3A%22%E5%88%86%E4%BA%AB%22%7D");
        assertEquals("javascript:window.LDJSBridge&&LDJSBridge.callback(\"11\",0,1)", loaded());
        assertEquals("分享", ((TextView) web.findViewById(R.id.tv_operate)).getText().toString());

        tap(page, "close");
        // isFinishing turns true once the close call has finished the activity.
        assertTrue(web.isFinishing());
    }

    @Test
    public void pagePicturesOpenTheGallery() throws Exception {
        tap(qaPage(), "pics");
        Intent pics = shadowOf(app).getNextStartedActivity();
        assertEquals(ImagesViewActivity.class.getName(), pics.getComponent().getClassName());
        ImagesViewActivity gallery = Robolectric.buildActivity(ImagesViewActivity.class, pics).setup().get();
        // "1/2" means the first of the page's two pictures is shown.
        assertEquals("1/2", ((TextView) gallery.findViewById(R.id.tv_index)).getText().toString());

        // a pinch zooms the picture; when its first finger lifts, the picture stays until the other one moves
        settle();
        // mCurrentView is only set for the shown page after settle has laid out the pager.
        TouchImageView picture = ((GalleryViewPager) gallery.findViewById(R.id.viewpager)).mCurrentView;
        float x = picture.getWidth() / 2f, y = picture.getHeight() / 2f;
        picture.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x - 100, y));
        // POINTER_DOWN with pointer index 1 in its index bits means the second finger goes down: 5
        // | 1 << 8 = 261.
        picture.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, x - 100, y, x + 100, y));
        // The fingers start 200 px apart and spread to 300, then 400 px: a pinch outwards.
        picture.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x - 150, y, x + 150, y));
        picture.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x - 200, y, x + 200, y));
        // With no index bits this lifts pointer index 0, the first finger; the second stays at x +
        // 200.
        picture.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP, x - 200, y, x + 200, y));
        float[] zoomed = new float[9], after = new float[9];
        picture.getImageMatrix().getValues(zoomed);
        assertTrue("zoomed in", zoomed[Matrix.MSCALE_X] > picture.getWidth() / 64f + 0.1f);
        // A lone move of the remaining finger must leave the translation within 0.5 px of its
        // zoomed value.
        picture.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x + 200, y));
        picture.getImageMatrix().getValues(after);
        assertEquals(zoomed[Matrix.MTRANS_X], after[Matrix.MTRANS_X], 0.5f);
    }

    /** A touch event with a finger at each x, y pair. */
    private static MotionEvent touch(int action, float... xy) {
        // Points come in x, y pairs; with an odd count the last value is dropped by the integer
        // division. Pointer ids run 0 to n−1.
        MotionEvent.PointerProperties[] fingers = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] places = new MotionEvent.PointerCoords[fingers.length];
        for (int i = 0; i < fingers.length; i++) {
            fingers[i] = new MotionEvent.PointerProperties();
            fingers[i].id = i;
            places[i] = new MotionEvent.PointerCoords();
            places[i].x = xy[2 * i];
            places[i].y = xy[2 * i + 1];
        }
        // Down time 0 and event time now. Meta state, button state, device, edge flags, source and
        // flags are 0; x and y precision are 1.
        return MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, fingers.length, fingers, places, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void savingAPictureTheServerDoesNotHaveSaysItWasNotFound() throws Exception {
        // The list extra is JSON with the picture URLs and the start index; the one picture here
        // is a path the server does not have.
        Intent missing = new Intent(app, ImagesViewActivity.class)
                .putExtra("list", "{\"pictures\":[\"" + GameServer.baseUrl() + "/nfop/missing.png\"],\"index\":0}");
        ImagesViewActivity gallery = Robolectric.buildActivity(ImagesViewActivity.class, missing).setup().get();
        gallery.findViewById(R.id.img_download).performClick();
        settle();
        assertEquals(app.getString(R.string.down_pic_not_find), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ticketHostPageLoadsThroughTicketLoginOnceSignedIn() throws Exception {
        signIn();
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        settle();
        // This drops activities started while MineActivity was set up, so openWeb gets the one
        // that item_qa starts.
        shadowOf(app).clearNextStartedActivities();
        mine.findViewById(R.id.item_qa).performClick();
        openWeb();
        // Once signed in, the QA item loads ticketlogin with a ticket. The request log shows the
        // app first asked /urs/ticket for it.
        assertTrue(loaded(), loaded().startsWith(GameServer.baseUrl() + "/services/ticketlogin?ticket="));
        assertTrue(GameServer.requestLog().contains("/urs/ticket"));

        String[] login = fetch(loaded(), null);
        // Ticket login answers 302 to the QA page's path and query, as a relative Location.
        assertEquals("302", login[0]);
        assertEquals("/nfop/qa201801082/index.htm?from=appsytt", login[1]);
        // Only the name=value part before the first ';' of Set-Cookie is sent back, without
        // attributes such as Path.
        String[] page = fetch(GameServer.baseUrl() + login[1], login[2].split(";")[0]);
        assertTrue(page[3], page[3].contains("<p id=\"user\">test@163.com</p>"));
        // Loading the same ticket URL a second time gets 403 from the server.
        assertEquals("403", fetch(loaded(), null)[0]);
    }
}
