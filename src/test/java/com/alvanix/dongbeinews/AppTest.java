package com.alvanix.dongbeinews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvanix.dongbeinews.base.ProjectApplication;
import com.alvanix.dongbeinews.http.OkHttpHelper;
import com.alvanix.dongbeinews.modle.LocalUser;
import com.alvanix.dongbeinews.modle.PersonBean;
import com.alvanix.dongbeinews.view.WebActivity;
import com.alvanix.dongbeinews.widget.ButtonUtils;
import com.google.gson.Gson;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.function.BooleanSupplier;
import java.util.function.IntSupplier;

import newsserver.NewsServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of the app's tests: the stand-in news server runs in process on the port the URL setting names, the
 * process-wide LocalUser state starts empty, and network answers are awaited on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** The demo member of the server's seed data. */
    protected static final String DEMO_TEL = "13800000000";
    protected static final String DEMO_PWD = "123456";

    @Before
    public void startServer() throws Exception {
        NewsServer.ensureStarted();
        // Screens of earlier tests stay registered with the process-wide broadcast manager; start each test without them.
        Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
        LocalUser.LocalCity = "";
        LocalUser.LocalCityID = 0;
        LocalUser.TabNum = 0;
    }

    /** Runs main-looper work until the condition holds, letting network answers arrive; fails after 10 s. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Lets pending answers arrive for a while, for checks that something did not happen. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 700;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** A finger drag on the layout, from fromY to toY in ten steps. */
    protected static void drag(View layout, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            float y = fromY + (toY - fromY) * i / 10;
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 50, toY, 0));
    }

    /** Push to load more: the refresh layout's scroll view at its end, then a drag up by 300 px. */
    protected static void pushUp(ViewGroup refreshLayout) {
        shadowOf(Looper.getMainLooper()).idle();
        ((ScrollView) refreshLayout.getChildAt(0)).scrollTo(0, 100000);
        drag(refreshLayout, 400, 100);
    }

    /** Runs the action with the news server out of reach, as on a lost connection, and lets the failures arrive. */
    protected static void offline(Runnable action) {
        try {
            Field client = OkHttpHelper.class.getDeclaredField("mClient");
            client.setAccessible(true);
            List<Interceptor> interceptors = ((OkHttpClient) client.get(OkHttpHelper.getInstance())).interceptors();
            Interceptor cut = chain -> {
                throw new IOException("offline");
            };
            interceptors.add(cut);
            try {
                action.run();
            } finally {
                interceptors.remove(cut);
            }
            settle();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** A pull and then a push on a list's refresh layout with the server out of reach: each one ends (its spinner
     * stops and the layout takes the next gesture), the rows stay, and the page is back at 1, so the next push asks
     * for page 2 again. */
    protected static void assertAFailedPullAndPushEnd(ViewGroup refreshLayout, IntSupplier page) {
        RecyclerView rows = refreshLayout.findViewById(R.id.rv_list);
        int shown = rows.getAdapter().getItemCount();
        offline(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            ((ScrollView) refreshLayout.getChildAt(0)).scrollTo(0, 0);
            drag(refreshLayout, 20, 320);
        });
        assertEquals(refreshLayout.getContext().getString(R.string.Refresh),
                ((TextView) refreshLayout.findViewById(R.id.text_view)).getText().toString());
        assertEquals(View.GONE, refreshLayout.findViewById(R.id.pb_view).getVisibility());
        assertEquals(shown, rows.getAdapter().getItemCount());

        offline(() -> pushUp(refreshLayout));
        assertEquals(refreshLayout.getContext().getString(R.string.LoadMore),
                ((TextView) refreshLayout.findViewById(R.id.footer_text_view)).getText().toString());
        assertEquals(View.GONE, refreshLayout.findViewById(R.id.footer_pb_view).getVisibility());
        assertEquals(1, page.getAsInt());
        assertEquals(shown, rows.getAdapter().getItemCount());
    }

    /** How many receivers of this screen's inner classes the app's local broadcast manager holds. */
    protected static int receivers(Class<?> screen) {
        try {
            Field registered = LocalBroadcastManager.class.getDeclaredField("mReceivers");
            registered.setAccessible(true);
            int count = 0;
            for (Object receiver : ((Map<?, ?>) registered.get(LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()))).keySet()) {
                if (receiver.getClass().getEnclosingClass() == screen) {
                    count++;
                }
            }
            return count;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** The row view at a position, once the list is laid out at its full height. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The view of the page of this type that the fragment manager holds. */
    protected static View page(FragmentManager manager, Class<? extends Fragment> type) {
        return fragment(manager, type).getView();
    }

    /** The page of this type that the fragment manager holds. */
    protected static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** Taps a row's view that opens WebActivity and answers its intent. Rows drop a second tap on the same id
     * within 1 s (ButtonUtils), so a tap elsewhere goes first. */
    protected static Intent tap(View row, int id) {
        ButtonUtils.isFastDoubleClick(View.NO_ID);
        row.findViewById(id).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Stores the demo member as a login does, read from the server's Member/MyInfo. */
    protected static PersonBean logIn() {
        PersonBean member = new Gson().fromJson(get(com.alvanix.dongbeinews.http.URL.Api_Member_MyInfo
                + "?usercode=" + DEMO_TEL), PersonBean.class);
        member.setMEMBER_PWD(DEMO_PWD);
        ProjectApplication.getInstance().setPertsonal(member);
        return member;
    }

    /** A plain GET on the server, for checking its state from a test. */
    protected static String get(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream();
                 Scanner scanner = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A")) {
                return scanner.hasNext() ? scanner.next() : "";
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
