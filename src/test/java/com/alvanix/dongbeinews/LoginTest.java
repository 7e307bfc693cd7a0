/*
 * Covers login against the server's demo member. A right password stores the member, finishes
 * LoginActivity and switches the me tab's rows from opening login to opening the member screens; a
 * wrong one shows the server's refusal and stores nothing. A third test round-trips a profile with
 * double fields through the application's stored member and checks that clearing gives empty
 * strings and zeros. The me tab also holds exactly one local receiver, which goes when the screen
 * is destroyed.
 */
package com.alvanix.dongbeinews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alvanix.dongbeinews.base.ProjectApplication;
import com.alvanix.dongbeinews.base.TabHostActivity;
import com.alvanix.dongbeinews.fragment.PersonFragment;
import com.alvanix.dongbeinews.modle.LocalUser;
import com.alvanix.dongbeinews.modle.PersonBean;
import com.alvanix.dongbeinews.view.LoginActivity;
import com.alvanix.dongbeinews.view.PersonCollectionActivity;
import com.alvanix.dongbeinews.view.PersonLookListActivity;
import com.alvanix.dongbeinews.view.PersonUserActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

    @Test
    public void loggingInStoresTheMemberAndTheMeTabShowsItsRows() {
        // Set before the host is built, so it starts on tab 3, the one whose views are read below.
        LocalUser.TabNum = 3;
        ActivityController<TabHostActivity> screen = Robolectric.buildActivity(TabHostActivity.class).setup();
        TabHostActivity tabs = screen.get();
        TextView name = tabs.findViewById(R.id.tv_name);
        assertEquals("登录", name.getText().toString());
        // Logged out, the collection row leads to LoginActivity.
        assertEquals(LoginActivity.class.getName(), opened(tabs.findViewById(R.id.rel_sc)));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_tel)).setText(DEMO_TEL);
        ((EditText) login.findViewById(R.id.et_pass1)).setText(DEMO_PWD);
        login.findViewById(R.id.btn_ok).performClick();
        // The answer comes over the network, so storing the member is awaited.
        waitFor("the member stored", () -> DEMO_TEL.equals(ProjectApplication.getInstance().getPertsonal().getMEMBER_CODE()));
        assertEquals(DEMO_PWD, ProjectApplication.getInstance().getPertsonal().getMEMBER_PWD());
        // LOCAL_PERSON goes out 500 ms after the answer; the me tab redraws 500 ms after it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(login.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("东北网友", name.getText().toString());
        assertEquals(PersonCollectionActivity.class.getName(), opened(tabs.findViewById(R.id.rel_sc)));
        assertEquals(PersonUserActivity.class.getName(), opened(tabs.findViewById(R.id.rel_grgl)));
        assertEquals(PersonLookListActivity.class.getName(), opened(tabs.findViewById(R.id.rel_lljl)));
        tabs.findViewById(R.id.rel_user).performClick();
        // Logged in, the user row starts nothing, so no activity is queued.
        assertNull("the user row opens no login", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // One receiver from PersonFragment's inner classes while the screen lives; destroy must
        // unregister it, or the count stays 1.
        assertEquals(1, receivers(PersonFragment.class));
        screen.destroy();
        assertEquals(0, receivers(PersonFragment.class));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStoresNothing() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_tel)).setText(DEMO_TEL);
        ((EditText) login.findViewById(R.id.et_pass1)).setText("654321");
        login.findViewById(R.id.btn_ok).performClick();
        waitFor("the refusal", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Extra time for delayed work after the refusal, so a late store or finish would show in
        // the checks below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Logged out, the stored member is still an object; its code is the empty string.
        assertEquals("", ProjectApplication.getInstance().getPertsonal().getMEMBER_CODE());
        assertFalse(login.isFinishing());
    }

    @Test
    public void theStoredProfileKeepsDoublesAsTextAndClearsToEmpty() {
        ProjectApplication app = ProjectApplication.getInstance();
        PersonBean member = logIn();
        // Values with fractions, to show the stored text keeps them exactly.
        member.setMEMBER_JE(12.5);
        member.setMEMBER_MONEY(0.75);
        member.setMEMBER_COUNT(3);
        app.setPertsonal(member);
        PersonBean stored = app.getPertsonal();
        // Id, nickname, grade and registration date come from the server's seed data through
        // logIn.
        assertEquals(1, stored.getMEMBER_ID());
        assertEquals(DEMO_TEL, stored.getMEMBER_CODE());
        assertEquals(DEMO_PWD, stored.getMEMBER_PWD());
        assertEquals("东北网友", stored.getMEMBER_NC());
        assertEquals("普通会员", stored.getGRADE_NAME());
        assertEquals("2024-01-01 00:00:00", stored.getMEMBER_REG_DATE());
        assertEquals(12.5, stored.getMEMBER_JE(), 0);
        assertEquals(0.75, stored.getMEMBER_MONEY(), 0);
        assertEquals(3, stored.getMEMBER_COUNT(), 0);

        // Clearing leaves a member with empty strings and zero numbers rather than none at all.
        app.clearPertsonal();
        PersonBean cleared = app.getPertsonal();
        assertEquals("", cleared.getMEMBER_CODE());
        assertEquals("", cleared.getMEMBER_NC());
        assertEquals("", cleared.getMEMBER_PROGRESS());
        assertEquals(0, cleared.getMEMBER_ID());
        assertEquals(0, cleared.getMEMBER_JE(), 0);
        assertEquals(0, cleared.getMEMBER_MONEY(), 0);
    }

    private static String opened(View row) {
        // Takes the next queued start, so a row that starts nothing makes getComponent fail on
        // null.
        row.performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }
}
