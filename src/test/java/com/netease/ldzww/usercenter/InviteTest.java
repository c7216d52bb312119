/*
 * Drives the invite screens against the stub game server as the seed account: the shown invite
 * code and its share poster, copying the code, and submitting a friend's code. The poster's QR
 * code is checked by reading the activity's private bitmap and decoding it with ZXing, which needs
 * real pixels, hence the native graphics mode and the fixed screen qualifiers on the class. Code
 * submission is traced through an empty field, an unknown code and a valid one, and the stub state
 * is checked afterwards.
 */
package com.netease.ldzww.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.netease.ldzww.R;
import com.netease.ldzww.stub.server.GameServer;
import com.netease.ldzww.stub.server.ServerState;
import com.netease.ldzww.usercenter.activity.CouponActivity;
import com.netease.ldzww.usercenter.activity.EnterInviteCodeActivity;
import com.netease.ldzww.usercenter.activity.InviteActivity;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** My invite code and poster, and entering a friend's code. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class InviteTest extends UserAreaTest {

    @Test
    public void inviteScreenShowsMyCodeAndAPosterWhoseQrCodeIsTheInviteLink() throws Exception {
        signIn();
        InviteActivity invite = open("ldzww://inviteFriend", InviteActivity.class);
        assertEquals("YQ" + seedUser().userId, ((TextView) invite.findViewById(R.id.tv_invite_code)).getText().toString());
        // The poster is kept in a private field, so it is read by reflection; renaming that field
        // makes getDeclaredField throw and the test fail.
        Field field = InviteActivity.class.getDeclaredField("specifiedShareBitmap");
        field.setAccessible(true);
        Bitmap poster = (Bitmap) field.get(invite);
        // getPixels fills the array row by row with a stride of the width, so a 300 by 300 poster
        // needs 90000 ints, one ARGB value each.
        int[] pixels = new int[poster.getWidth() * poster.getHeight()];
        poster.getPixels(pixels, 0, poster.getWidth(), 0, 0, poster.getWidth(), poster.getHeight());
        // decode throws when it finds no QR code, so an unreadable poster fails the test here
        // rather than giving a null link.
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(poster.getWidth(), poster.getHeight(), pixels)))).getText();
        // Only the prefix is checked, so the link may carry further query parameters after the
        // code.
        assertTrue(link, link.startsWith(GameServer.baseUrl() + "/share/invite?code=YQ" + seedUser().userId));
    }

    @Test
    public void copyPutsMyInviteCodeOnTheClipboard() throws Exception {
        signIn();
        InviteActivity invite = open("ldzww://inviteFriend", InviteActivity.class);
        invite.findViewById(R.id.btn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("YQ" + seedUser().userId, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void enteringACodeNeedsOneShowsTheServersErrorAndRewardsAFriendsCode() throws Exception {
        ServerState.User friend = GameServer.state().account("friend@163.com", "好友");
        signIn();
        EnterInviteCodeActivity enter = open("ldzww://inviteCode", EnterInviteCodeActivity.class);
        EditText code = (EditText) enter.findViewById(R.id.et_invite_code);
        // The empty-field hint is asserted without settle(), so it comes straight from the click.
        enter.findViewById(R.id.btn_submit).performClick();
        assertEquals(app.getString(R.string.invite_code_empty_hint), ShadowToast.getTextOfLatestToast());
        // The stub rejects this code, and the screen shows the server's message as a toast once
        // the reply is settled.
        code.setText("YQ999");
        enter.findViewById(R.id.btn_submit).performClick();
        settle();
        assertEquals("邀请码不存在", ShadowToast.getTextOfLatestToast());

        code.setText("YQ" + friend.userId);
        enter.findViewById(R.id.btn_submit).performClick();
        settle();
        assertEquals(View.VISIBLE, enter.findViewById(R.id.view_send_success).getVisibility());
        // A valid code changes both accounts in the stub: the friend's invite count becomes 1 and
        // the seed account's gift coins equal the server's invite reward.
        assertEquals(1, friend.inviteNum);
        assertEquals(GameServer.state().inviteCoins, seedUser().giftCoins);
        enter.findViewById(R.id.iv_invite_success).performClick();
        assertEquals(CouponActivity.class.getName(), nextStarted());
    }
}
