/*
 * Exercises member screens for a user whom setUp logs in: exchanging points, the coupon tabs, and
 * messages. The row helper renders one adapter row and collects its text, and unread reads the
 * unread count from the server rather than from the screen. Each test waits for replies to fill
 * the views, acts through clicks, and then checks that the server's records agree.
 */
package com.zenbenex;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbenex.activity.CouponActivity;
import com.zenbenex.activity.IntegralActivity;
import com.zenbenex.activity.MessageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J31 points exchange, J33 coupons by state, J34 messages: screens of a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class MemberJobsTest {

    @Before
    public void setUp() throws Exception {
        Phone.startServer();
        Phone.login();
    }

    /**
     * Renders a row outside the list's layout, so callers can read rows whether or not they are on
     * screen.
     */
    private static String row(ListView list, int position) {
        ListAdapter adapter = list.getAdapter();
        return Phone.texts(adapter.getView(position, null, list));
    }

    private static String unread() throws Exception {
        return Phone.ask("index/get-message").getAsJsonObject("data").get("count").getAsString();
    }

    @Test
    public void exchangesPointsForGoldLevel() throws Exception {
        IntegralActivity points = Phone.open(IntegralActivity.class);
        final TextView shown = points.findViewById(R.id.ay_integral_int_tv);
        // Waits for both the points figure and the gold label, since each arrives in its own
        // reply.
        Phone.waitFor(() -> shown.getText().length() > 0 && ((TextView) points.findViewById(R.id.ay_integral_gold_tv)).getText().length() > 0);
        assertEquals("150", shown.getText().toString());
        Phone.click(points.findViewById(R.id.ay_integral_gold_bt));
        // The gold level costs 100 points: 150 - 100 = 50, shown once the exchange reply comes
        // back.
        Phone.waitFor(() -> "50".equals(shown.getText().toString()));
        assertEquals("兑换成功", Phone.toast());
        assertEquals("50", Phone.ask("user/getmember").getAsJsonObject("data").get("integral").getAsString());
        // With 50 points left, the diamond exchange must be refused.
        Phone.click(points.findViewById(R.id.ay_integral_diamond_bt));
        Phone.waitFor(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null);
        assertEquals("积分不足", Phone.toast());
    }

    @Test
    public void showsEachCouponTab() throws Exception {
        CouponActivity coupons = Phone.open(CouponActivity.class);
        // Fragment 0 is the unused tab and fragment 2 the expired tab; both views exist before any
        // tab is tapped, so both lists can load at once.
        final ListView unused = coupons.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.ft_coupon_list_lv);
        final ListView expired = coupons.getSupportFragmentManager().getFragments().get(2).getView().findViewById(R.id.ft_coupon_list_lv);
        Phone.waitFor(() -> unused.getAdapter() != null && expired.getAdapter() != null);
        assertTrue(row(unused, 0), row(unused, 0).contains("免费洗车券") && row(unused, 0).contains("未使用"));
        assertTrue(row(expired, 0), row(expired, 0).contains("新人洗车券") && row(expired, 0).contains("已过期"));
        Phone.click(((ViewGroup) coupons.findViewById(R.id.ay_coupon_tab_ct)).getChildAt(2));
        // Tapping the third child of the tab bar shows fragment 2.
        assertTrue(coupons.getSupportFragmentManager().getFragments().get(2).isVisible());
    }

    @Test
    public void opensAMessageWhichThenReadsAsRead() throws Exception {
        MessageActivity messages = Phone.open(MessageActivity.class);
        final ListView list = messages.findViewById(R.id.ay_message_list_lv);
        Phone.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        com.zenbenex.activity.ShowWebActivity page = Phone.next(messages);
        android.webkit.WebView web = page.findViewById(R.id.ay_show_web_wv);
        String url = org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl();
        // The page address must name the message-info view and carry the message_id.
        assertTrue(url, url.contains("view/message-info") && url.contains("message_id="));
        for (org.robolectric.shadows.ShadowLog.LogItem item : org.robolectric.shadows.ShadowLog.getLogsForTag("-->")) {
            // Every line logged under the "-->" tag is checked, so no request log may print the
            // user's token.
            assertTrue("the token stays out of the log: " + item.msg, !item.msg.contains(Phone.token()));
        }
        // the page the WebView loads (Robolectric's WebView does not fetch it, so the test does)
        String html = new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(html, html.contains("欢迎注册"));
        page.onBackPressed();
        // Coming back from the page, the row's dot is GONE and the server's count is "0", so
        // opening a message marks it read.
        Phone.waitFor(() -> list.getAdapter().getView(0, null, list).findViewById(R.id.ay_mess_state_iv).getVisibility() == View.GONE);
        assertEquals("0", unread());
    }

    @Test
    public void readsMessagesAndMarksAllRead() throws Exception {
        MessageActivity messages = Phone.open(MessageActivity.class);
        final ListView list = messages.findViewById(R.id.ay_message_list_lv);
        Phone.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertTrue(row(list, 0).contains("欢迎注册"));
        View dot = list.getAdapter().getView(0, null, list).findViewById(R.id.ay_mess_state_iv);
        assertEquals(View.VISIBLE, dot.getVisibility());
        // The user starts with one unread message, with its dot visible and a count of "1".
        assertEquals("1", unread());
        Phone.click(messages.findViewById(android.R.id.content).findViewById(R.id.com_title_right_tv));
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The title's right button asks for confirmation first, and only the dialog's positive
        // button marks all messages read.
        Phone.click(dialog.findViewById(R.id.dialog_positive_bt));
        Phone.waitFor(() -> "0".equals(unread()));
    }
}
