/*
 * Drives PlayRoomActivity on machine 1001 through the taps a user makes, while GameServer keeps
 * the coins, queue and game records that tests read back through me(). enterRoom signs in,
 * optionally credits coins, opens the lobby and follows the first card's intent into the room,
 * keeping the controller in room for the other helpers. rival() acts as a second account by
 * calling the server over HTTP with its own device token. startGame, press and several tests
 * combine real sleeps with looper idling, because the engine's timers run on the looper clock
 * while network replies come in real time. The tests cover watching, pushes, danmaku, queueing,
 * low coins, the ready prompt, wins and misses with their game log, camera switching, recent
 * catches, other players' dolls, and share and feedback.
 */
package com.netease.ldzww.playroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.netease.ldzww.AppTest;
import com.netease.ldzww.R;
import com.netease.ldzww.login.service.UserSession;
import com.netease.ldzww.main.activity.MainActivity;
import com.netease.ldzww.playroom.activity.OthersGoodsListActivity;
import com.netease.ldzww.playroom.activity.PlayRoomActivity;
import com.netease.ldzww.playroom.activity.ReadyCountDownActivity;
import com.netease.ldzww.playroom.activity.SpeedRechargeActivity;
import com.netease.ldzww.playroom.engine.GameEngineImpl;
import com.netease.ldzww.playroom.view.ResultFailDialog;
import com.netease.ldzww.playroom.view.ResultSuccessDialog;
import com.netease.ldzww.share.activity.ShareActivity;
import com.netease.ldzww.stub.server.GameServer;
import com.netease.ldzww.stub.server.ServerState;
import com.netease.ldzww.videoplayer.activity.NEVideoPlayerActivity;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import java.util.HashSet;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import master.flame.danmaku.ui.widget.DanmakuView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The play room, entered from the lobby, against the server stand-in's machine 1001. */
public class PlayRoomTest extends AppTest {
    /**
     * Set by enterRoom(). text(), press() and startGame() all read the activity through it.
     */
    private ActivityController<PlayRoomActivity> room;
    /**
     * Machine 1001's room id. It is used in push topics, rival calls and engine status lookups.
     */
    private String roomId;
    /**
     * The rival device's token. It is null in each new test instance, so the rival is created at
     * most once per test.
     */
    private String rivalToken;

    /** The engine is a singleton of the JVM; its ready receiver went with an earlier test's application. */
    @Before
    public void freshEngine() throws Exception {
        GameEngineImpl engine = GameEngineImpl.getInstance();
        try {
            // destroy() unregisters the engine's ready receiver, and it throws when that receiver
            // was registered with an earlier test's Application. In that case the same receiver,
            // read by reflection, is first registered on this app so that a second destroy()
            // succeeds.
            engine.destroy();
        } catch (IllegalArgumentException registeredInEarlierApplication) {
            Field receiver = GameEngineImpl.class.getDeclaredField("readyReceiver");
            receiver.setAccessible(true);
            app.registerReceiver((BroadcastReceiver) receiver.get(engine), new IntentFilter("action_ready_info"));
            engine.destroy();
        }
        // init() after destroy() sets the engine up again for this test.
        engine.init();
        roomId = GameServer.state().goods("1001").roomId;
    }

