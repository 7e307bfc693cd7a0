/*
 * Tests how home finds its city when LocalUser.LocalCity starts empty, with the system property
 * dongbeinews.city set or unset before the screen starts. With it set to 长春市 the name resolves to
 * 220100 and the categories reload without 江城. With no property the empty name is looked up and
 * the server answers with 吉林市 (220200). A third test fails the first lookup offline and checks
 * that opening the chooser and stopping home still ends on 长春市. The static helpers are shared with
 * the other home tests.
 */
package com.alvanix.dongbeinews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alvanix.dongbeinews.base.TabHostActivity;
import com.alvanix.dongbeinews.modle.LocalUser;
import com.alvanix.dongbeinews.view.SelectCityActivity;
import com.flyco.tablayout.SlidingTabLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class LocateCityTest extends AppTest {

    private static final String CITY = "dongbeinews.city";

    @After
    public void clearCity() {
        // Removed after each test, so a city set here cannot reach a later test in the same
        // process.
        System.clearProperty(CITY);
    }

    @Test
    public void theFixsCityIsResolvedAndHomeReloadsItsCategories() {
        System.setProperty(CITY, "长春市");
        View home = startHome();
        waitFor("the located city", () -> "长春市".equals(LocalUser.LocalCity));
        assertEquals(220100, LocalUser.LocalCityID);
        // Before the located city takes over, home shows a list that includes 江城, as 吉林市 has in
        // the other tests.
        waitFor("the first categories", () -> titles(home).contains("江城"));

        // Runs main-looper tasks due within the next 500 ms, after which the reload for the
        // located city starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitFor("长春市's categories", () -> titles(home).equals(Arrays.asList("要闻", "推荐", "本地", "振兴", "财经")));
        ViewPager pager = home.findViewById(R.id.vp_view);
        // isAdded shows the current page belongs to the rebuilt set of pages, not one left from
        // the first category list.
        assertTrue("the page shown is one of 长春市's", ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).isAdded());
        assertEquals("长春市", ((TextView) home.findViewById(R.id.tv_local)).getText().toString());
    }

    @Test
    public void aFailedFixLooksUpTheEmptyNameAndGetsTheDefaultCity() {
        View home = startHome();
        TextView label = home.findViewById(R.id.tv_local);
        // The label stays empty until the lookup answers.
        assertEquals("", label.getText().toString());
        waitFor("the default city", () -> "吉林市".equals(LocalUser.LocalCity));
        assertEquals(220200, LocalUser.LocalCityID);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("吉林市", label.getText().toString());
        waitFor("吉林市's categories", () -> titles(home).contains("江城"));
    }

    @Test
    public void aScreenOpenedBeforeAFixKeepsLocatingWhenTheLastScreenStops() {
        System.setProperty(CITY, "长春市");
        ActivityController<TabHostActivity> tabs = Robolectric.buildActivity(TabHostActivity.class);
        // setup runs with every request failing, so the first lookup stores no city.
        offline(tabs::setup);
        assertEquals("the first lookup failed", "", LocalUser.LocalCity);

        home(tabs.get()).findViewById(R.id.tv_local).performClick();
        // Pause, the chooser's create and start, then home's stop, in the order the system runs
        // them when one screen opens another.
        tabs.pause();
        Robolectric.buildActivity(SelectCityActivity.class, shadowOf(tabs.get()).getNextStartedActivity()).create().start();
        tabs.stop();
        waitFor("the city the chooser's fix gave", () -> "长春市".equals(LocalUser.LocalCity));
    }

    /** The home tab's view; the screen starts locating when LocalUser.LocalCity is empty. */
    static View startHome() {
        return home(Robolectric.buildActivity(TabHostActivity.class).setup().get());
    }

    static View home(TabHostActivity tabs) {
        // The home fragment is found by the tag given in the str_home string.
        return tabs.getSupportFragmentManager().findFragmentByTag(tabs.getString(R.string.str_home)).getView();
    }

    /** The titles the home's tab strip shows. */
    static List<String> titles(View home) {
        // Reads the titles from the tab strip's own title views, in tab order.
        SlidingTabLayout indicator = home.findViewById(R.id.indicator);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < indicator.getTabCount(); i++) {
            titles.add(indicator.getTitleView(i).getText().toString());
        }
        return titles;
    }
}
