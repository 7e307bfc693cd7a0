/*
 * Robolectric tests for registration and password reset with SMS codes, against the live server.
 * Sending a code records the phone and code in LocalUser.BQ_SJ and BQ_SJ_YZM. The tests then read
 * the code from those fields to complete the form. The @Before step clears these fields, so a code
 * from one test cannot satisfy another. The tests cover the code button's countdown, which phones
 * may get a code on each screen, a full register and reset, and a table of form checks that must
 * refuse before any request is sent.
 */
package com.alvanix.dongbeinews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alvanix.dongbeinews.http.URL;
import com.alvanix.dongbeinews.modle.LocalUser;
import com.alvanix.dongbeinews.view.LoginActivity;
import com.alvanix.dongbeinews.view.RegActivity;
import com.alvanix.dongbeinews.view.ResetPassActivity;
import com.alvanix.dongbeinews.view.WebActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RegisterResetTest extends AppTest {

    @Before
    public void noCodeSent() {
        // All three code fields start empty, so a test only passes a code check when its own
        // request set them.
        LocalUser.TESTPRICE = "";
        LocalUser.BQ_SJ = "";
        LocalUser.BQ_SJ_YZM = "";
    }

    @Test
    public void aNewPhoneGetsACodeWithACountdownOpensTheAgreementAndRegisters() {
        String tel = freshTel();
        RegActivity reg = Robolectric.buildActivity(RegActivity.class).setup().get();
        Button code = reg.findViewById(R.id.bt_time);
        text(reg, R.id.et_tel, tel);
        code.performClick();
        // The code has arrived once BQ_SJ holds this phone and BQ_SJ_YZM is non-empty.
        waitFor("the code", () -> tel.equals(LocalUser.BQ_SJ) && !LocalUser.BQ_SJ_YZM.isEmpty());
        assertFalse(code.isEnabled());
        String before = code.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After one second the button's countdown text has changed.
        assertNotEquals(before, code.getText().toString());
        // Another 60 seconds runs the countdown out, restoring the original label and re-enabling
        // the button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(reg.getString(R.string.SMS_Text_Before), code.getText().toString());
        assertTrue(code.isEnabled());

        reg.findViewById(R.id.tv_main_protocol).performClick();
        Intent agreement = shadowOf(reg).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals(URL.root + "htmlWeb/ysxy.html", agreement.getStringExtra("url"));

        text(reg, R.id.et_pass1, "abc123");
        text(reg, R.id.et_pass2, "abc123");
        // The code is taken from LocalUser, where the send step stored it.
        text(reg, R.id.et_yzm, LocalUser.BQ_SJ_YZM);
        ((CheckBox) reg.findViewById(R.id.cb_register_agree)).setChecked(true);
        reg.findViewById(R.id.btn_ok).performClick();
        waitFor("the registration", reg::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(get(URL.Api_Member_ExistTel + "?tel=" + tel).contains("\"exist\":true"));
        assertTrue(get(URL.Api_Member_CheckLogin + "?usercode=" + tel + "&password=abc123").contains("\"success\":true"));
    }

    @Test
    public void theCodeNeedsANewPhoneToRegisterAndAKnownOneToReset() {
        RegActivity reg = Robolectric.buildActivity(RegActivity.class).setup().get();
        // DEMO_TEL is already registered, so registration must refuse to send it a code.
        text(reg, R.id.et_tel, DEMO_TEL);
        reg.findViewById(R.id.bt_time).performClick();
        waitFor("the known phone refused", () -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));

        ResetPassActivity reset = Robolectric.buildActivity(ResetPassActivity.class).setup().get();
        String tel = freshTel();
        text(reset, R.id.et_tel, tel);
        reset.findViewById(R.id.bt_time).performClick();
        waitFor("the unknown phone refused", () -> "无法查询到您的手机号码".equals(ShadowToast.getTextOfLatestToast()));
        settle();
        // No code was recorded, and both buttons stay enabled, as no countdown ever started.
        assertEquals("", LocalUser.BQ_SJ);
        assertTrue(reg.findViewById(R.id.bt_time).isEnabled());
        assertTrue(reset.findViewById(R.id.bt_time).isEnabled());
    }

    @Test
    public void aKnownPhoneGetsACodeAndResetsItsPasswordThenLogsIn() {
        String tel = freshTel();
        get(URL.Api_Member_Reg + "?MEMBER_CODE=" + tel + "&MEMBER_PWD=old123");
        ResetPassActivity reset = Robolectric.buildActivity(ResetPassActivity.class).setup().get();
        text(reset, R.id.et_tel, tel);
        reset.findViewById(R.id.bt_time).performClick();
        waitFor("the code", () -> tel.equals(LocalUser.BQ_SJ) && !LocalUser.BQ_SJ_YZM.isEmpty());
        assertFalse(reset.findViewById(R.id.bt_time).isEnabled());

        text(reset, R.id.et_pass1, "new456");
        text(reset, R.id.et_yzm, LocalUser.BQ_SJ_YZM);
        reset.findViewById(R.id.btn_ok).performClick();
        waitFor("the reset", reset::isFinishing);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        // The reset screen starts login from the application context, so the intent is read from
        // the application shadow.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(get(URL.Api_Member_CheckLogin + "?usercode=" + tel + "&password=new456").contains("\"success\":true"));
        // The old password must now be refused.
        assertTrue(get(URL.Api_Member_CheckLogin + "?usercode=" + tel + "&password=old123").contains("\"success\":false"));
    }

    @Test
    public void theChecksRefuseBeforeAnyRequest() {
        // other swaps the "15" prefix for "18", keeping the same length while no longer matching
        // the phone that got the code.
        String tel = freshTel(), other = "18" + tel.substring(2);
        // These presets stand for a code already sent to tel, so each row fails only on its own
        // check.
        LocalUser.BQ_SJ = tel;
        LocalUser.BQ_SJ_YZM = "246810";
        // phone, password, repeated, code, agreement ticked, the toast
        Object[][] reg = {
                {"1500000000", "abc123", "abc123", "246810", true, "请输入正确手机号码"},
                {other, "abc123", "abc123", "246810", true, "当前手机号与获取验证码手机号不符"},
                {tel, "abc12", "abc12", "246810", true, "密码必须大于5位"},
                {tel, "abc123", "abc124", "246810", true, "两次密码不同，请重新输入"},
                {tel, "abc123", "abc123", "246811", true, "验证码错误"},
                {tel, "abc123", "abc123", "246810", false, "请认真阅读并同意使用协议"},
        };
        refuseAll(Robolectric.buildActivity(RegActivity.class).setup().get(), reg);
        Object[][] reset = {
                {"1500000000", "abc123", null, "246810", null, "请正确输入手机号"},
                {other, "abc123", null, "246810", null, "当前手机号与获取验证码手机号不符"},
                {tel, "abc12", null, "246810", null, "密码最少6位"},
                {tel, "abc123", null, "246811", null, "验证码错误"},
        };
        refuseAll(Robolectric.buildActivity(ResetPassActivity.class).setup().get(), reset);
        settle();
        // the register and reset requests put up a progress dialog
        assertNull(ShadowDialog.getLatestDialog());
        // The phone was never registered, confirming that none of the rows reached the server.
        assertTrue(get(URL.Api_Member_ExistTel + "?tel=" + tel).contains("\"exist\":false"));
    }

    private static void refuseAll(Activity screen, Object[][] rows) {
        for (Object[] row : rows) {
            text(screen, R.id.et_tel, (String) row[0]);
            text(screen, R.id.et_pass1, (String) row[1]);
            // A null repeated password means the screen has no such field, and the agreement box
            // is skipped with it.
            if (row[2] != null) {
                text(screen, R.id.et_pass2, (String) row[2]);
                ((CheckBox) screen.findViewById(R.id.cb_register_agree)).setChecked((Boolean) row[4]);
            }
            text(screen, R.id.et_yzm, (String) row[3]);
            screen.findViewById(R.id.btn_ok).performClick();
            // The toast is read right after the click with no wait, so each refusal must be shown
            // synchronously.
            assertEquals(row[5], ShadowToast.getTextOfLatestToast());
        }
    }

    /** An 11-digit phone the server does not know yet. */
    private static String freshTel() {
        String tel;
        do {
            // "15" plus nine digits from nanoTime, kept non-negative by floorMod; a number is
            // drawn again while the server reports it as existing.
            tel = String.format("15%09d", Math.floorMod(System.nanoTime(), 1000000000L));
        } while (get(URL.Api_Member_ExistTel + "?tel=" + tel).contains("\"exist\":true"));
        return tel;
    }

    private static void text(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }
}
