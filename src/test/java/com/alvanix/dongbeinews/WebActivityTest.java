/*
 * Opens the web screen with a "url" extra and checks that the WebView inside its X5WebView loaded
 * that address. When the page has history, the back key must go back one page, be consumed and
 * keep the screen. The left icon must close the screen.
 */
package com.alvanix.dongbeinews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.alvanix.dongbeinews.http.URL;
import com.alvanix.dongbeinews.view.WebActivity;
import com.alvanix.dongbeinews.widget.X5WebView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WebActivityTest extends AppTest {

    @Test
    public void loadsTheGivenAddressAndBackWalksThePageHistoryFirst() {
        Intent intent = new Intent().putExtra("url", URL.Api_Web_SWHZ);
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView web = (WebView) ((X5WebView) activity.findViewById(R.id.web_filechooser)).getView();
        assertEquals(URL.Api_Web_SWHZ, shadowOf(web).getLastLoadedUrl());

        // Making canGoBack true on the shadow sends the back key down the history branch; true
        // from onKeyDown means the key was consumed.
        shadowOf(web).setCanGoBack(true);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.iv_left).performClick();
        assertTrue(activity.isFinishing());
    }
}
