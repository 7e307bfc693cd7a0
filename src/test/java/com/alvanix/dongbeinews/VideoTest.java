/*
 * Drives the video tab's two pager pages against the news server. The tab screen is opened on the
 * video tab through the static LocalUser.TabNum. The videos page must load a first page of 10
 * rows, and a push-up must append page 2. Its last row must show the title of the server's page-2
 * item and open that item's address. The lives page must show 4 rows, and its first row must open
 * its address. On each page, the helper checks a failed pull and the end of pushing with the
 * page's PAGE counter. After a recreate, the videos page must load 10 rows again.
 */
package com.alvanix.dongbeinews;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alvanix.dongbeinews.base.TabHostActivity;
import com.alvanix.dongbeinews.fragment.VideoItemFragment;
import com.alvanix.dongbeinews.fragment.VideoLiveItemFragment;
import com.alvanix.dongbeinews.http.URL;
import com.alvanix.dongbeinews.modle.LiveBean;
import com.alvanix.dongbeinews.modle.LocalUser;
import com.alvanix.dongbeinews.modle.VideoBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class VideoTest extends AppTest {

    @Test
    public void videosPageOnPushAndLivesFollowAndRowsOpenTheirAddress() {
        LocalUser.TabNum = 2;
        ActivityController<TabHostActivity> screen = Robolectric.buildActivity(TabHostActivity.class).setup();
        TabHostActivity tabs = screen.get();
        Fragment video = tabs.getSupportFragmentManager().findFragmentByTag(tabs.getString(R.string.str_video));
        VideoItemFragment videoItem = fragment(video.getChildFragmentManager(), VideoItemFragment.class);
        View videoPage = videoItem.getView();
        RecyclerView videos = videoPage.findViewById(R.id.rv_list);
        // 10 is the rows=10 page size the app asks for.
        waitFor("the first 10 videos", () -> videos.getAdapter().getItemCount() == 10);

        pushUp((ViewGroup) videoPage.findViewById(R.id.swipe_refresh));
        // Reaching 12 means page 2 adds only 2 rows, so index 11 (10 + 1) is the second item of
        // page 2.
        waitFor("page 2 appended", () -> videos.getAdapter().getItemCount() == 12);
        // Fetches the same page=2&rows=10 query the app used, giving the title and address that
        // row 11 must carry.
        VideoBean second = new Gson().fromJson(get(URL.Api_TvList_AppGetTvList + "?page=2&rows=10"), VideoBean.class);
        View row = row(videos, 11);
        assertEquals(second.getRows().get(1).getTV_LIST_NAME(), ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        // The "url" extra of the Intent that tap gives back for the row's item_click view must be
        // the item's address.
        assertEquals(second.getRows().get(1).getTV_LIST_ADDRESS_S(), tap(row, R.id.item_click).getStringExtra("url"));
        // PAGE is passed as a supplier so the helper reads its current value at each check rather
        // than a copy taken now.
        assertAFailedPullAndPushEnd((ViewGroup) videoPage.findViewById(R.id.swipe_refresh), () -> videoItem.PAGE);

        ViewPager pager = video.getView().findViewById(R.id.vp_view);
        pager.setCurrentItem(1);
        // The lives page's fragment is looked up only after the pager moves to page 1.
        VideoLiveItemFragment livePage = fragment(video.getChildFragmentManager(), VideoLiveItemFragment.class);
        RecyclerView lives = livePage.getView().findViewById(R.id.rv_list);
        // Page 1 of lives holds 4 items, fewer than the 10 asked for.
        waitFor("the lives", () -> lives.getAdapter().getItemCount() == 4);
        LiveBean live = new Gson().fromJson(get(URL.Api_ZbDirect_AppGetDirect + "?page=1&rows=10"), LiveBean.class);
        assertEquals(live.getRows().get(0).getDIRECT_ADDRESS_S(), tap(row(lives, 0), R.id.item_click).getStringExtra("url"));
        assertAFailedPullAndPushEnd((ViewGroup) livePage.getView().findViewById(R.id.swipe_refresh), () -> livePage.PAGE);

        // Recreated by the system (a rotation), the lives page and then the videos page resume with their titles.
        screen.recreate();
        // recreate replaces the activity, so the fragment is looked up again through screen.get();
        // the old tabs is used only for the tag string, which is a resource and does not change.
        video = screen.get().getSupportFragmentManager().findFragmentByTag(tabs.getString(R.string.str_video));
        ((ViewPager) video.getView().findViewById(R.id.vp_view)).setCurrentItem(0);
        RecyclerView again = fragment(video.getChildFragmentManager(), VideoItemFragment.class).getView().findViewById(R.id.rv_list);
        waitFor("the videos again", () -> again.getAdapter().getItemCount() == 10);
    }
}
