/*
 * Checks the activity in com.global.west, started by class name, whose messages to SDKManager
 * carry their values as '|'-joined text. message() takes the first message sent to a method
 * through GameTest.sent and splits it on '|'. Each test starts the activity and plays command
 * lines such as SDKAutoLogin, SDKRcharge or "@river" lines. It then checks field counts and
 * positions, or other printed lines such as River calls, toasts and Karma's logged event JSON.
 */
package com.global.west;

import android.app.Activity;

import com.jaltevia.core.KarmaSDK;
import com.unity3d.player.GameTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The other version's activity, started by name: its messages are '|'-joined text. */
public class UnityPlayerActivityTest extends GameTest {
    private static final String SEND = "UnitySendMessage SDKManager ";

    private static String[] message(String output, String method) {
        // A limit of -1 keeps trailing empty strings, so field counts stay exact:
        // "1|0|0|0|0|Bob||||" splits into 10 fields, not 6.
        return sent(output, method).split("\\|", -1);
    }

    private Activity start() throws Exception {
        return launch(UnityPlayerActivity.class.getName());
    }

    @Test
    public void startSendsPhoneInfoThenRiverInit() throws Exception {
        start();
        // output() still holds what the launch printed, as no play call has reset it yet.
        assertEquals(4, message(output(), "RecvPhoneInfo").length);
        String[] init = message(output(), "RecvRiverSDKInitSuccess");
        assertEquals(9, init.length);
        assertEquals("com.global.west", init[0]);
        assertEquals("1", init[6]);
    }

    @Test
    public void loginAndSwitchSendTwentyOneFields() throws Exception {
        Activity activity = start();
        String[] login = message(play(activity, "SDKAutoLogin"), "RecvLoginMsg");
        assertEquals(21, login.length);
        assertEquals("1", login[0]);
        assertEquals("GUEST", login[1]);
        String[] switched = message(play(activity, "@river switch"), "RecvLoginMsg");
        // Only the third field is compared: after the switch it must differ from the first login's
        // value.
        assertTrue(!login[2].equals(switched[2]));
    }

    @Test
    public void bindAndTestSendBindSuccess() throws Exception {
        Activity activity = start();
        assertEquals("1|0|0|0|0|Bob||||", String.join("|", message(play(activity, "@river bind gp Bob"), "FristBindSuccess")));
        assertTrue(play(activity, "Test").contains(SEND + "FristBindSuccess \n"));
    }

    @Test
    public void pricesAndUnpaidPurchase() throws Exception {
        Activity activity = start();
        String out = play(activity, "SDKRequestGoogleSkuDetail");
        assertEquals("west.app.credit1|A small pack of credits|Credit pack 1|$0.99|990000",
                String.join("|", message(out, "RecvGoodsInfo")));
        // Splitting on the prefix gives one more piece than there are matches, so 8 pieces mean
        // seven RecvGoodsInfo messages.
        assertEquals(7, out.split(SEND + "RecvGoodsInfo ", -1).length - 1);
        out = play(activity, "SDKRcharge s1|r1|n|3|west.app.credit2|o1|rem");
        // The pay failure arrives as plain "stateCode:0 errorMessage: ..." text rather than
        // '|'-joined fields.
        assertTrue(out, out.contains(SEND + "RecvPayFailMsg stateCode:0 errorMessage: billing unavailable: not paid"));
        out = play(activity, "SDKRchargeBySUBS s1|r1|n|3|west.app.credit2|o1|rem");
        assertTrue(out, out.contains("Toast message: billing unavailable: not paid"));
    }

    @Test
    public void reportServerTakesThreeValues() throws Exception {
        Activity activity = start();
        assertTrue(play(activity, "SDKReportServer s1|r1|Ann").contains("River reportServerCode s1 r1 Ann"));
    }

    @Test
    public void gameEventIsHandedToKarma() throws Exception {
        Activity activity = start();
        // isLog is static, so it is reset in finally; this keeps Karma's logging from reaching
        // later tests even when an assertion fails.
        KarmaSDK.isLog = true;
        try {
            // Twelve '|'-joined fields, the last a JSON object that must show up inside the logged
            // event's param object.
            String out = play(activity, "SDKSendGameEvent login|acc|hero|5|0|1|0|chk|par|9.99|0|{\"k\":\"v\"}");
            assertTrue(out, out.contains("\"param\":{\"k\":\"v\",\"37loginTimestamp\":\"\""));
            assertTrue(out, out.contains("\"logType\":\"\",\"shortId\":\"\""));
        } finally {
            KarmaSDK.isLog = false;
        }
    }
}
