package com.unity3d.player;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import static org.junit.Assert.assertTrue;

/** Boots the app as the start does and plays the game's lines, keeping what they print. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private PrintStream console;

    @Before
    public void captureOutput() {
        console = System.out;
        System.setOut(new PrintStream(out, true));
    }

    @After
    public void restoreOutput() {
        System.setOut(console);
    }

    /** Starts the activity (null: the launcher's) and returns it; output() holds what it printed. */
    protected Activity launch(String activityName) throws Exception {
        return UnityHost.launch(activityName);
    }

    /** Plays the lines and returns what they printed. */
    protected String play(Activity activity, String... lines) {
        out.reset();
        for (String line : lines) {
            UnityHost.call(activity, line);
        }
        return output();
    }

    /** The message of the first UnitySendMessage to SDKManager's method in the output. */
    protected static String sent(String output, String method) {
        String send = "UnitySendMessage SDKManager " + method + " ";
        int at = output.indexOf(send);
        assertTrue(method + " in " + output, at >= 0);
        return output.substring(at + send.length(), output.indexOf('\n', at));
    }

    protected String output() {
        return out.toString();
    }
}
