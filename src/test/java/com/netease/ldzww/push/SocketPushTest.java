/*
 * Subscribes a collecting Subscriber to one topic on the SocketPushManager singleton. It then
 * signs in and starts the lobby, which must request a push token. Publishing through GameServer
 * must deliver only that topic's payloads, and nothing after unsubscribing.
 */
package com.netease.ldzww.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.netease.basiclib.socket.SocketPushManager;
import com.netease.basiclib.socket.Subscriber;
import com.netease.basiclib.socket.Topic;
import com.netease.ldzww.AppTest;
import com.netease.ldzww.main.activity.MainActivity;
import com.netease.ldzww.stub.server.GameServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Server-pushed topics reach their subscribers once the lobby has bound the device. */
public class SocketPushTest extends AppTest {

    @Test
    public void subscribedTopicsReceiveWhatTheServerPublishesUntilUnsubscribed() throws Exception {
        List<String> received = new ArrayList<>();
        // Each payload the subscriber receives is appended as its string to received, in arrival
        // order.
        Subscriber subscriber = received::add;
        Topic topic = new Topic("test_topic");
        SocketPushManager.getInstance().subscribeTopic(topic, subscriber);
        try {
            signIn();
            Robolectric.buildActivity(MainActivity.class).setup();
            settle();
            assertTrue(GameServer.requestLog().toString(), GameServer.requestLog().contains("/push/getToken"));

            GameServer.publish("test_topic", "{\"n\":1}");
            // Publishing to a second topic checks that the subscriber sees only its own topic.
            GameServer.publish("other_topic", "{\"n\":2}");
            settle();
            assertEquals("[{\"n\":1}]", received.toString());

            SocketPushManager.getInstance().unsubscribeTopic(topic, subscriber);
            settle();
            GameServer.publish("test_topic", "{\"n\":3}");
            settle();
            // Still one payload: the {"n":3} publish after unsubscribing must not arrive.
            assertEquals(1, received.size());
        } finally {
            // Unsubscribes even when an assertion fails, so this subscriber is not left on the
            // shared singleton for later tests.
            SocketPushManager.getInstance().unsubscribeTopic(topic, subscriber);
        }
    }
}
