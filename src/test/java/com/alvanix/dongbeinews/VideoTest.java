package com.alvanix.dongbeinews;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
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
import com.alvanix.dongbeinews.view.WebActivity;
import com.alvanix.dongbeinews.widget.ButtonUtils;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class VideoTest extends AppTest {

    @Test
    public void videosPageOnPushAndLivesFollowAndRowsOpenTheirAddress() {
        LocalUser.TabNum = 2;
        TabHostActivity tabs = Robolectric.buildActivity(TabHostActivity.class).setup().get();
        Fragment video = tabs.getSupportFragmentManager().findFragmentByTag(tabs.getString(R.string.str_video));
        View videoPage = page(video, VideoItemFragment.class);
        RecyclerView videos = videoPage.findViewById(R.id.rv_list);
        waitFor("the first 10 videos", () -> videos.getAdapter().getItemCount() == 10);

        pushUp(videoPage);
        waitFor("page 2 appended", () -> videos.getAdapter().getItemCount() == 12);
        VideoBean second = new Gson().fromJson(get(URL.Api_TvList_AppGetTvList + "?page=2&rows=10"), VideoBean.class);
        View row = row(videos, 11);
        assertEquals(second.getRows().get(1).getTV_LIST_NAME(), ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(second.getRows().get(1).getTV_LIST_ADDRESS_S(), tap(row));

        ViewPager pager = video.getView().findViewById(R.id.vp_view);
        pager.setCurrentItem(1);
        RecyclerView lives = page(video, VideoLiveItemFragment.class).findViewById(R.id.rv_list);
        waitFor("the lives", () -> lives.getAdapter().getItemCount() == 4);
        LiveBean live = new Gson().fromJson(get(URL.Api_ZbDirect_AppGetDirect + "?page=1&rows=10"), LiveBean.class);
        assertEquals(live.getRows().get(0).getDIRECT_ADDRESS_S(), tap(row(lives, 0)));
    }

    private static View page(Fragment host, Class<?> type) {
        for (Fragment f : host.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Rows drop a second tap on the same id within 1 s (ButtonUtils), so a tap elsewhere goes first. */
    private static String tap(View row) {
        ButtonUtils.isFastDoubleClick(View.NO_ID);
        row.findViewById(R.id.item_click).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("url");
    }

    /** Scrolls the page to its end and drags up by 300 px on the refresh layout. */
    private static void pushUp(View page) {
        ViewGroup layout = page.findViewById(R.id.swipe_refresh);
        ((ScrollView) layout.getChildAt(0)).fullScroll(View.FOCUS_DOWN);
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        for (int y = 380; y >= 100; y -= 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 100, 0));
    }
}
