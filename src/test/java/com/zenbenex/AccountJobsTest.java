/*
 * Robolectric tests of the account screens, run against the server that setUp starts with
 * Phone.startServer. Each test drives the real activities with Phone's type and click helpers and
 * waits on a condition rather than a fixed delay. It then checks the toast, the saved token and
 * whether the activity is finishing. The three successful flows end with a finishing activity. Bad
 * form input ends with a message, and a wrong password ends with a message, no token and the
 * screen still open.
 */
package com.zenbenex;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.zenbenex.activity.LoginActivity;
import com.zenbenex.activity.RegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J8 to J10: log in by password and by SMS code, register; and the checks their forms make. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Before
    public void setUp() throws Exception {
        Phone.startServer();
    }

    /**
     * Alias in the "jpush" preferences; it stays null until something saves it, which a password
     * login must do.
     */
    private static String alias() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("jpush", Context.MODE_PRIVATE).getString("alias", null);
    }

    /**
     * Fragments by order in the fragment manager: index 0 is the password tab and 1 is the code
     * tab, as the views found in them show.
     */
    static Fragment tab(FragmentActivity login, int index) {
        return login.getSupportFragmentManager().getFragments().get(index);
    }

    @Test
    public void logsInWithPassword() throws Exception {
        Phone.register(Phone.PHONE, Phone.PASSWORD);
        LoginActivity login = Phone.typeLogin(Phone.PASSWORD);
        // Login answers asynchronously, so the checks wait until a token exists.
        Phone.waitFor(() -> Phone.token() != null);
        assertEquals("登录成功", Phone.toast());
        assertNotNull(alias());
        assertTrue(login.isFinishing());
    }

    @Test
    public void logsInWithSmsCode() throws Exception {
        Phone.register(Phone.PHONE, Phone.PASSWORD);
        LoginActivity login = Phone.open(LoginActivity.class);
        // Second child of the tab bar, which must make fragment 1 visible.
        Phone.click(((android.view.ViewGroup) login.findViewById(R.id.ay_login_tab_ct)).getChildAt(1));
        Fragment msg = tab(login, 1);
        assertTrue(msg.isVisible());
        Phone.type(msg.getView().findViewById(R.id.ft_msg_phone_et), Phone.PHONE);
        Phone.click(msg.getView().findViewById(R.id.ft_msg_sc_bt));
        // Reads the code the server issued for this phone with type 1, the login type, and types
        // it in.
        Phone.waitFor(() -> Phone.server.codeFor(Phone.PHONE, "1") != null);
        Phone.type(msg.getView().findViewById(R.id.ft_msg_sc_et), Phone.server.codeFor(Phone.PHONE, "1"));
        Phone.click(msg.getView().findViewById(R.id.ft_msg_login_bt));
        Phone.waitFor(() -> Phone.token() != null);
        assertTrue(login.isFinishing());
    }

    @Test
    public void registersThenLogsIn() throws Exception {
        LoginActivity login = Phone.open(LoginActivity.class);
        // Phone.next returns the activity the click started.
        Phone.click(tab(login, 0).getView().findViewById(R.id.ft_pw_register_bt));
        RegisterActivity register = Phone.next(login);
        Phone.type(register.findViewById(R.id.ay_register_phone_et), Phone.PHONE);
        Phone.click(register.findViewById(R.id.ay_register_sc_tv));
        // Type 2 here matches what RegisterActivity sends with VerifyParam.
        Phone.waitFor(() -> Phone.server.codeFor(Phone.PHONE, "2") != null);
        Phone.type(register.findViewById(R.id.ay_register_pwd_et), Phone.PASSWORD);
        Phone.type(register.findViewById(R.id.ay_register_repwd_et), Phone.PASSWORD);
        Phone.type(register.findViewById(R.id.ay_register_sc_et), Phone.server.codeFor(Phone.PHONE, "2"));
        Phone.click(register.findViewById(R.id.ay_register_finish_bt));
        Phone.waitFor(register::isFinishing);
        assertEquals("注册成功", Phone.toast());
        // Confirms the account by posting login/index directly with the MD5 of the password, as
        // the screen hashes it, and expecting code 200.
        assertTrue(Phone.post("login/index", "phone", Phone.PHONE, "password", com.rentania.jack.Utils.Encrypt.MD5(Phone.PASSWORD)).contains("\"code\":200"));
    }

    @Test
    public void formsRefuseBadInput() throws Exception {
        RegisterActivity register = Phone.open(RegisterActivity.class);
        // Each step fixes the last error and expects the next toast in isInputError's order:
        // phone, length, match, empty code.
        Phone.type(register.findViewById(R.id.ay_register_phone_et), "12345");
        Phone.click(register.findViewById(R.id.ay_register_finish_bt));
        assertEquals("请输入正确的手机号", Phone.toast());
        Phone.type(register.findViewById(R.id.ay_register_phone_et), Phone.PHONE);
        Phone.type(register.findViewById(R.id.ay_register_pwd_et), "123");
        Phone.click(register.findViewById(R.id.ay_register_finish_bt));
        assertEquals("密码长度至少为6个字符", Phone.toast());
        Phone.type(register.findViewById(R.id.ay_register_pwd_et), Phone.PASSWORD);
        Phone.type(register.findViewById(R.id.ay_register_repwd_et), "other123");
        Phone.click(register.findViewById(R.id.ay_register_finish_bt));
        assertEquals("两次输入的密码不一致", Phone.toast());
        Phone.type(register.findViewById(R.id.ay_register_repwd_et), Phone.PASSWORD);
        Phone.click(register.findViewById(R.id.ay_register_finish_bt));
        assertEquals("验证码不能为空", Phone.toast());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        Phone.register(Phone.PHONE, Phone.PASSWORD);
        LoginActivity login = Phone.typeLogin("wrong123");
        // The server's refusal must leave no token and LoginActivity still open.
        Phone.waitForToast("手机号或密码错误");
        assertNull(Phone.token());
        assertTrue(!login.isFinishing());
    }
}
