package com.unity3d.player;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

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

    protected String output() {
        return out.toString();
    }
}
