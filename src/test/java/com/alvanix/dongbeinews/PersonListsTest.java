/*
 * Robolectric tests for the member's collections screen and read-history screen, run against the
 * live server through the inherited get helper. Each test first calls member() to register a fresh
 * member and store it as the logged-in person. It then seeds collections or look logs with plain
 * requests, builds the activity and waits for the asynchronous list loads. Rows, titles and the
 * URLs of the tapped rows are compared with what the server answers when queried directly. Paging
 * ends with the shared assertAFailedPullAndPushEnd check, whose PAGE supplier is read lazily so
 * the live value is seen.
 */
package com.alvanix.dongbeinews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alvanix.dongbeinews.base.ProjectApplication;
import com.alvanix.dongbeinews.fragment.PersonCollectionLiveItemFragment;
import com.alvanix.dongbeinews.fragment.PersonCollectionNewsItemFragment;
import com.alvanix.dongbeinews.fragment.PersonCollectionVideoItemFragment;
import com.alvanix.dongbeinews.http.URL;
import com.alvanix.dongbeinews.modle.NewsBean;
import com.alvanix.dongbeinews.modle.PersonBean;
import com.alvanix.dongbeinews.modle.VideoBean;
import com.alvanix.dongbeinews.view.PersonCollectionActivity;
import com.alvanix.dongbeinews.view.PersonLookListActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class PersonListsTest extends AppTest {

    @Test
    public void collectionsListVideosWithPagingThenLivesAndNews() {
        // A fresh member keeps the lists holding exactly the items seeded below, unaffected by
        // other tests.
        int id = member();
        // Twelve videos (type 1) give a first page of 10 and a second page of 2; one live (type 2,
        // id 3) and one news item (type 3, id 7) follow.
        for (int video = 1; video <= 12; video++) {
            get(URL.Api_CoreCollect_Add + "?MEMBER_ID=" + id + "&COLLECT_TYPE=1&COLLECT_NR_ID=" + video);
        }
        get(URL.Api_CoreCollect_Add + "?MEMBER_ID=" + id + "&COLLECT_TYPE=2&COLLECT_NR_ID=3");
        get(URL.Api_CoreCollect_Add + "?MEMBER_ID=" + id + "&COLLECT_TYPE=3&COLLECT_NR_ID=7");
        // The controller is kept, not just the activity, so the screen can be recreated later in
        // the test.
        ActivityController<PersonCollectionActivity> controller = Robolectric.buildActivity(PersonCollectionActivity.class).setup();
        PersonCollectionActivity screen = controller.get();

        PersonCollectionVideoItemFragment videoItem = fragment(screen.getSupportFragmentManager(), PersonCollectionVideoItemFragment.class);
        View videoPage = videoItem.getView();
        RecyclerView videos = videoPage.findViewById(R.id.rv_list);
        waitFor("the first 10 videos", () -> videos.getAdapter().getItemCount() == 10);
        pushUp((ViewGroup) videoPage.findViewById(R.id.swipe_refresh));
        // Pushing up asks for page 2, whose 2 videos are appended to the first 10, giving 12.
        waitFor("page 2 appended", () -> videos.getAdapter().getItemCount() == 12);
        // Page 2 is fetched directly with the same size of 10. Its index 1 is the twelfth video
        // overall, at adapter position 10 + 1 = 11.
        VideoBean second = new Gson().fromJson(get(URL.Api_CoreCollect_GetMyList + "?member_id=" + id
                + "&collect_type=1&page=2&rows=10"), VideoBean.class);
        View row = row(videos, 11);
        assertEquals(second.getRows().get(1).getTV_LIST_NAME(), ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(second.getRows().get(1).getTV_LIST_ADDRESS_S(), tap(row, R.id.item_click).getStringExtra("url"));
        // The PAGE lambda is evaluated inside the helper, so it sees the value after each pull or
        // push, not a copy taken here.
        assertAFailedPullAndPushEnd((ViewGroup) videoPage.findViewById(R.id.swipe_refresh), () -> videoItem.PAGE);

        ViewPager pager = screen.findViewById(R.id.vp_view);
        // Index 1 of the pager holds the lives page; its fragment only loads after the page is
        // selected.
        pager.setCurrentItem(1);
        PersonCollectionLiveItemFragment livePage = fragment(screen.getSupportFragmentManager(), PersonCollectionLiveItemFragment.class);
        RecyclerView lives = livePage.getView().findViewById(R.id.rv_list);
        waitFor("the live", () -> lives.getAdapter().getItemCount() == 1);
        // The live's URL ends in id=3, the COLLECT_NR_ID seeded for type 2.
        assertTrue(tap(row(lives, 0), R.id.item_click).getStringExtra("url").endsWith("htmlWeb/live.html?id=3"));
        assertAFailedPullAndPushEnd((ViewGroup) livePage.getView().findViewById(R.id.swipe_refresh), () -> livePage.PAGE);

        // Recreated by the system (a rotation), the lives page and then the news page resume with their titles.
        controller.recreate();
        ((ViewPager) controller.get().findViewById(R.id.vp_view)).setCurrentItem(2);
        // After recreate the old activity is gone, so the news fragment is looked up in the new
        // activity's fragment manager.
        PersonCollectionNewsItemFragment newsPage = fragment(controller.get().getSupportFragmentManager(), PersonCollectionNewsItemFragment.class);
        RecyclerView news = newsPage.getView().findViewById(R.id.rv_list);
        waitFor("the news", () -> news.getAdapter().getItemCount() == 1);
        // The trailing "&" pins the id to 7 exactly, so an id such as 70 would not match; the news
        // URL carries more parameters after it.
        assertTrue(tap(row(news, 0), R.id.item_click).getStringExtra("url").contains("htmlWeb/news.html?id=7&"));
        assertAFailedPullAndPushEnd((ViewGroup) newsPage.getView().findViewById(R.id.swipe_refresh), () -> newsPage.PAGE);
    }

    @Test
    public void historyListsTheReadNewsNewestFirstAndAPushPastItsEndAddsNothing() {
        // The look logs are added as 3, 7, 5, so newest-first order puts news 5 on top.
        int id = member();
        get(URL.Api_DmLookLog_Add + "?member_id=" + id + "&look_id=3");
        get(URL.Api_DmLookLog_Add + "?member_id=" + id + "&look_id=7");
        get(URL.Api_DmLookLog_Add + "?member_id=" + id + "&look_id=5");
        PersonLookListActivity screen = Robolectric.buildActivity(PersonLookListActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_list);
        waitFor("the history", () -> list.getAdapter().getItemCount() == 3);
        // Row 0 of the server's own history answer is the reference for the first row on screen.
        NewsBean.RowsBean last = new Gson().fromJson(get(URL.Api_DmLookLog_AppGetDmLookLog + "?member_id=" + id),
                NewsBean.class).getRows().get(0);
        assertEquals(5, last.getNEWS_ID());
        View row = row(list, 0);
        assertEquals(last.getNEWS_TITLE(), ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        // Tapping the row's click area starts the web screen with both the address and the news
        // id.
        Intent web = tap(row, R.id.ll_click);
        assertEquals(last.getNEWS_ADDRESS_S(), web.getStringExtra("url"));
        assertEquals(5, web.getIntExtra("NewsID", 0));

        // PAGE moves to 2 as soon as the push is made, before any answer arrives.
        pushUp((ViewGroup) screen.findViewById(R.id.swipe_refresh));
        assertEquals(2, screen.PAGE);
        // With only 3 entries, page 2 comes back empty, so PAGE is rolled back to 1 and the 3 rows
        // stay unchanged.
        waitFor("the empty page 2 undone", () -> screen.PAGE == 1);
        assertEquals(3, list.getAdapter().getItemCount());
        assertAFailedPullAndPushEnd((ViewGroup) screen.findViewById(R.id.swipe_refresh), () -> screen.PAGE);
    }

    /** Registers a member of this test's own and stores it as a login does; answers its MEMBER_ID. */
    private static int member() {
        // "17" plus nine digits of nanoTime gives an 11-digit phone; floorMod keeps the remainder
        // non-negative, e.g. a nanoTime ending in 123456789 gives 17123456789.
        String tel = String.format("17%09d", Math.floorMod(System.nanoTime(), 1000000000L));
        assertTrue(get(URL.Api_Member_Reg + "?MEMBER_CODE=" + tel + "&MEMBER_PWD=abc123").contains("\"success\":true"));
        PersonBean member = new Gson().fromJson(get(URL.Api_Member_MyInfo + "?usercode=" + tel), PersonBean.class);
        // The stored member carries the registration password, as a logged-in member would.
        member.setMEMBER_PWD("abc123");
        ProjectApplication.getInstance().setPertsonal(member);
        return member.getMEMBER_ID();
    }
}
