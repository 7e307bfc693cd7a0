/*
 * Exercises the news page screen against the news server, mostly as member 1 after logIn. screen
 * builds the activity from a news id and a comment flag, and open returns just the activity. The
 * helpers read and prepare server state: the visit count on the page and the collect and like
 * states. They also count the bitmaps drawn by the like burst, read the page's ClientUser bridge
 * by reflection, send raw touches and find the comment dialog. The tests cover visit logging, the
 * collect and like toggles with the burst during a press, the stopping of that burst on cancel or
 * on destroy, the comment posting and share flows, closed comments, and logged-out refusals.
 */
package com.alvanix.dongbeinews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.alvanix.dongbeinews.http.URL;
import com.alvanix.dongbeinews.view.WebNewsActivity;
import com.alvanix.dongbeinews.widget.KeyMapDailog;
import com.alvanix.dongbeinews.widget.X5WebView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sum.slike.SuperLikeLayout;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class WebNewsActivityTest extends AppTest {

    private static String page(int id) {
        // For id 11 this gives URL.root + "htmlWeb/news.html?id=11&share=1", the address the
        // screen must load.
        return URL.root + "htmlWeb/news.html?id=" + id + "&share=1";
    }

    private static WebNewsActivity open(int id, int commentIs) {
        return screen(id, commentIs).get();
    }

    /**
     * Returns the controller, not just the activity, so a test can drive later lifecycle steps
     * such as pause, stop and destroy.
     */
    private static ActivityController<WebNewsActivity> screen(int id, int commentIs) {
        // LOOK_ID travels as a String and NEWS_COMMENT_IS as an int; a value of 1 closes comments,
        // as closedCommentsOpenNoDialog shows.
        Intent intent = new Intent().putExtra("url", page(id)).putExtra("LOOK_ID", String.valueOf(id))
                .putExtra("LOOK_TYPE", "1").putExtra("NEWS_COMMENT_IS", commentIs);
        return Robolectric.buildActivity(WebNewsActivity.class, intent).setup();
    }

    /** Counts the bitmaps that the like burst takes from now on. */
    private static AtomicInteger countBurst(WebNewsActivity activity) {
        AtomicInteger bitmaps = new AtomicInteger();
        ((SuperLikeLayout) activity.findViewById(R.id.super_like_layout)).setProvider(() -> {
            bitmaps.incrementAndGet();
            return Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        });
        return bitmaps;
    }

    private static void assertBurstStopped(AtomicInteger bitmaps) {
        // The count is read between two settles; an unchanged count across the second settle means
        // no burst is still drawing.
        settle();
        int launched = bitmaps.get();
        settle();
        assertEquals("no burst after the press ended", launched, bitmaps.get());
    }

    private static WebView web(WebNewsActivity activity) {
        return (WebView) ((X5WebView) activity.findViewById(R.id.web_filechooser)).getView();
    }

    private static int icon(View view) {
        // The resource id the drawable was created from tells which icon variant is showing.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    private static int reads(int id) {
        // Takes the number after "阅读 " in the served page; "阅读 37" gives 37, and a page without it
        // fails the test.
        Matcher m = Pattern.compile("阅读 (\\d+)").matcher(get(page(id)));
        assertTrue(m.find());
        return Integer.parseInt(m.group(1));
    }

    /** Collect or like state of member 1 on the news, type 3 as the screen asks. */
    private static boolean state(String info, String kind, int id) {
        // For collect on news 11 the query is info +
        // "?member_id=1&collect_type=3&collect_nr_id=11"; it is on when the reply contains
        // "nowType":true.
        return get(info + "?member_id=1&" + kind + "_type=3&" + kind + "_nr_id=" + id).contains("\"nowType\":true");
    }

    private static void makeOn(String info, String add, String kind, int id) {
        // Adds only when the state is off, so each run starts from the on state whatever earlier
        // runs left.
        if (!state(info, kind, id)) {
            get(add + "?member_id=1&" + kind + "_type=3&" + kind + "_nr_id=" + id);
        }
    }

    private static JsonObject userData(WebView web) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface("ClientUser");
        // getDeclaredMethod and setAccessible let the test call getUserData on the bridge object
        // even when the method is not public.
        Method method = bridge.getClass().getDeclaredMethod("getUserData");
        method.setAccessible(true);
        return JsonParser.parseString((String) method.invoke(bridge)).getAsJsonObject();
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now; the point 10,10 lies inside the view, and 0 is
        // the meta state.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
    }

    private static KeyMapDailog commentDialog(WebNewsActivity activity) {
        // Idling first lets a dialog shown through a fragment transaction attach before the
        // search; null means no dialog is showing.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof KeyMapDailog) {
                return (KeyMapDailog) f;
            }
        }
        return null;
    }

    @Test
    public void loggedInReaderIsRecordedAndTogglesCollectAndLikeWithTheBurstWhilePressed() {
        logIn();
        // The count is read before the screen opens so the visit's effect can be seen as exactly
        // +1.
        int before = reads(11);
        makeOn(URL.Api_CoreCollect_Info, URL.Api_CoreCollect_Add, "collect", 11);
        makeOn(URL.Api_CoreSupport_Info, URL.Api_CoreSupport_Add, "support", 11);
        WebNewsActivity activity = open(11, 0);
        assertEquals(page(11), shadowOf(web(activity)).getLastLoadedUrl());
        waitFor("the visit recorded", () -> reads(11) == before + 1);
        // "[,}]" after 11 keeps the match from passing on ids such as 110.
        assertTrue(get(URL.Api_DmLookLog_AppGetDmLookLog + "?member_id=1").matches("(?s).*\"NEWS_ID\":11[,}].*"));

        View collect = activity.findViewById(R.id.iv_soucang);
        // makeOn left the news collected, so the filled icon must appear first; the click must
        // then uncollect it on screen and on the server.
        waitFor("collected icon", () -> icon(collect) == R.mipmap.news_love_tabbar1);
        collect.performClick();
        waitFor("uncollected icon", () -> icon(collect) == R.mipmap.news_love_tabbar);
        assertFalse(state(URL.Api_CoreCollect_Info, "collect", 11));

        View like = activity.findViewById(R.id.iv_dianzan);
        // Counting starts before the liked state arrives, so any burst from here on is seen.
        AtomicInteger bitmaps = countBurst(activity);
        waitFor("liked icon", () -> icon(like) == R.mipmap.news_zan1);
        // A down and up on news that is already liked must unlike it and draw no burst.
        touch(like, MotionEvent.ACTION_DOWN);
        touch(like, MotionEvent.ACTION_UP);
        waitFor("unliked icon", () -> icon(like) == R.mipmap.news_zan);
        assertFalse(state(URL.Api_CoreSupport_Info, "support", 11));
        assertEquals("no burst while already liked", 0, bitmaps.get());

        // On unliked news the press switches the icon at once and bursts while held; the like
        // reaches the server only after the release.
        touch(like, MotionEvent.ACTION_DOWN);
        assertEquals(R.mipmap.news_zan1, icon(like));
        waitFor("the burst while pressed", () -> bitmaps.get() > 0);
        touch(like, MotionEvent.ACTION_UP);
        waitFor("liked on the server", () -> state(URL.Api_CoreSupport_Info, "support", 11));
        waitFor("liked icon", () -> icon(like) == R.mipmap.news_zan1);
    }

    @Test
    public void aPressThatIsCancelledOrOutlivedByTheScreenStopsItsBurst() {
        logIn();
        // News 14 must start unliked for the press to be a liking press.
        assertFalse(state(URL.Api_CoreSupport_Info, "support", 14));
        ActivityController<WebNewsActivity> screen = screen(14, 0);
        View like = screen.get().findViewById(R.id.iv_dianzan);
        AtomicInteger bitmaps = countBurst(screen.get());
        settle();
        touch(like, MotionEvent.ACTION_DOWN);
        waitFor("the burst while pressed", () -> bitmaps.get() > 0);
        // A cancelled press must stop the burst and send no like.
        touch(like, MotionEvent.ACTION_CANCEL);
        assertBurstStopped(bitmaps);
        assertFalse("a cancelled press likes nothing", state(URL.Api_CoreSupport_Info, "support", 14));

        // The count before the second press is the baseline, so only the new burst is awaited.
        int before = bitmaps.get();
        touch(like, MotionEvent.ACTION_DOWN);
        waitFor("the burst while pressed", () -> bitmaps.get() > before);
        // The screen is destroyed while the press is still held; the burst must not outlive it.
        screen.pause().stop().destroy();
        assertBurstStopped(bitmaps);
    }

    @Test
    public void commentGoesToThePageAndShareOpensTheChooser() throws Exception {
        logIn();
        WebNewsActivity activity = open(12, 0);
        WebView web = web(activity);
        // Starting a page from another site must make the bridge report result "false" and no
        // userId; starting this news page must give member 1's data.
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://elsewhere.example/a.html", null);
        JsonObject elsewhere = userData(web);
        assertEquals("another site's page gets no member", "false", elsewhere.get("result").getAsString());
        assertNull(elsewhere.get("userId"));
        shadowOf(web).getWebViewClient().onPageStarted(web, page(12), null);
        JsonObject user = userData(web);
        assertEquals("true", user.get("result").getAsString());
        assertEquals("1", user.get("userId").getAsString());
        assertEquals("东北网友", user.get("userNC").getAsString());

        activity.findViewById(R.id.tv_pinglun).performClick();
        KeyMapDailog dialog = commentDialog(activity);
        // The nanoTime suffix makes the text unique, so the regex can only match this run's
        // comment.
        String text = "写得好" + System.nanoTime();
        ((EditText) dialog.getView().findViewById(R.id.et_content)).setText(text);
        dialog.getView().findViewById(R.id.btn_send).performClick();
        waitFor("the comment accepted", () -> ShadowToast.showedToast("评论发布成功"));
        // The page the server sends must list the comment under the member's nickname.
        assertTrue(get(page(12)).matches("(?s).*<b>东北网友</b> <span class=\"m\">[^<]*</span><br>" + text + "</li>.*"));
        // After the comment is posted, the web view must be reloaded exactly once.
        assertEquals(1, shadowOf(web).getReloadInvocations());

        // Finishing the page load must leave the web view enabled for touches.
        shadowOf(web).getWebViewClient().onPageFinished(web, page(12));
        assertTrue("the page takes touches again once loaded", activity.findViewById(R.id.web_filechooser).isEnabled());
        activity.findViewById(R.id.iv_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps an ACTION_SEND whose text must include the news address.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(page(12)));
    }

    @Test
    public void closedCommentsOpenNoDialog() {
        logIn();
        // A comment flag of 1 means comments are closed, so the tap must only toast.
        WebNewsActivity activity = open(2, 1);
        activity.findViewById(R.id.tv_pinglun).performClick();
        assertTrue(ShadowToast.showedToast("评论已关闭"));
        assertNull(commentDialog(activity));
    }

    @Test
    public void loggedOutButtonsOnlyAskToLogIn() throws Exception {
        // Read while logged out, the count must not move after the screen opens.
        int before = reads(13);
        WebNewsActivity activity = open(13, 0);
        assertEquals("false", userData(web(activity)).get("result").getAsString());
        activity.findViewById(R.id.iv_soucang).performClick();
        assertTrue(ShadowToast.showedToast("请登录后在操作"));
        // Clearing the toasts keeps the second check from passing on the first toast.
        ShadowToast.reset();
        activity.findViewById(R.id.iv_dianzan).performClick();
        assertTrue(ShadowToast.showedToast("请登录后在操作"));
        activity.findViewById(R.id.tv_pinglun).performClick();
        assertNull(commentDialog(activity));
        // Settling gives any visit request time to reach the server before the count is compared.
        settle();
        assertEquals("no visit recorded", before, reads(13));
    }
}
