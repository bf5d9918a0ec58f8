/*
 * Drives helpers that the game reaches by class and method name. Each test launches the default
 * activity, then plays a text line through GameTest that names the helper and carries its
 * argument. Results are read back in three ways: from Android services under Robolectric, such as
 * the clipboard's primary clip; from the UnitySendMessage lines printed after a global layout
 * pass; and from the return value the bridge prints.
 */
package com.global.west;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.unity3d.player.GameTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDisplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the game calls by class and method name. */
public class HelpersTest extends GameTest {
    @Test
    public void copyToClipboard() throws Exception {
        Activity activity = launch(null);
        // The argument is everything after the first space, spaces included, which is why the clip
        // holds "hello there".
        play(activity, "com.global.west.AndroidNativeLib.CopyTextToClipboard hello there");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hello there", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("wfTextClip", clipboard.getPrimaryClip().getDescription().getLabel().toString());
    }

    @Test
    public void keyboardShowAndHideReachChatBottomView() throws Exception {
        Activity activity = launch(null);
        View decor = activity.getWindow().getDecorView();
        play(activity, "com.global.west.KeyboardView.RegisterKeyBoard");
        int height = decor.getHeight();
        // the keyboard takes the lower half of the window's visible area
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(height / 2);
        // Fires the decor view's global-layout callbacks directly, so that whatever
        // RegisterKeyBoard attached to its tree observer sees the smaller display height.
        decor.getViewTreeObserver().dispatchOnGlobalLayout();
        String shown = output();
        String show = "UnitySendMessage ChatBottomView KeyboardShow ";
        assertTrue(shown, shown.contains(show));
        // output() holds everything printed since the play call on the RegisterKeyBoard line reset
        // it. The number runs from the end of the prefix to the end of that line.
        int start = shown.indexOf(show) + show.length();
        // the keyboard's height less the status bar's, plus the 140 the code adds
        assertTrue(shown, Integer.parseInt(shown.substring(start, shown.indexOf('\n', start))) > 140);
        // Restoring the full height and firing the layout again must send KeyboardHide with an
        // empty argument, hence the space before the newline.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(height);
        decor.getViewTreeObserver().dispatchOnGlobalLayout();
        assertTrue(output().contains("UnitySendMessage ChatBottomView KeyboardHide \n"));
    }

    @Test
    public void unityBridgeFindsTheActivityAndSends() throws Exception {
        Activity activity = launch(null);
        assertTrue(play(activity, "com.global.west.UnityBridge.getActivity").contains("Return " + activity));
        assertTrue(play(activity, "com.global.west.UnityBridge.UnitySendMessage Obj|Go|now")
                .contains("UnitySendMessage Obj Go now"));
        // A receiver named null sends nothing, so no UnitySendMessage line may appear at all.
        assertFalse(play(activity, "com.global.west.UnityBridge.UnitySendMessage null|Go|now").contains("UnitySendMessage"));
    }
}
