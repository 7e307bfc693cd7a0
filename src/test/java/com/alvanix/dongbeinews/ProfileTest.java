/*
 * Robolectric test of the profile screen and its password change, run against the live server. A
 * fresh member is registered and stored as the logged-in person. The profile screen must show that
 * member's nickname and phone. Its password row starts the change screen, which is then built from
 * the captured intent. A wrong old password must be refused, and the right one must finish the
 * screen, update the stored member and be accepted at login.
 */
package com.alvanix.dongbeinews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alvanix.dongbeinews.base.ProjectApplication;
import com.alvanix.dongbeinews.http.URL;
import com.alvanix.dongbeinews.modle.PersonBean;
import com.alvanix.dongbeinews.view.PersonUserActivity;
import com.alvanix.dongbeinews.view.PersonUserPassActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ProfileTest extends AppTest {

    @Test
    public void theProfileShowsTheMemberAndChangesItsPassword() {
        // The "16" prefix keeps these phones apart from the "17" and "15" numbers made by the
        // other tests.
        String tel = String.format("16%09d", Math.floorMod(System.nanoTime(), 1000000000L));
        assertTrue(get(URL.Api_Member_Reg + "?MEMBER_CODE=" + tel + "&MEMBER_PWD=old123").contains("\"success\":true"));
        PersonBean member = new Gson().fromJson(get(URL.Api_Member_MyInfo + "?usercode=" + tel), PersonBean.class);
        member.setMEMBER_PWD("old123");
        ProjectApplication.getInstance().setPertsonal(member);

        PersonUserActivity user = Robolectric.buildActivity(PersonUserActivity.class).setup().get();
        // The default nickname is "用户" plus the last four digits; substring(7) of the 11-digit
        // phone 16123456789 gives "用户6789".
        assertEquals("用户" + tel.substring(7), ((TextView) user.findViewById(R.id.tv_nc)).getText().toString());
        assertEquals(tel, ((TextView) user.findViewById(R.id.tv_tel)).getText().toString());
        user.findViewById(R.id.rel_pass).performClick();
        // The click starts the change screen from the application context, so the intent is taken
        // from the application shadow.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PersonUserPassActivity pass = Robolectric.buildActivity(PersonUserPassActivity.class, next).setup().get();

        // A wrong old password must bring up the failure toast and keep the screen open.
        change(pass, "wrong1", "new456");
        waitFor("the refusal", () -> pass.getString(R.string.toast_callback_xgcg_err).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pass.isFinishing());

        change(pass, "old123", "new456");
        waitFor("the change", pass::isFinishing);
        assertEquals(pass.getString(R.string.toast_callback_xgcg), ShadowToast.getTextOfLatestToast());
        PersonBean stored = ProjectApplication.getInstance().getPertsonal();
        assertEquals("new456", stored.getMEMBER_PWD());
        // Only the password changes; the nickname and phone of the stored member stay as before.
        assertEquals(member.getMEMBER_NC(), stored.getMEMBER_NC());
        assertEquals(tel, stored.getMEMBER_CODE());
        assertTrue(get(URL.Api_Member_CheckLogin + "?usercode=" + tel + "&password=new456").contains("\"success\":true"));
    }

    /**
     * Fills the old password and puts the same new value in both new-password fields, so only the
     * old password decides the outcome.
     */
    private static void change(Activity pass, String old, String fresh) {
        ((EditText) pass.findViewById(R.id.et_pass)).setText(old);
        ((EditText) pass.findViewById(R.id.et_pass1)).setText(fresh);
        ((EditText) pass.findViewById(R.id.et_pass2)).setText(fresh);
        pass.findViewById(R.id.btn_ok).performClick();
    }
}
