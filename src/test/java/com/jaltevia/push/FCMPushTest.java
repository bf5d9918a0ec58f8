/*
 * Checks what the push service hands to FCMPush, driven by "@firebase token" and "@firebase
 * message" lines. A new token is stored, read back through KarmaSDK.getFCMToken and included in
 * the auto login's JSON. A message with a title and body posts one notification on channel 4.
 */
package com.jaltevia.push;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;

import com.jaltevia.core.KarmaSDK;
import com.unity3d.player.GameTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The push service's token and messages, handed to FCMPush as the manifest declares it. */
public class FCMPushTest extends GameTest {
    @Test
    public void newTokenIsStoredAndSentWithTheLogin() throws Exception {
        Activity activity = launch(null);
        play(activity, "@firebase token tok-42");
        // The token must be readable at once, before any login is played.
        assertEquals("tok-42", KarmaSDK.getInstance().getFCMToken(activity));
        assertTrue(play(activity, "SDKAutoLogin").contains("\"token\":\"tok-42\""));
    }

    @Test
    public void messagePostsItsNotificationOnChannelFour() throws Exception {
        Activity activity = launch(null);
        String out = play(activity, "@firebase message Event|The siege begins");
        assertTrue(out, out.contains(" Event The siege begins"));
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("4", shadowOf(nm).getAllNotifications().get(0).getChannelId());
    }

    @Test
    public void messageWithoutNotificationPartPostsNothing() throws Exception {
        Activity activity = launch(null);
        String out = play(activity, "@firebase message");
        // A message with no notification part may print neither a notification line nor a failed
        // call.
        assertFalse(out, out.contains("Notification") || out.contains("Cannot call"));
    }
}
