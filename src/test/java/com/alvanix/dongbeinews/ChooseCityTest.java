/*
 * Checks the city chooser end to end against the test server. Home starts on 吉林市, whose categories
 * include 江城; a tap on the city label opens SelectCityActivity, and picking row 1 (长春市) stores the
 * name and finishes the chooser. Home then resolves the name to 220100, shows it on the label and
 * reloads five categories without 江城.
 */
package com.alvanix.dongbeinews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alvanix.dongbeinews.base.ProjectApplication;
import com.alvanix.dongbeinews.base.TabHostActivity;
import com.alvanix.dongbeinews.modle.LocalUser;
import com.alvanix.dongbeinews.view.SelectCityActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ChooseCityTest extends AppTest {

    @Test
    public void theChosenCityIsStoredResolvedAndHomeReloads() {
        // Set before the screen is built, so home starts from this city instead of locating one.
        LocalUser.LocalCity = "吉林市";
        LocalUser.LocalCityID = 220200;
        TabHostActivity tabs = Robolectric.buildActivity(TabHostActivity.class).setup().get();
        View home = LocateCityTest.home(tabs);
        waitFor("吉林市's categories", () -> LocateCityTest.titles(home).contains("江城"));
        TextView label = home.findViewById(R.id.tv_local);
        assertEquals("吉林市", label.getText().toString());

        label.performClick();
        Intent next = shadowOf(tabs).getNextStartedActivity();
        assertEquals(SelectCityActivity.class.getName(), next.getComponent().getClassName());
        SelectCityActivity select = Robolectric.buildActivity(SelectCityActivity.class, next).setup().get();
        ListView cities = select.findViewById(R.id.lv_city);
        assertEquals("长春市", cities.getItemAtPosition(1));
        cities.performItemClick(null, 1, cities.getItemIdAtPosition(1));
        assertTrue(select.isFinishing());
        assertEquals("长春市", ProjectApplication.getInstance().getCity());

        // Resolving the chosen name goes through the server, so it is awaited rather than asserted
        // at once.
        waitFor("the chosen city resolved", () -> "长春市".equals(LocalUser.LocalCity));
        assertEquals(220100, LocalUser.LocalCityID);
        // Runs main-looper tasks due within the next 500 ms, after which the label shows the new
        // name.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("长春市", label.getText().toString());
        waitFor("长春市's categories", () -> LocateCityTest.titles(home).size() == 5);
        assertFalse(LocateCityTest.titles(home).contains("江城"));
    }
}
