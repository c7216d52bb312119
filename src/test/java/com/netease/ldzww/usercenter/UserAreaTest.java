package com.netease.ldzww.usercenter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.netease.ldzww.AppTest;
import com.netease.ldzww.context.AppServices;
import com.netease.ldzww.stub.server.GameServer;
import com.netease.ldzww.stub.server.ServerState;

import org.robolectric.Robolectric;

/** Base of the account, recharge and social tests: the seed account and the screens' texts. */
public abstract class UserAreaTest extends AppTest {

    protected static ServerState.User seedUser() {
        return GameServer.state().accounts.get("test@163.com");
    }

    /** The visible texts of a screen, each between '|'. */
    protected static String texts(Activity activity) {
        return "|" + String.join("|", texts(activity.getWindow().getDecorView())) + "|";
    }

    /** Opens an app link as the app does and builds the screen it starts. */
    protected <T extends Activity> T open(String uri, Class<T> screen) throws Exception {
        assertTrue(AppServices.getUiBusService().openUri(uri, null));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertTrue(String.valueOf(next), next != null && screen.getName().equals(next.getComponent().getClassName()));
        T activity = Robolectric.buildActivity(screen, next).setup().get();
        settle();
        return activity;
    }
}
