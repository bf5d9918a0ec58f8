/*
 * Checks the FAQ screen that KarmaSDK opens once CSSDK has Karma marked available. A show call
 * records a started intent. started() takes that intent, checks that it names KarmaFaqActivity and
 * builds the activity with Robolectric, after which loadedUrl reads the WebView's last loaded
 * address. Each call's URL is BASE plus its page and lang=en. The error test fires a load error
 * into the screen's WebViewClient and checks which panels are shown.
 */
package com.jaltevia.cs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.jaltevia.core.KarmaSDK;
import com.unity3d.player.GameTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The customer-service FAQ screen, opened through KarmaSDK with the Karma FAQ switch on. */
public class KarmaFaqTest extends GameTest {
    /**
     * Every FAQ address in these tests begins with this base.
     */
    private static final String BASE = "http://localhost:8080/faq/appId/";

    private Activity game;

    /** The FAQ screen the last call started, created as Android would. */
    private KarmaFaqActivity started() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(KarmaFaqActivity.class.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, after which its WebView has
        // loaded a page.
        return Robolectric.buildActivity(KarmaFaqActivity.class, intent).setup().get();
    }

    private <T extends View> T view(Activity activity, String id) {
        // Views are found by resource name; an unknown name resolves to id 0 and finds no view.
        return activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }

    private String loadedUrl(KarmaFaqActivity faq) {
        return shadowOf((WebView) view(faq, "webView")).getLastLoadedUrl();
    }

    private void start() throws Exception {
        game = launch(null);
        CSSDK.getInstance().setKarmaAvailable(true);
    }

    @Test
    public void eachCallOpensTheScreenOnItsUrl() throws Exception {
        start();
        KarmaSDK.getInstance().showCSAllFaqs(game, null);
        assertEquals(BASE + "allSections.html?lang=en", loadedUrl(started()));
        KarmaSDK.getInstance().showCSFaqSection(game, 1, null);
        assertEquals(BASE + "1/oneSection.html?lang=en", loadedUrl(started()));
        KarmaSDK.getInstance().showCSSingleFaq(game, "2", null);
        assertEquals(BASE + "2.html?lang=en", loadedUrl(started()));
    }

    @Test
    public void loadErrorShowsTheErrorPanelAndBackLeaves() throws Exception {
        start();
        KarmaSDK.getInstance().showCSAllFaqs(game, null);
        KarmaFaqActivity faq = started();
        WebView web = view(faq, "webView");
        // -2 is WebViewClient.ERROR_HOST_LOOKUP, fired here for the page's own URL.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "host lookup", loadedUrl(faq));
        assertEquals(View.VISIBLE, view(faq, "layout_error").getVisibility());
        assertEquals(View.GONE, view(faq, "layout_scroll").getVisibility());
        view(faq, "btn_gotoservice").performClick();
        // Only the back button's effect is checked: after its click the screen must be finishing.
        view(faq, "btn_goback").performClick();
        assertTrue(faq.isFinishing());
    }
}
