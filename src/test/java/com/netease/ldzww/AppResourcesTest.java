/*
 * Robolectric check of the packaged app's identity: the package name must match, and the
 * application label returned by the package manager must equal the compiled R.string.app_name.
 */
package com.netease.ldzww;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppResourcesTest {

    @Test
    public void appResourcesComeFromTheResourceApk() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("com.netease.ldzww", context.getPackageName());
        assertEquals(context.getString(R.string.app_name), context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString());
    }
}
