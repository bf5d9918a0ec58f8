/*
 * Checks local pushes scheduled with SDKDelayLocalPush lines. In these lines the second field is
 * the title, the third the body, the fourth the delay in seconds and the fifth the push id. A push
 * is kept in shared preferences and fires after "@wait" lines move time on, when AlarmReceiver
 * posts it and a notification line with title and body is printed. GameUtils.cancelOncePush and
 * cancelAllOncePush stop pending pushes before they fire. A stored record with too few fields
 * makes the receiver post nothing.
 */
package com.jaltevia.core;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.unity3d.player.GameTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Local pushes with the new-push switch off: id, record, alarm, AlarmReceiver, notification. */
public class LocalPushTest extends GameTest {
    @Test
    public void oncePushesPostAfterTheirDelay() throws Exception {
        Activity activity = launch(null);
        String out = play(activity, "SDKDelayLocalPush 1|Gold|Your mine is full|60|6",
                "SDKDelayLocalPush 2|Troops|Training done|60|7");
        assertFalse(out, out.contains("Notification"));
        // After 50 of the 60 seconds nothing is posted; the next 11 take the clock to 61, past
        // both delays.
        assertFalse(play(activity, "@wait 50").contains("Notification"));
        out = play(activity, "@wait 11");
        assertTrue(out, out.contains(" Gold Your mine is full"));
        assertTrue(out, out.contains(" Troops Training done"));
        // both pushes are shown, so no time entry is left to restore
        assertEquals("", GameUtils.getValuefromSP(activity, Params.CONSTVALUE[292]));
        Notification posted = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        // The small icon must be the app's karma_notification drawable, found by name in the app's
        // resources.
        assertEquals(activity.getResources().getIdentifier("karma_notification", "drawable", activity.getPackageName()),
                posted.getSmallIcon().getResId());
    }

    @Test
    public void pushWithoutDelayPostsAtOnce() throws Exception {
        Activity activity = launch(null);
        String out = play(activity, "SDKDelayLocalPush 1||Now|0|5");
        // A zero delay posts without any wait, and an empty title is shown as west before the
        // body.
        assertTrue(out, out.contains(" west Now"));
    }

    @Test
    public void cancelledPushPostsNothing() throws Exception {
        Activity activity = launch(null);
        // Both pushes share the first field 1 but have ids 6 and 7, so cancelling id 6 leaves only
        // the second push.
        play(activity, "SDKDelayLocalPush 1|One|a|60|6", "SDKDelayLocalPush 1|Two|b|60|7");
        GameUtils.cancelOncePush(activity, "6");
        String out = play(activity, "@wait 61");
        assertFalse(out, out.contains("One"));
        assertTrue(out, out.contains("Two"));
        // The record kept under CONSTVALUE[314] plus the id is removed by the cancel, so it reads
        // back empty.
        assertEquals("", GameUtils.getValuefromSP(activity, Params.CONSTVALUE[314] + "6"));
    }

    @Test
    public void cancelAllStopsEveryPendingPush() throws Exception {
        Activity activity = launch(null);
        play(activity, "SDKDelayLocalPush 1|One|a|60|6", "SDKDelayLocalPush 1|Two|b|60|7");
        GameUtils.cancelAllOncePush(activity);
        assertFalse(play(activity, "@wait 61").contains("Notification"));
    }

    @Test
    public void receiverIgnoresARecordWithoutSevenFields() throws Exception {
        Activity activity = launch(null);
        // Stores one string built from CONSTVALUE pieces around id 9 with fewer than seven fields.
        // The intent below carries the same id 9 under CONSTVALUE[201], so the receiver reaches
        // this short record.
        GameUtils.setValueforSP(activity, Params.CONSTVALUE[288] + 9 + Params.CONSTVALUE[4] + "1" + Params.CONSTVALUE[291] + "t");
        Intent alarm = new Intent(Params.CONSTVALUE[290]).putExtra(Params.CONSTVALUE[201], 9);
        new AlarmReceiver().onReceive(activity, alarm);
        assertFalse(play(activity, "@wait 1").contains("Notification"));
    }
}
