/*
 * Follows the launch path from the welcome screen to the tab screen and checks what happens there.
 * With permissions granted, the welcome screen must start the tab screen and finish itself. The
 * static LocalUser.TabNum, set before the tab screen is built, picks the opening tab. The test
 * then switches through every tab in a mixed order, checks that the video tab still has two pager
 * pages, and checks that a first back press only shows the exit toast while a second one finishes
 * the screen.
 */
package com.alvanix.dongbeinews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alvanix.dongbeinews.base.TabHostActivity;
import com.alvanix.dongbeinews.modle.LocalUser;
import com.alvanix.dongbeinews.view.WelComeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppTest {

    @Test
    public void launcherLeadsToTheTabsOnTabNumTabsReopenAndBackTwiceLeaves() {
        // Grants every permission named in LocalUser.mPrmission before the welcome screen starts,
        // so the test follows the path taken when they are held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LocalUser.mPrmission);
        WelComeActivity welcome = Robolectric.buildActivity(WelComeActivity.class).setup().get();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(TabHostActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        // TabNum is shared static state read when the tab screen is built; 2 selects the third
        // tab, the video tab, as the next two asserts check by index and by tag.
        LocalUser.TabNum = 2;
        TabHostActivity tabs = Robolectric.buildActivity(TabHostActivity.class, next).setup().get();
        TabHost host = tabs.findViewById(android.R.id.tabhost);
        assertEquals(2, host.getCurrentTab());
        assertEquals(tabs.getString(R.string.str_video), host.getCurrentTabTag());
        // every tab opens again, in any order; the video tab keeps its two pages
        for (int tab : new int[] {0, 1, 3, 2, 0, 3, 1, 2}) {
            host.setCurrentTab(tab);
            // Idling after each switch lets that tab's fragment work finish before the next
            // switch, so revisits meet fully built fragments.
            shadowOf(Looper.getMainLooper()).idle();
        }
        Fragment video = tabs.getSupportFragmentManager().findFragmentByTag(tabs.getString(R.string.str_video));
        assertEquals(2, ((ViewPager) video.getView().findViewById(R.id.vp_view)).getAdapter().getCount());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The same event is sent twice: the first press must only toast and keep the screen, the
        // second must finish it.
        tabs.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(tabs.getString(R.string.SystemExit), ShadowToast.getTextOfLatestToast());
        assertFalse(tabs.isFinishing());
        tabs.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(tabs.isFinishing());
    }
}