    /** Signs in, opens the lobby and taps machine 1001 (the first), as a user does. */
    private PlayRoomActivity enterRoom(int extraCoins) throws Exception {
        signIn();
        if (extraCoins > 0) {
            // Credited as a recharge before the lobby loads, so the room sees the extra coins.
            // Zero adds nothing.
            GameServer.state().credit(me(), extraCoins, 0, ServerState.OPS_RECHARGE, "test");
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        ((RecyclerView) main.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("1001", intent.getStringExtra("goodsId"));
        // Built from the lobby's own intent, so the room gets exactly the extras the card set.
        room = Robolectric.buildActivity(PlayRoomActivity.class, intent).setup();
        settle();
        // Afterwards, the started list holds only what the room itself starts.
        shadowOf(app).clearNextStartedActivities();
        return room.get();
    }

    private ServerState.User me() {
        // Finds the server's record by the session's user id, so checks on coins, gameStatus and
        // games read what the server holds.
        return GameServer.state().byUserId(UserSession.getInstance().getUserId());
    }

    /** A second player on another device, talking to the server stand-in directly. */
    private String rival(String path) throws Exception {
        // Creates the rival account, signs it in on its own device and credits 100 coins.
        if (rivalToken == null) {
            ServerState.User rival = GameServer.state().account("rival@163.com", "对手");
            rivalToken = GameServer.state().signIn("rival-device", rival);
            GameServer.state().credit(rival, 100, 0, ServerState.OPS_RECHARGE, "test");
        }
        // Login id, token and roomId go as query parameters. With the \A delimiter, Scanner
        // returns the whole response body as one token.
        try (InputStream in = new URL(GameServer.baseUrl() + path + "?login_id=rival-device&login_token=" + rivalToken
                + "&roomId=" + roomId).openStream()) {
            return new Scanner(in, "utf-8").useDelimiter("\\A").next();
        }
    }

    private String text(int id) {
        return ((TextView) room.get().findViewById(id)).getText().toString();
    }

    private void press(int id) throws Exception {
        View button = room.get().findViewById(id);
        // A control that is not shown fails here instead of being pressed without effect.
        assertTrue(button.isShown());
        // A down/up pair rather than performClick, because the direction buttons act on touch. The
        // sleep gives the control messages time to go out before the looper runs their callbacks.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Start with enough coins: the ready message, the control websocket and the machine's call start the game. */
    private void startGame() throws Exception {
        // With enough coins, tapping the status button starts the game.
        room.get().findViewById(R.id.btn_status).performClick();
        // the engine's ready and start timeouts run on the looper's clock: keep it no faster than the network's
        for (int i = 0; i < 300 && !"PLAYING".equals(GameEngineImpl.getInstance().getPlayStatus(roomId).name()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Asserted again, so a timeout fails here with the status name.
        assertEquals("PLAYING", GameEngineImpl.getInstance().getPlayStatus(roomId).name());
        assertTrue(room.get().findViewById(R.id.view_play_control).isShown());
    }

    @Test
    public void enterRoomWatchesTheLiveMachineAndLeavingSendsLeave() throws Exception {
        PlayRoomActivity activity = enterRoom(0);
        // Settled twice, and the room must still be open afterwards. A live video that fails to
        // start would finish the activity.
        settle();
        settle();
        assertFalse("the live video never started", activity.isFinishing());
        assertEquals("小熊-代抓", text(R.id.tv_title));
        assertEquals("20币/次", text(R.id.tv_cost_coins));
        // One watcher, this user, before anyone else enters.
        assertEquals("1人围观", text(R.id.tv_audience_num));
        assertEquals("开始游戏", text(R.id.tv_status));
        assertTrue(GameServer.requestLog().contains("/game/findRoomByGoods.do"));
        // Taking the controller through pause, stop and destroy is how the room is left, and the
        // leave request must follow.
        room.pause().stop().destroy();
        settle();
        assertTrue(GameServer.requestLog().contains("/game/leaveRoom.do"));
    }

    @Test
    public void roomShowsNewAudienceAndTheCurrentPlayer() throws Exception {
        enterRoom(0);
        // The rival entering over HTTP raises the count to two.
        rival("/game/enterRoom.do");
        settle();
        assertEquals("2人围观", text(R.id.tv_audience_num));
        // The push on the room's topic carries the rival's user id and name, and the room then
        // shows the rival as the current player.
        GameServer.publish("zww_room_push_" + roomId, "{\"type\":7,\"message\":{\"userId\":\""
                + GameServer.state().account("rival@163.com", null).userId + "\",\"userName\":\"对手\",\"userPic\":\"\"}}");
        settle();
        assertTrue(room.get().findViewById(R.id.layout_playing_player).isShown());
        assertEquals("对手", text(R.id.tv_game_player));
    }

    @Test
    public void cheerWhileAnotherPlaysShowsOnceAsDanmaku() throws Exception {
        enterRoom(0);
        rival("/game/enterRoom.do");
        GameServer.publish("zww_room_push_" + roomId, "{\"type\":7,\"message\":{\"userId\":\""
                + GameServer.state().account("rival@163.com", null).userId + "\",\"userName\":\"对手\",\"userPic\":\"\"}}");
        settle();
        View like = room.get().findViewById(R.id.iv_like);
        // The like button is only shown while someone else is playing.
        assertTrue(like.isShown());
        like.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final Set<String> drawn = new HashSet<>();
        DanmakuView danmaku = (DanmakuView) room.get().findViewById(R.id.danmaku_view);
        // The DanmakuView draws into a Canvas whose drawText records each string. The set keeps
        // distinct texts, so a size of 1 means a single distinct text, and it must start with the
        // own-message prefix.
        danmaku.draw(new Canvas(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        });
        assertEquals(drawn.toString(), 1, drawn.size());
        assertTrue(drawn.toString(), drawn.iterator().next().startsWith("我："));
    }

    @Test
    public void startQueuesBehindAnotherPlayerAndCancelLeavesTheQueue() throws Exception {
        // 40 extra coins cover two plays at 20 coins each. The rival appoints first, so the
        // machine is already taken.
        enterRoom(40);
        rival("/game/appoint.do");
        settle();
        assertEquals("预约", text(R.id.tv_status_appoint));
        // This tap queues behind the rival: the server's gameStatus becomes 1 and the button
        // switches to cancel.
        room.get().findViewById(R.id.btn_status).performClick();
        settle();
        assertEquals("取消预约", text(R.id.tv_status_appoint));
        assertEquals("下一个轮到你", text(R.id.tv_num_queue));
        assertEquals(1, me().gameStatus);
        // A second tap sends cancelAppoint, and gameStatus returns to 0.
        room.get().findViewById(R.id.btn_status).performClick();
        settle();
        assertTrue(GameServer.requestLog().contains("/game/cancelAppoint.do"));
        assertEquals(0, me().gameStatus);
        assertEquals("预约", text(R.id.tv_status_appoint));
    }

    @Test
    public void startWithTooFewCoinsOpensSpeedRecharge() throws Exception {
        enterRoom(0);
        // With no extra coins, the start tap opens SpeedRechargeActivity before any appoint
        // request goes out.
        room.get().findViewById(R.id.btn_status).performClick();
        assertEquals(SpeedRechargeActivity.class.getName(), nextStarted());
        assertFalse(GameServer.requestLog().contains("/game/appoint.do"));
    }

    @Test
    public void queuedPlayerGetsTheReadyPromptWhenTheMachineIsFree() throws Exception {
        enterRoom(40);
        rival("/game/appoint.do");
        settle();
        room.get().findViewById(R.id.btn_status).performClick();
        settle();
        // The rival's endGame frees the machine, and the queued user is offered
        // ReadyCountDownActivity for this roomId.
        rival("/game/endGame.do");
        settle();
        Intent ready = shadowOf(app).getNextStartedActivity();
        assertEquals(ReadyCountDownActivity.class.getName(), ready.getComponent().getClassName());
        assertEquals(roomId, ready.getStringExtra("roomId"));
    }

    @Test
    public void roundSteersTheClawOverThePrizeAndWins() throws Exception {
        enterRoom(40);
        startGame();
        // After one 20-coin play, the server holds 30 coins, the same figure the total label shows
        // after the round.
        assertEquals(30, me().realCoins + me().giftCoins);
        // Two presses right and two down put the claw over the prize. go drops it, and the server
        // records status 1 alongside the success dialog.
        press(R.id.right_btn);
        press(R.id.right_btn);
        press(R.id.down_btn);
        press(R.id.down_btn);
        room.get().findViewById(R.id.go_btn).performClick();
        settle();
        assertEquals(1, me().games.get(0).status);
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(result instanceof ResultSuccessDialog);
        assertTrue(result.isShowing());
        assertEquals("30币", text(R.id.tv_total_coins));
    }

    @Test
    public void missedCatchShowsTheFailDialogAndReportsTheUploadedGameLog() throws Exception {
        enterRoom(40);
        startGame();
        // A single press right misses, giving game status 2 and ResultFailDialog.
        press(R.id.right_btn);
        room.get().findViewById(R.id.go_btn).performClick();
        settle();
        assertEquals(2, me().games.get(0).status);
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(result instanceof ResultFailDialog);
        assertTrue(result.isShowing());
        // The miss sends an exception report. The log uploaded to the game's logUrl must start
        // with its game id.
        assertTrue(GameServer.requestLog().contains("/game/exception/report.do"));
        try (InputStream log = new URL(me().games.get(0).logUrl).openStream()) {
            assertTrue(new Scanner(log, "utf-8").nextLine().startsWith("GameId:" + me().games.get(0).gameId));
        }
    }

    @Test
    public void aDirectionPressEndedByACancelStillStopsTheClaw() throws Exception {
        enterRoom(40);
        startGame();
        View right = room.get().findViewById(R.id.right_btn);
        right.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // ACTION_CANCEL replaces the up event, as when another view takes the touch.
        right.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        room.get().findViewById(R.id.go_btn).performClick();
        settle();
        try (InputStream log = new URL(me().games.get(0).logUrl).openStream()) {
            String sent = new Scanner(log, "utf-8").useDelimiter("\\A").next();
            // The uploaded log must contain a move, and a stop after it.
            assertTrue(sent, sent.indexOf(", stop") > sent.indexOf(", move") && sent.indexOf(", move") >= 0);
        }
    }

    @Test
    public void danmakuAndCheersTappedBeforeTheVideoConnectsKeepTheRoomOpen() throws Exception {
        String path = "/game/findRoomByGoods.do";
        // The findRoomByGoods handler is read from the static HANDLERS map, which later tests use
        // too.
        Map<String, GameServer.Handler> handlers = ReflectionHelpers.getStaticField(GameServer.class, "HANDLERS");
        GameServer.Handler roomInfo = handlers.get(path);
        CountDownLatch tapped = new CountDownLatch(1);
        // a slow network: the room, and so its video, comes only after the taps
        GameServer.register(path, req -> tapped.await(30, TimeUnit.SECONDS) ? roomInfo.handle(req) : null);
        try {
            PlayRoomActivity activity = enterRoom(0);
            activity.findViewById(R.id.iv_danmu_switch).performClick();
            // The first tap on the danmaku switch turns it off.
            assertFalse(activity.findViewById(R.id.iv_danmu_switch).isSelected());
            Thread.sleep(1100);
            activity.findViewById(R.id.iv_like).performClick();
            // Releasing the latch lets the held room info through, and the room must stay open
            // after it arrives.
            tapped.countDown();
            settle();
            assertFalse(activity.isFinishing());
        } finally {
            // The original handler is put back even when an assertion fails.
            GameServer.register(path, roomInfo);
        }
    }

    @Test
    public void switchCameraWhileWatchingSwapsTheTwoLiveViews() throws Exception {
        PlayRoomActivity activity = enterRoom(0);
        View front = ((android.view.ViewGroup) activity.findViewById(R.id.video_view)).getChildAt(0);
        View side = ((android.view.ViewGroup) activity.findViewById(R.id.video_view_back)).getChildAt(0);
        // The hidden live view has width 1: the side view starts at 1, and after switching the
        // front view is 1 while the side view widens.
        assertEquals(1, side.getLayoutParams().width);
        activity.findViewById(R.id.iv_switch).performClick();
        assertEquals(1, front.getLayoutParams().width);
        assertTrue(side.getLayoutParams().width > 1);
    }

    @Test
    public void recentCatchShowsTheWinnerWhoseAvatarAndVideoOpenTheirScreens() throws Exception {
        // A recorded win for the rival on machine 1001 with game id GM1 gives the recent-catch
        // list its first row.
        GameServer.state().win(GameServer.state().account("rival@163.com", "对手"), GameServer.state().goods("1001"), "GM1");
        PlayRoomActivity activity = enterRoom(0);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rvRecentCatchList);
        View item = list.getChildAt(0);
        assertEquals("对手", ((TextView) item.findViewById(R.id.tv_catcher_name)).getText().toString());
        // The row opens the winner's doll list, and the video icon opens the player with a path
        // ending in that game's video file.
        item.findViewById(R.id.rl_recent_catch_item).performClick();
        Intent others = shadowOf(app).getNextStartedActivity();
        assertEquals(OthersGoodsListActivity.class.getName(), others.getComponent().getClassName());
        item.findViewById(R.id.iv_item_video).performClick();
        Intent video = shadowOf(app).getNextStartedActivity();
        assertEquals(NEVideoPlayerActivity.class.getName(), video.getComponent().getClassName());
        assertTrue(video.getStringExtra("videoPath").endsWith("/video/GM1.mp4"));
    }

    @Test
    public void othersDollsListsTheDollsAnotherPlayerWon() throws Exception {
        ServerState.User rival = GameServer.state().account("rival@163.com", "对手");
        GameServer.state().win(rival, GameServer.state().goods("1001"), "GM1");
        signIn();
        // The other player's id goes in PARAM_TARGET_USER_ID. With one recorded win, the catch
        // count shows one.
        Activity others = Robolectric.buildActivity(OthersGoodsListActivity.class, new Intent(app, OthersGoodsListActivity.class)
                .putExtra(OthersGoodsListActivity.PARAM_TARGET_USER_ID, rival.userId)).setup().get();
        settle();
        assertTrue(GameServer.requestLog().contains("/order/game/othersWinsList.do"));
        assertEquals("对手", ((TextView) others.findViewById(R.id.tv_nick_name)).getText().toString());
        assertEquals("共抓到1次", ((TextView) others.findViewById(R.id.tv_catch_count)).getText().toString());
    }

    @Test
    public void shareAndFeedbackIconsOpenTheirScreens() throws Exception {
        enterRoom(0);
        room.get().findViewById(R.id.layout_share).performClick();
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        room.get().findViewById(R.id.iv_feedback).performClick();
        // Only checks that the started class name contains "feedback", ignoring case. A null value
        // fails with the value as the message.
        String feedback = nextStarted();
        assertTrue(String.valueOf(feedback), feedback != null && feedback.toLowerCase().contains("feedback"));
    }
}
