/*
 * Robolectric tests of the questions tab in TabHostActivity against the live server. They cover
 * the banner, the first page and a pushed next page, and reloads started by LOCAL_QUESTION local
 * broadcasts, including the receiver count before and after the screen is destroyed. They also
 * cover photo taps opening the preview, a photo grid cleared when its holder is rebound, and the
 * add button sending a logged-out user to login. Page sizes are taken from the server's own
 * answers, so the expected counts follow whatever questions it holds.
 */
package com.alvanix.dongbeinews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;

import com.alvanix.dongbeinews.base.TabHostActivity;
import com.alvanix.dongbeinews.fragment.QuestionFragment;
import com.alvanix.dongbeinews.http.URL;
import com.alvanix.dongbeinews.modle.LocalUser;
import com.alvanix.dongbeinews.view.LoginActivity;
import com.alvanix.dongbeinews.view.QuestionAddActivity;
import com.google.gson.JsonParser;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class QuestionFragmentTest extends AppTest {

    private static QuestionFragment questions(TabHostActivity tabs) {
        // The tab host keeps the questions fragment under the str_question string as its tag.
        return (QuestionFragment) tabs.getSupportFragmentManager().findFragmentByTag(tabs.getString(R.string.str_question));
    }

    private static TabHostActivity questionsTab() {
        // TabNum = 1 must be set before building, so the host opens on the questions tab.
        LocalUser.TabNum = 1;
        return Robolectric.buildActivity(TabHostActivity.class).setup().get();
    }

    private static RecyclerView list(QuestionFragment fragment) {
        return fragment.getView().findViewById(R.id.rv_list);
    }

    private static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    @Test
    public void bannerAndQuestionsShowAndPushLoadsTheNextPage() {
        // The server's total decides the expected counts, since other tests keep adding questions.
        int total = JsonParser.parseString(get(URL.Api_PalRelease_AppGetPalRelease + "?page=1&rows=1000"))
                .getAsJsonObject().getAsJsonArray("rows").size();
        TabHostActivity tabs = questionsTab();
        QuestionFragment fragment = questions(tabs);
        View banner = fragment.getView().findViewById(R.id.banner);
        waitFor("the banner", () -> banner.getVisibility() == View.VISIBLE);
        ViewPager pages = (ViewPager) ((ViewGroup) banner).getChildAt(0);
        assertEquals(2, pages.getAdapter().getCount());
        RecyclerView list = list(fragment);
        // Page 1 holds at most 10 rows; with 7 questions it shows 7.
        waitFor("page 1", () -> count(list) == Math.min(10, total));

        pushUp((ViewGroup) fragment.getView().findViewById(R.id.swipe_refresh));
        // PAGE moves to 2 as soon as the push is made, before the answer arrives.
        assertEquals(2, fragment.PAGE);
        // With 10 or fewer questions, page 2 is empty and PAGE rolls back to 1. For example, 14
        // questions give PAGE 2 and 14 rows, while 7 give PAGE 1 and 7 rows.
        int page = total > 10 ? 2 : 1;
        waitFor("page 2 answered", () -> fragment.PAGE == page && count(list) == Math.min(20, total));
        assertAFailedPullAndPushEnd((ViewGroup) fragment.getView().findViewById(R.id.swipe_refresh), () -> fragment.PAGE);
    }

    @Test
    public void eachReloadBroadcastReloadsPageOneOnceAndTheClosedScreenHearsNone() {
        // Questions are seeded until page 2 has rows, so that page 1 is full and a push really
        // appends.
        while (JsonParser.parseString(get(URL.Api_PalRelease_AppGetPalRelease + "?page=2&rows=10"))
                .getAsJsonObject().getAsJsonArray("rows").size() == 0) {
            get(URL.Api_PalRelease_Add + "?PLATE_ID=81&MEMBER_CODE=" + DEMO_TEL + "&RELEASE_TITLE=" + System.nanoTime()
                    + "&RELEASE_NR=1&RELEASE_PICTURE=upload/release/seed1.jpg");
        }
        LocalUser.TabNum = 1;
        ActivityController<TabHostActivity> screen = Robolectric.buildActivity(TabHostActivity.class).setup();
        QuestionFragment fragment = questions(screen.get());
        RecyclerView list = list(fragment);
        waitFor("page 1", () -> count(list) == 10);
        pushUp((ViewGroup) fragment.getView().findViewById(R.id.swipe_refresh));
        waitFor("page 2 appended", () -> count(list) > 10);
        // Two reload broadcasts are sent, each with the Question bundle extra and half a second of
        // looper time.
        for (int i = 0; i < 2; i++) {
            Intent reload = new Intent(LocalUser.LOCAL_QUESTION);
            reload.putExtra("Question", new Bundle());
            LocalBroadcastManager.getInstance(screen.get()).sendBroadcast(reload);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        // The list is fetched again, since a reload could replace its contents; it must be back to
        // exactly the 10 rows of page 1.
        waitFor("page 1 again", () -> count(list(fragment)) == 10);
        assertEquals(1, fragment.PAGE);
        assertEquals(JsonParser.parseString(get(URL.Api_PalRelease_AppGetPalRelease + "?page=1&rows=10")).getAsJsonObject()
                        .getAsJsonArray("rows").get(0).getAsJsonObject().get("RELEASE_TITLE").getAsString(),
                ((TextView) row(list(fragment), 0).findViewById(R.id.tv_wen_title)).getText().toString());
        // A single item decoration after two reloads shows that reloading does not stack
        // decorations.
        assertEquals(1, list(fragment).getItemDecorationCount());
        // Exactly one receiver is registered while the screen lives, and none after destroy.
        assertEquals(1, receivers(QuestionFragment.class));
        screen.destroy();
        assertEquals(0, receivers(QuestionFragment.class));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void photoTapPreviewsAndAddAsksForLoginFirst() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TabHostActivity tabs = questionsTab();
        QuestionFragment fragment = questions(tabs);
        RecyclerView list = list(fragment);
        waitFor("questions", () -> count(list) > 0);
        ViewGroup photos = null;
        // The first row whose photo grid has children is used; the test needs at least one
        // question with photos on the server.
        for (int i = 0; i < count(list) && photos == null; i++) {
            ViewGroup grid = row(list, i).findViewById(R.id.npl_item_moment_photos);
            photos = grid.getChildCount() > 0 ? grid : null;
        }
        assertNotNull("a question with photos", photos);
        photos.getChildAt(0).performClick();
        Intent preview = shadowOf(tabs).getNextStartedActivity();
        assertEquals(BGAPhotoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The photo row's holder bound again to a question without photos shows none.
        int plain = 0;
        while (((ViewGroup) row(list, plain).findViewById(R.id.npl_item_moment_photos)).getChildCount() > 0) {
            plain++;
        }
        ((RecyclerView.Adapter) list.getAdapter()).bindViewHolder(list.findContainingViewHolder(photos), plain);
        assertEquals(0, photos.getChildCount());

        View add = ((ViewGroup) fragment.getView().findViewById(R.id.titleBar)).getChildAt(2);
        add.performClick();
        // With no member logged in, the add button opens login instead of the add screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
        logIn();
        add.performClick();
        assertEquals(QuestionAddActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
    }
}
