package com.netease.ldzww;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.ldzww.login.activity.EmailLoginActivity;
import com.netease.ldzww.login.service.UserSession;
import com.netease.ldzww.playroom.engine.GameEngineImpl;
import com.netease.ldzww.stub.server.GameServer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Base of the app's tests: the server stand-in on this machine, the app pointed at it, and the seed account's sign-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Application app;

    /**
     * The build sets ldzww.server (a free loopback port) before the first app start; each test then gets a new
     * server on a new port, so what an earlier test's app left running reaches nothing of this one.
     */
    @Before
    public void startServer() throws Exception {
        GameServer.start(0);
        System.setProperty("ldzww.server", GameServer.baseUrl());
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        GameServer.stop();
    }

    /** Lets the main looper, its timers and the app's network calls run for a few seconds. */
    protected static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Signs the seed account in through the e-mail login screen, as a user does. */
    protected void signIn() throws Exception {
        EmailLoginActivity email = Robolectric.buildActivity(EmailLoginActivity.class).setup().get();
        ((TextView) email.findViewById(R.id.edt_email)).setText("test@163.com");
        ((TextView) email.findViewById(R.id.edt_pwd)).setText("test123456");
        email.findViewById(R.id.btn_login).performClick();
        settle();
        assertTrue("sign-in failed", UserSession.getInstance().isLoggedIn());
        shadowOf(app).clearNextStartedActivities();
    }

    /** As in a fresh process: the game engine started once, the given singletons read again from this test's Application. */
    protected static void freshProcess(Class<?>... singletons) throws Exception {
        Field engine = GameEngineImpl.class.getDeclaredField("sGameEngine");
        engine.setAccessible(true);
        engine.set(null, null);
        GameEngineImpl.getInstance().init();
        for (Class<?> singleton : singletons) {
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /** Class name of the next activity the app started, or null. */
    protected String nextStarted() {
        android.content.Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The visible texts under the view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The first view under root that shows the text, or null. */
    protected static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
