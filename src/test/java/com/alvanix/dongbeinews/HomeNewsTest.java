/*
 * Drives the home tab against the test server, with the city fixed to 吉林市 before the screen is
 * built. One test checks the six category tabs, that the pager opens on 推荐, that banner and row
 * taps start WebActivity and WebNewsActivity with a news URL and extras, and that after a recreate
 * the shown page fetches its rows again. The other checks paging: a push at the list end appends
 * page 2, a push past the data raises PAGE to 3 and back to 2 once that page comes back empty, and
 * a pull returns to page 1 before the offline checks.
 */
package com.alvanix.dongbeinews;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alvanix.dongbeinews.base.TabHostActivity;
import com.alvanix.dongbeinews.fragment.HomeItemFragment;
import com.alvanix.dongbeinews.http.URL;
import com.alvanix.dongbeinews.modle.LocalUser;
import com.alvanix.dongbeinews.view.WebActivity;
import com.alvanix.dongbeinews.view.WebNewsActivity;
import com.youth.banner.Banner;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class HomeNewsTest extends AppTest {

    /**
     * Kept so the test can recreate the activity; tabs and home still point at the first instance
     * afterwards.
     */
    private ActivityController<TabHostActivity> screen;
    private TabHostActivity tabs;
    private View home;

    @Before
    public void openHome() {
        LocalUser.LocalCity = "吉林市";
        LocalUser.LocalCityID = 220200;
        screen = Robolectric.buildActivity(TabHostActivity.class).setup();
        tabs = screen.get();
        home = LocateCityTest.home(tabs);
    }

    @Test
    public void categoriesAreTabsWithBannerAndNewsRowsThatOpenTheirPages() {
        waitFor("the categories", () -> LocateCityTest.titles(home).size() == 6);
        assertEquals(Arrays.asList("要闻", "推荐", "本地", "振兴", "财经", "江城"), LocateCityTest.titles(home));
        ViewPager pager = home.findViewById(R.id.vp_view);
        assertEquals(6, pager.getAdapter().getCount());
        assertEquals("推荐", pager.getAdapter().getPageTitle(pager.getCurrentItem()));

        View page = shownPage(pager).getView();
        RecyclerView rows = page.findViewById(R.id.rv_list);
        Banner banner = page.findViewById(R.id.banner);
        // Page 1 of this category holds ten rows on the test server.
        waitFor("the first page and the banner", () -> rows.getAdapter().getItemCount() == 10
                && banner.getVisibility() == View.VISIBLE);

        ((ViewPager) banner.getChildAt(0)).getChildAt(0).performClick();
        // The tap above hits the first item view inside the banner's own pager; the started intent
        // carries news 5's page with share=1.
        Intent web = shadowOf(tabs).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(URL.root + "htmlWeb/news.html?id=5&share=1", web.getStringExtra("url"));

        // Row 1 is the second news row; its item_click target opens WebNewsActivity rather than
        // WebActivity.
        View row = rows.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("长白山避暑季开启", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        row.findViewById(R.id.item_click).performClick();
        Intent news = shadowOf(tabs).getNextStartedActivity();
        assertEquals(WebNewsActivity.class.getName(), news.getComponent().getClassName());
        assertEquals(URL.root + "htmlWeb/news.html?id=6&share=1", news.getStringExtra("url"));
        // The news id travels as a string, and the comment flag as an int whose -1 default would
        // show it missing.
        assertEquals("6", news.getStringExtra("LOOK_ID"));
        assertEquals("2", news.getStringExtra("LOOK_TYPE"));
        assertEquals(1, news.getIntExtra("NEWS_COMMENT_IS", -1));

        // Recreated by the system (a rotation), the page shown asks for its own category again.
        screen.recreate();
        // The recreated activity holds new fragments, so home is looked up again by its tag
        // instead of reusing home.
        Fragment restoredHome = screen.get().getSupportFragmentManager().findFragmentByTag(tabs.getString(R.string.str_home));
        waitFor("the categories again", () -> LocateCityTest.titles(restoredHome.getView()).size() == 6);
        Fragment shown = null;
        // The loop keeps the last child fragment whose user-visible hint is set, which is the page
        // the pager shows.
        for (Fragment f : restoredHome.getChildFragmentManager().getFragments()) {
            shown = f.getUserVisibleHint() ? f : shown;
        }
        RecyclerView restored = shown.getView().findViewById(R.id.rv_list);
        waitFor("the page's rows again", () -> restored.getAdapter().getItemCount() == 10);
        // row() measures and lays out the recreated list first, so the view holder at position 1
        // exists.
        assertEquals("长白山避暑季开启", ((TextView) row(restored, 1).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void pushLoadsTheNextPageAnEmptyPageUndoesTheStepAndPullStartsAgain() {
        waitFor("the categories", () -> LocateCityTest.titles(home).size() == 6);
        HomeItemFragment item = shownPage(home.findViewById(R.id.vp_view));
        View page = item.getView();
        RecyclerView rows = page.findViewById(R.id.rv_list);
        View swipe = page.findViewById(R.id.swipe_refresh);
        ScrollView scroll = (ScrollView) rows.getParent().getParent();
        waitFor("the first page", () -> rows.getAdapter().getItemCount() == 10);

        pushAtTheEnd(swipe);
        // Page 2 adds two rows: 10 + 2 = 12.
        waitFor("the second page appended", () -> rows.getAdapter().getItemCount() == 12);
        assertEquals(2, item.PAGE);

        pushAtTheEnd(swipe);
        // PAGE goes up as the push starts, before any answer, so 3 is seen at once.
        assertEquals(3, item.PAGE);
        waitFor("the empty third page undone", () -> item.PAGE == 2);
        // Waits out late answers, so the count check shows the empty page added nothing.
        settle();
        assertEquals(12, rows.getAdapter().getItemCount());

        // Scrolled to the top, so the downward drag counts as a pull.
        scroll.scrollTo(0, 0);
        drag(swipe, 20, 320);
        // The pull resets PAGE at once, before page 1 arrives.
        assertEquals(1, item.PAGE);
        waitFor("the list back to page 1", () -> rows.getAdapter().getItemCount() == 10);
        assertAFailedPullAndPushEnd((ViewGroup) swipe, () -> item.PAGE);
    }

    /** The category page the pager shows (the second one: HomeFragment opens it). */
    private static HomeItemFragment shownPage(ViewPager pager) {
        return (HomeItemFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }

    private static void pushAtTheEnd(View swipe) {
        // pushUp scrolls to the end and drags, so it waits until no layout is pending and the list
        // has its full height.
        waitFor("the list laid out", () -> !swipe.isLayoutRequested());
        pushUp((ViewGroup) swipe);
    }
}
