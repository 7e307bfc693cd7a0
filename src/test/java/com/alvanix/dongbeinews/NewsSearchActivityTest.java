/*
 * Drives NewsSearchActivity against the test server. Logged in, it loads six hot words and the
 * member's history, deletes a history row with a tap, searches a history word and a typed one,
 * records the typed word first on the server, opens a result in WebActivity and clears all
 * history. Logged out, an empty search pages 20 rows at a time: a push adds page 2, an empty page
 * 3 drops back to 2, and a new search starts over at page 1 before the offline checks. history()
 * reads the server directly, so each step is checked there too.
 */
package com.alvanix.dongbeinews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvanix.dongbeinews.http.URL;
import com.alvanix.dongbeinews.modle.LocalUser;
import com.alvanix.dongbeinews.view.NewsSearchActivity;
import com.alvanix.dongbeinews.view.WebActivity;
import com.alvanix.dongbeinews.widget.ButtonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NewsSearchActivityTest extends AppTest {

    /** Member 1's search words on the server, newest first. */
    private static List<String> history() {
        List<String> words = new ArrayList<>();
        // rows=100 takes member 1's whole history in one page.
        for (JsonElement row : JsonParser.parseString(get(URL.Api_CoreSearch_AppMyList + "?member_id=1&page=1&rows=100"))
                .getAsJsonObject().getAsJsonArray("rows")) {
            words.add(row.getAsJsonObject().get("SEARCH_WORD").getAsString());
        }
        return words;
    }

    private static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    /** The text field of the screen's search view. */
    private static EditText searchBox(NewsSearchActivity activity) {
        // The field is found as the first EditText child of the search view, since the test has no
        // id for it.
        ViewGroup searchView = activity.findViewById(R.id.search_view);
        for (int i = 0; i < searchView.getChildCount(); i++) {
            if (searchView.getChildAt(i) instanceof EditText) {
                return (EditText) searchView.getChildAt(i);
            }
        }
        throw new AssertionError("no search box");
    }

    private static void search(NewsSearchActivity activity, String word) {
        EditText field = searchBox(activity);
        field.setText(word);
        // The search runs on the IME search action with the text just set as its word.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void hotWordsHistorySearchRecordAndDeletes() throws Exception {
        // Two words are added straight on the server; 长白山 goes second, so it is the newest.
        logIn();
        get(URL.Api_CoreSearch_Add + "?member_id=1&search_word=" + URLEncoder.encode("大米", "UTF-8"));
        get(URL.Api_CoreSearch_Add + "?member_id=1&search_word=" + URLEncoder.encode("长白山", "UTF-8"));
        // Counts below are relative to this size, since the history may already hold seed words.
        int mine = history().size();
        NewsSearchActivity activity = Robolectric.buildActivity(NewsSearchActivity.class).setup().get();
        RecyclerView hot = activity.findViewById(R.id.rv_hot);
        RecyclerView record = activity.findViewById(R.id.rv_record);
        RecyclerView list = activity.findViewById(R.id.rv_list);
        waitFor("hot words", () -> count(hot) == 6);
        waitFor("my history", () -> count(record) == mine);

        // Both rows are taken before the delete, so next still refers to the view that showed 大米.
        View newest = row(record, 0);
        View next = row(record, 1);
        assertEquals("长白山", ((TextView) newest.findViewById(R.id.tv_title)).getText().toString());
        newest.findViewById(R.id.iv_del).performClick();
        // The row leaves the list at once, before the server answers.
        assertEquals(mine - 1, count(record));
        // Taps before the list is laid out again: the deleted row takes none, the next one searches its own word.
        ButtonUtils.isFastDoubleClick(View.NO_ID);
        newest.findViewById(R.id.iv_del).performClick();
        assertEquals(mine - 1, count(record));
        next.findViewById(R.id.tv_title).performClick();
        assertEquals("大米", searchBox(activity).getText().toString());
        waitFor("the word deleted on the server", () -> !history().contains("长白山"));
        // Waits out pending requests, so a stray second delete would already have reached the
        // server when 大米 is checked.
        settle();
        assertTrue(history().contains("大米"));

        search(activity, "冰雪");
        // 冰雪 matches three news items on the test server.
        waitFor("results", () -> count(list) == 3);
        // Results replace the panel of hot words and history.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_show).getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
        waitFor("the word recorded", () -> "冰雪".equals(history().get(0)));

        row(list, 0).findViewById(R.id.item_click).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(URL.root + "htmlWeb/news.html?id=5&share=1", web.getStringExtra("url"));

        activity.findViewById(R.id.tv_del_all).performClick();
        waitFor("history emptied", () -> count(record) == 0);
        assertTrue(history().isEmpty());
    }

    @Test
    public void loggedOutSearchPagesOnPushAnEmptyPageUndoesTheStepAndANewSearchStartsOver() {
        NewsSearchActivity activity = Robolectric.buildActivity(NewsSearchActivity.class).setup().get();
        // The logged-out list is asked for by the located city, so the test waits for its id and
        // sends the server the same query to learn how many rows exist.
        waitFor("the city located", () -> LocalUser.LocalCityID != 0);
        int total = JsonParser.parseString(get(URL.Api_News_AppList + "?page=1&rows=100&search_name=&pack_id=0&region_id="
                + LocalUser.LocalCityID)).getAsJsonObject().getAsJsonArray("rows").size();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        search(activity, "");
        // Pages hold 20 rows, and min covers a city with fewer: a total of 35 gives 20 after page
        // 1 and 35 after page 2.
        waitFor("page 1", () -> count(list) == Math.min(20, total));

        pushUp((ViewGroup) activity.findViewById(R.id.swipe_refresh));
        waitFor("page 2", () -> count(list) == Math.min(40, total));
        assertEquals(2, activity.PAGE);
        pushUp((ViewGroup) activity.findViewById(R.id.swipe_refresh));
        // PAGE is raised as the push starts, before the answer.
        assertEquals(3, activity.PAGE);
        waitFor("the empty page 3 undone", () -> activity.PAGE == 2);
        // The undone page added no rows.
        assertEquals(Math.min(40, total), count(list));

        search(activity, "冰雪");
        waitFor("a new search starting the list over", () -> count(list) == 3);
        // A new search resets the page to 1 whatever page the last one reached.
        assertEquals(1, activity.PAGE);
        assertAFailedPullAndPushEnd((ViewGroup) activity.findViewById(R.id.swipe_refresh), () -> activity.PAGE);
    }
}
