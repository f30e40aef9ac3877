/*
 * Checks the login gate in front of member actions, the handling of a token the server refuses,
 * the 2001 reply code, and the unread dot on the home bell. setUp starts the local server before
 * each test. Without a token, the gate answers locally with a toast and opens LoginActivity. With
 * a stored token the server refuses, both the gate and a member screen show the expired-login
 * toast and then open LoginActivity.
 */
package com.zenbenex;

import android.view.View;

import com.rentania.jack.Android.KingApplication;
import com.zenbenex.activity.IntegralActivity;
import com.zenbenex.activity.LoginActivity;
import com.zenbenex.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The login gate in front of the member screens, a refused token, a 2001 reply, and the home bell's dot (J2). */
@RunWith(RobolectricTestRunner.class)
public class LoginGateTest {

    @Before
    public void setUp() throws Exception {
        Phone.startServer();
        Phone.located();
    }

    @Test
    public void withoutTokenAsksToLogIn() throws Exception {
        MainActivity main = Phone.open(MainActivity.class);
        Phone.click(main.findViewById(R.id.ft_home_recharge_ll));
        assertEquals("请登录", Phone.toast());
        assertTrue(Phone.next(main) instanceof LoginActivity);
        // With no token, the gate decides on the phone itself, and the server never gets a
        // checktoken request.
        assertTrue(Phone.server.requests("user/checktoken").isEmpty());
    }

    @Test
    public void refusedTokenSendsToLogin() throws Exception {
        // Stores a token the server will not accept, as if left over from an earlier login.
        KingApplication.getDataManager().putData("TOKEN", "stale");
        MainActivity main = Phone.open(MainActivity.class);
        Phone.click(main.findViewById(R.id.ft_home_recharge_ll));
        Phone.waitForToast("登录已失效，请重新登录");
        assertTrue(Phone.next(main) instanceof LoginActivity);
    }

    @Test
    public void replyCode2001SendsToLogin() throws Exception {
        KingApplication.getDataManager().putData("TOKEN", "stale");
        IntegralActivity points = Phone.open(IntegralActivity.class);
        // The points screen's own first load already meets the refusal, and its button press meets
        // it a second time.
        Phone.waitForToast("登录已失效，请重新登录");
        Phone.click(points.findViewById(R.id.ay_integral_gold_bt));
        Phone.waitForToast("登录已失效，请重新登录");
        assertTrue(Phone.next(points) instanceof LoginActivity);
    }

    @Test
    public void homeBellShowsUnreadMessages() throws Exception {
        MainActivity loggedOut = Phone.open(MainActivity.class);
        // Logged out, the dot is hidden with INVISIBLE, not GONE, so this wait would not pass on
        // GONE.
        Phone.waitFor(() -> loggedOut.findViewById(R.id.ft_home_msg_iv).getVisibility() == View.INVISIBLE);
        Phone.login();
        MainActivity main = Phone.open(MainActivity.class);
        Phone.waitFor(() -> main.findViewById(R.id.ft_home_msg_iv).getVisibility() == View.VISIBLE);
        // Marks the message read on the server directly, so only a freshly opened home screen can
        // show the change.
        Phone.ask("message/read");
        MainActivity again = Phone.open(MainActivity.class);
        Phone.waitFor(() -> again.findViewById(R.id.ft_home_msg_iv).getVisibility() == View.INVISIBLE);
    }
}
