package com.netease.ldzww;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.netease.ldzww.stub.server.GameServer;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command: runs the app in Robolectric as a launcher would. Starts the server stand-in, points the app
 * at it, launches the manifest's launcher intent (with -Duri as its data), follows the screens the app opens,
 * prints the activity it reached with its visible texts and saves a screenshot (-Dshot).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    public static void main(String[] args) throws Exception {
        if (System.getProperty("ldzww.server") == null) { // the app reads the setting from its start on
            try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
                System.setProperty("ldzww.server", "http://127.0.0.1:" + free.getLocalPort());
            }
        }
        Result r = JUnitCore.runClasses(Launch.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1); // Robolectric leaves non-daemon threads behind
    }

    @Test
    public void start() throws Exception {
        GameServer.start(java.net.URI.create(System.getProperty("ldzww.server")).getPort());
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            assertNotNull("no launcher activity in manifest", launch);
            if (System.getProperty("uri") != null) {
                launch.setData(Uri.parse(System.getProperty("uri")));
            }
            Activity current = null;
            Intent next = launch;
            for (int screens = 0; next != null && screens < 10; screens++) {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                current = Robolectric.buildActivity(cls, next).setup().get();
                System.out.println(cls.getName() + " ran");
                settle();
                next = shadowOf(app).getNextStartedActivity();
            }
            View root = current.getWindow().getDecorView();
            List<String> texts = AppTest.texts(root);
            System.out.println("Showing " + current.getClass().getName() + (current.isFinishing() ? " (finishing)" : "") + ": " + texts);
            Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bmp));
            String out = System.getProperty("shot", "shot.png");
            try (FileOutputStream fos = new FileOutputStream(out)) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }
            System.out.println("Screenshot: " + out);
            System.out.println("Server requests: " + GameServer.requestLog());
        } finally {
            GameServer.stop();
        }
    }

    /** Lets the main looper, its timers and the app's network calls run for a few seconds. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
