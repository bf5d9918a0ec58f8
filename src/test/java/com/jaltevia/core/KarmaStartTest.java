/*
 * Checks the Karma SDK's start as launching the default activity runs it. It covers three things:
 * the Params tables read from the native library, the launch id kept in shared preferences across
 * starts, and SDKSendGameEvent lines whose last field is JSON. The launch-id test clears the
 * stored entry and restarts through GameApplication.initGameApplication. It then polls the
 * LaunchBean's finish flag, since the first start may complete after that call returns.
 */
package com.jaltevia.core;

import android.app.Activity;
import android.app.Application;

import com.jaltevia.bean.LaunchBean;
import com.jaltevia.core.implement.GameApplication;
import com.unity3d.player.GameTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The Karma SDK's start through SDKBridge, and the game events it takes. */
public class KarmaStartTest extends GameTest {
    @Test
    public void paramsHoldWhatTheNativeLibraryReturns() throws Exception {
        launch(null);
        // Under this setup each entry is a prefix plus its index, as the loops check: CONSTVALUE
        // holds c0 to c323 and INTERFACE holds i0 to i18.
        assertEquals(324, Params.CONSTVALUE.length);
        assertEquals(19, Params.INTERFACE.length);
        for (int i = 0; i < Params.CONSTVALUE.length; i++) {
            assertEquals("c" + i, Params.CONSTVALUE[i]);
        }
        for (int i = 0; i < Params.INTERFACE.length; i++) {
            assertEquals("i" + i, Params.INTERFACE[i]);
        }
        assertTrue(JniInterface.getInstance().init());
    }

    @Test
    public void launchIdIsStoredAtTheFirstStartAndReusedAtTheNext() throws Exception {
        Activity activity = launch(null);
        Application app = (Application) RuntimeEnvironment.getApplication();
        LaunchBean bean = KarmaSDK.getInstance().getLaunchBean();
        // a first start, with nothing stored: without Google Play services the SDK makes its own id
        GameUtils.removeValueforSP(activity, Params.CONSTVALUE[33]);
        bean.setLaunchFinish(false);
        GameApplication.initGameApplication(app);
        // Polls at most 500 times at 10 ms, about five seconds, and stops as soon as the bean
        // reports the launch finished; it moves on either way.
        for (int i = 0; i < 500 && !bean.getIsLaunchFinish(); i++) {
            Thread.sleep(10);
        }
        String launchId = GameUtils.getValuefromSP(activity, Params.CONSTVALUE[33]);
        // The generated id starts with CONSTVALUE[34] and is the value GameHelp.getDeviceCode
        // reports.
        assertTrue(launchId, launchId.startsWith(Params.CONSTVALUE[34]));
        assertEquals(launchId, GameHelp.getDeviceCode());

        // the next start: the stored id comes back unchanged
        bean.setLaunchFinish(false);
        // Clearing the id in the bean makes the second start take it from preferences instead of
        // reusing the one in memory.
        bean.setLaunchId("");
        GameApplication.initGameApplication(app);
        // There is no wait here: the stored id must already be reported when initGameApplication
        // returns.
        assertEquals(launchId, GameHelp.getDeviceCode());
    }

    @Test
    public void gameEventWithBadJsonIsDropped() throws Exception {
        Activity activity = launch(null);
        String out = play(activity, "SDKSendGameEvent 1.0|role|3|1|0|0|0|v1|g|level_up|dev|{bad");
        // The line must reach its handler, so no "Cannot call" is printed. The malformed JSON must
        // surface as a printed JsonSyntaxException rather than end the test.
        assertFalse(out, out.contains("Cannot call"));
        assertTrue(out, out.contains("JsonSyntaxException"));
        out = play(activity, "SDKSendGameEvent 1.0|role|3|1|0|0|0|v1|g|level_up|dev|{\"a\":1}");
        // With valid JSON in the last field, neither a failed call nor any exception is printed.
        assertFalse(out, out.contains("Cannot call") || out.contains("Exception"));
    }
}
