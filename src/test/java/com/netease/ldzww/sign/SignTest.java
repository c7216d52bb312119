/*
 * Signs in with firstLoginDone set on the seeded user, then finds the sign-in dialog the lobby
 * shows and taps sign. The reward must reach the server's user and the lobby balance. The sign
 * page, opened by its ldzww link, must then show the day as signed, keep its button disabled and
 * add no second reward.
 */
package com.netease.ldzww.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.netease.ldzww.R;
import com.netease.ldzww.main.activity.MainActivity;
import com.netease.ldzww.main.view.SignTaskDialog;
import com.netease.ldzww.sign.activity.SignActivity;
import com.netease.ldzww.usercenter.UserAreaTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The daily sign-in dialog of the lobby and the sign-in page. */
public class SignTest extends UserAreaTest {

    @Test
    public void signingInTheLobbyDialogAddsTheRewardAndTheSignPageThenRefusesASecondOne() throws Exception {
        signIn();
        seedUser().firstLoginDone = true;
        MainActivity lobby = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        SignTaskDialog dialog = null;
        // Keeps the last SignTaskDialog still showing among every dialog shown so far.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof SignTaskDialog && shown.isShowing()) {
                dialog = (SignTaskDialog) shown;
            }
        }
        assertTrue("no sign-in dialog " + ShadowDialog.getShownDialogs(), dialog != null);
        dialog.findViewById(R.id.btn_sign).performClick();
        settle();
        // The reward is read from the server's copy of the user, so the test needs no fixed
        // amount.
        int reward = seedUser().giftCoins;
        assertTrue(reward > 0);
        assertEquals("已签到", ((Button) dialog.findViewById(R.id.btn_sign)).getText().toString());
        assertEquals("余额:" + reward, ((TextView) lobby.findViewById(R.id.tv_coins_amount)).getText().toString());

        SignActivity page = open("ldzww://sign", SignActivity.class);
        Button again = (Button) page.findViewById(R.id.btn_sign);
        assertEquals("已签到", again.getText().toString());
        assertFalse(again.isEnabled());
        // The coin count is unchanged, so the sign page granted no second reward.
        assertEquals(reward, seedUser().giftCoins);
    }
}
