/*
 * Drives the wallet screens under Robolectric against the server that Phone.startServer brings up,
 * and checks both what the screens show and what the server holds afterwards. Each test starts the
 * server and logs in first. Some tests then seed a bound bank card with bankOnServer before
 * opening the wallet. Screens are reached by clicking and taking the next started activity, and
 * replies that arrive later are awaited with Phone.waitFor instead of being asserted at once. SMS
 * codes are read back from the server by phone and verify_type, so a code request must come before
 * the step that submits it.
 */
package com.zenbenex;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.zenbenex.activity.AccountDetailActivity;
import com.zenbenex.activity.AddBankCardFActivity;
import com.zenbenex.activity.AddBankCardSActivity;
import com.zenbenex.activity.AddBankCardTActivity;
import com.zenbenex.activity.IntegralActivity;
import com.zenbenex.activity.IntegralOutcomeActivity;
import com.zenbenex.activity.MainActivity;
import com.zenbenex.activity.MyWalletActivity;
import com.zenbenex.activity.OperateBankCardActivity;
import com.zenbenex.activity.RechargeActivity;
import com.zenbenex.activity.WithDrawActivity;
import com.zenbenex.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J25 to J30 and J32: the wallet, withdrawing, bank cards, account movements, recharge, point records. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {
    /**
     * Nineteen digits, which passes the server's 16-digit minimum for bank lookup and binding. It
     * ends in 123, which unbindsABankCard checks on the card screen.
     */
    private static final String CARD = "6222021234567890123";

    @Before
    public void setUp() throws Exception {
        // The server has to run before login, because login is itself a request to it.
        Phone.startServer();
        Phone.login();
    }

    private static JsonArray banks() throws Exception {
        // Reads the bound cards straight from the server without going through any screen, so a
        // test can check what a screen's action really stored.
        return Phone.ask("user/bank-list").getAsJsonObject("data").getAsJsonArray("bank_list");
    }

    private static void bankOnServer() throws Exception {
        // Type 4 requests a bank-binding code, and bond-bank accepts only the code last issued for
        // that phone and type, so this request has to come first.
        Phone.ask("login/verify", "phone", Phone.PHONE, "verify_type", "4");
        Phone.ask("user/bond-bank", "bank_num", CARD, "bank_name", "中国工商银行", "name", "张三", "phone", Phone.PHONE,
                "verify_code", Phone.server.codeFor(Phone.PHONE, "4"));
    }

    private static MyWalletActivity wallet() throws Exception {
        MyWalletActivity wallet = Phone.open(MyWalletActivity.class);
        final TextView money = wallet.findViewById(R.id.ay_my_money_tv);
        // The wallet fills ay_my_money_tv from the member reply. Waiting for any text means that
        // reply has arrived before the caller clicks further.
        Phone.waitFor(() -> money.getText().length() > 0);
        return wallet;
    }

    private static AddBankCardFActivity cards(MyWalletActivity wallet) throws Exception {
        // The title's right-hand text is looked up under android.R.id.content, and clicking it
        // opens the card list.
        Phone.click(wallet.findViewById(android.R.id.content).findViewById(R.id.com_title_right_tv));
        AddBankCardFActivity cards = Phone.nextWhenStarted(wallet);
        return cards;
    }

    @Test
    public void showsBalanceAndDeposit() throws Exception {
        // Delays the member reply by half a second, so the tab switch below happens before that
        // reply lands.
        Phone.server.answerLate("user/getmember");
        MyWalletActivity wallet = Phone.open(MyWalletActivity.class);
        ViewGroup tabs = wallet.findViewById(R.id.ay_my_tab_ct);
        final TextView money = wallet.findViewById(R.id.ay_my_money_tv);
        // The deposit tab is chosen with a plain performClick, without waiting, so the assertion
        // below sees the screen before any reply.
        tabs.getChildAt(1).performClick(); // the deposit tab, before the member reply has arrived
        // While the deposit tab shows, the amount stays ¥0, even with the balance reply still
        // pending.
        assertEquals("¥0", money.getText().toString());
        Phone.click(tabs.getChildAt(0));
        // On the balance tab, the late reply eventually fills in the balance.
        Phone.waitFor(() -> "¥200.00".equals(money.getText().toString()));
        Phone.click(tabs.getChildAt(1));
        // Switching back must show the deposit again, not the balance that arrived in the
        // meantime.
        assertEquals("¥0", money.getText().toString());
    }

    @Test
    public void bindsABankCard() throws Exception {
        AddBankCardFActivity cards = cards(wallet());
        Phone.click(cards.findViewById(R.id.ay_add_add_bt));
        AddBankCardSActivity step2 = Phone.next(cards);
        Phone.type(step2.findViewById(R.id.ay_add_name_et), "张三");
        // Four digits are shorter than the 16 the bank-name lookup needs, so the server refuses
        // the number and the screen stays on this step with a toast.
        Phone.type(step2.findViewById(R.id.ay_add_num_et), "1234");
        Phone.click(step2.findViewById(R.id.ay_add_next_bt));
        Phone.waitForToast("无法识别的银行卡号");
        Phone.type(step2.findViewById(R.id.ay_add_num_et), CARD);
        Phone.click(step2.findViewById(R.id.ay_add_next_bt));
        AddBankCardTActivity step3 = Phone.nextWhenStarted(step2);
        // The bank name on step three comes from the server's lookup by the card number's prefix.
        assertEquals("中国工商银行", ((TextView) step3.findViewById(R.id.ay_add_bank_tv)).getText().toString());
        Phone.click(step3.findViewById(R.id.ay_add_sc_bt));
        // The code exists on the server only after the send-code request arrives. Reading it
        // earlier would give null.
        Phone.waitFor(() -> Phone.server.codeFor(Phone.PHONE, "4") != null);
        Phone.type(step3.findViewById(R.id.ay_add_sc_et), Phone.server.codeFor(Phone.PHONE, "4"));
        Phone.click(step3.findViewById(R.id.ay_add_finish_bt));
        // The screen finishes only when binding succeeds, and the server must then list exactly
        // one card.
        Phone.waitFor(step3::isFinishing);
        assertEquals(1, banks().size());
        final ListView list = cards.findViewById(R.id.ay_add_list_lv);
        // Back on the first screen, the card list must refresh to show the new card.
        Phone.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
    }

    @Test
    public void unbindsABankCard() throws Exception {
        bankOnServer();
        AddBankCardFActivity cards = cards(wallet());
        final ListView list = cards.findViewById(R.id.ay_add_list_lv);
        Phone.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // Builds row 0 and clicks it as a user would, which opens that card's own screen.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        OperateBankCardActivity card = Phone.next(cards);
        // Only the ending is checked, since the number as shown need not be the full one.
        assertTrue(((TextView) card.findViewById(R.id.ay_operate_num_tv)).getText().toString().endsWith("123"));
        Phone.click(card.findViewById(R.id.ay_operate_bind_bt));
        Phone.waitFor(card::isFinishing);
        // Unbinding removes the card on the server, so the list comes back empty.
        assertEquals(0, banks().size());
    }

    @Test
    public void withdrawsToABankCard() throws Exception {
        bankOnServer();
        MyWalletActivity wallet = wallet();
        // The withdraw row opens the card list, here used as a picker.
        Phone.click(wallet.findViewById(R.id.ay_my_withdraw_ll));
        AddBankCardFActivity cards = Phone.nextWhenStarted(wallet);
        final ListView list = cards.findViewById(R.id.ay_add_list_lv);
        Phone.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Picking a card returns to the wallet. idle lets that result be delivered before the bank
        // name is read.
        Phone.idle();
        assertEquals("中国工商银行", ((TextView) wallet.findViewById(R.id.ay_my_withdraw_tv)).getText().toString());
        TextView amount = wallet.findViewById(R.id.ay_my_money_et);
        Phone.type(amount, "50.");
        amount.append("5.5"); // a pasted amount with a second point is refused
        assertEquals("50.", amount.getText().toString());
        // Replaces the text with a whole amount to send.
        Phone.type(amount, "50");
        Phone.click(wallet.findViewById(R.id.ay_my_sc_tv));
        // Type 5 is the withdrawal code, which the server checks and then removes on success.
        Phone.waitFor(() -> Phone.server.codeFor(Phone.PHONE, "5") != null);
        Phone.type(wallet.findViewById(R.id.ay_my_sc_et), Phone.server.codeFor(Phone.PHONE, "5"));
        Phone.click(wallet.findViewById(R.id.ay_my_ok_tv));
        // A started activity only appears once the withdrawal reply has come back as a success.
        Phone.waitFor(() -> org.robolectric.Shadows.shadowOf(wallet).peekNextStartedActivity() != null);
        assertTrue(Phone.next(wallet) instanceof WithDrawActivity);
        final TextView money = wallet.findViewById(R.id.ay_my_money_tv);
        // The starting ¥200.00 less the 50 withdrawn.
        Phone.waitFor(() -> "¥150.00".equals(money.getText().toString()));
    }

    @Test
    public void listsAccountMovements() throws Exception {
        bankOnServer();
        Phone.ask("login/verify", "phone", Phone.PHONE, "verify_type", "5");
        String bank = banks().get(0).getAsJsonObject().get("id").getAsString();
        // Withdraws 20 directly through the API. Type 1 withdraws money, not the deposit, and the
        // server records a 提现 bill of -20.00.
        Phone.ask("user/withdraw", "bank_id", bank, "verify_code", Phone.server.codeFor(Phone.PHONE, "5"), "money", "20", "type", "1");
        MyWalletActivity wallet = wallet();
        Phone.click(wallet.findViewById(R.id.ay_my_detail_ll));
        AccountDetailActivity detail = Phone.nextWhenStarted(wallet);
        final ListView list = detail.findViewById(R.id.ay_detail_list_lv);
        Phone.waitFor(() -> list.getAdapter() != null);
        // Row 0 is the newest movement, because the server puts each new bill first.
        String row = Phone.texts(list.getAdapter().getView(0, null, list));
        assertTrue(row, row.contains("提现") && row.contains("-20.00"));
    }

    @Test
    public void rechargeEndsUnpaid() throws Exception {
        Phone.located();
        MainActivity main = Phone.open(MainActivity.class);
        Phone.click(main.findViewById(R.id.ft_home_recharge_ll));
        RechargeActivity recharge = Phone.nextWhenStarted(main);
        final ListView list = recharge.findViewById(R.id.ay_recharge_list_lv);
        // The recharge list is expected to hold three cards.
        Phone.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        // Picks the second card, which opens the payment screen.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        WXPayEntryActivity pay = Phone.next(recharge);
        // The ay_pay_pmoney_ll row is hidden for a recharge.
        assertEquals(View.GONE, pay.findViewById(R.id.ay_pay_pmoney_ll).getVisibility());
        Phone.click(pay.findViewById(R.id.ay_pay_zhi_ll));
        // The payment SDKs in this build answer unpaid, so the screen reports a failure.
        Phone.waitForToast("支付失败");
        // The failed payment leaves the member's is_deposit at "0" on the server.
        assertEquals("0", Phone.ask("user/getmember").getAsJsonObject("data").get("is_deposit").getAsString());
    }

    @Test
    public void listsPointIncome() throws Exception {
        IntegralActivity points = Phone.open(IntegralActivity.class);
        Phone.click(points.findViewById(R.id.ay_integral_income_tv));
        IntegralOutcomeActivity records = Phone.nextWhenStarted(points);
        final ListView list = records.findViewById(R.id.ay_integral_list_lv);
        Phone.waitFor(() -> list.getAdapter() != null);
        String row = Phone.texts(list.getAdapter().getView(0, null, list));
        // Registration adds a 注册奖励 point row carrying "+" and the gift's points, and the test
        // expects that gift to be 150.
        assertTrue(row, row.contains("注册奖励") && row.contains("+150"));
    }
}
