/*
 * Checks that the feedback screen's customer-service view shows what it was opened with. Each test
 * launches feedback with a deep link or a button. openFeedback then takes the started intent,
 * builds FeedBackActivity from it and settles. serviceTexts flattens every TextView text under the
 * feedback container into one list, so each assertion just looks for an expected string. One test
 * opens feedback through the link with an entrance parameter, the other through a prize's appeal
 * button on the goods detail screen.
 */
package com.netease.ldzww.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.ldzww.AppTest;
import com.netease.ldzww.R;
import com.netease.ldzww.context.AppServices;
import com.netease.ldzww.http.model.GameOrderWins;
import com.netease.ldzww.login.service.UserSession;
import com.netease.ldzww.stub.server.GameServer;
import com.netease.ldzww.stub.server.ServerState;
import com.netease.ldzww.usercenter.activity.FeedBackActivity;
import com.netease.ldzww.usercenter.activity.GoodsDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Customer service (the Qiyu stand-in's service fragment inside FeedBackActivity). */
public class CustomerServiceTest extends AppTest {

    /**
     * Consumes the next started-activity intent, so this must follow right after the action that
     * opened feedback; any other activity started in between fails the class-name check.
     */
    private FeedBackActivity openFeedback() throws Exception {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(FeedBackActivity.class.getName(), next.getComponent().getClassName());
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class, next).setup().get();
        settle();
        return feedback;
    }

    /**
     * Walks the tree depth-first, in child order, and appends each TextView's text (Buttons and
     * EditTexts count, being TextViews). Views that are neither a TextView nor a ViewGroup add
     * nothing. It returns the list it was given, so the caller can pass a new one inline.
     */
    private static List<String> texts(View view, List<String> into) {
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    private static List<String> serviceTexts(FeedBackActivity feedback) {
        return texts(feedback.findViewById(R.id.feedback_container), new ArrayList<String>());
    }

    @Test
    public void feedbackLinkShowsTheEntranceAndTheSignedInUser() throws Exception {
        // Signing in first gives UserSession the user id that the last assertion expects to find
        // on screen.
        signIn();
        // The entrance value X from the link's query must appear verbatim among the shown texts.
        assertTrue(AppServices.getUiBusService().openUri("ldzww://feedback?entrance=X", null));
        List<String> shown = serviceTexts(openFeedback());
        // The whole text list is the failure message, so a failed run shows what the screen did
        // show.
        assertTrue(shown.toString(), shown.contains("X"));
        assertTrue(shown + " lacks " + UserSession.getInstance().getUserId(), shown.contains(UserSession.getInstance().getUserId()));
    }

    @Test
    public void prizeAppealShowsItsProductCard() throws Exception {
        signIn();
        ServerState state = GameServer.state();
        // Records a win for the signed-in test account on the server, so the order id that the
        // prize carries exists there too.
        ServerState.Win win = state.win(state.accounts.get("test@163.com"), state.goods.get(2), "game1");
        GameOrderWins prize = new GameOrderWins();
        prize.setGorderId(win.gorderId);
        prize.setGoodsName("柴犬");
        // The prize reaches the detail screen as its baseGameInfo extra, holding only the order id
        // and a goods name.
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class,
                new Intent(app, GoodsDetailActivity.class).putExtra("baseGameInfo", prize)).setup().get();
        settle();
        View appeal = detail.findViewById(R.id.feedback);
        // isShown is true only if the appeal button and all its ancestors are visible.
        assertTrue(appeal.isShown());
        appeal.performClick();

        FeedBackActivity feedback = openFeedback();
        // The feedback activity must not have finished itself while starting.
        assertFalse(feedback.isFinishing());
        List<String> shown = serviceTexts(feedback);
        // The appeal card must show the appeal label, the goods name and the win's order id.
        assertTrue(shown.toString(), shown.contains("申诉"));
        assertTrue(shown.toString(), shown.contains("柴犬"));
        assertTrue(shown.toString(), shown.contains(win.gorderId));
    }
}
