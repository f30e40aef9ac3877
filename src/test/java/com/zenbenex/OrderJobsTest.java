/*
 * Covers the order flows against the local server: shop details, booking a wash, paying by
 * balance, Alipay and WeChat, the order lists, cancelling, refunding, and reviewing. setUp logs in
 * a user with a car and a contact, and the helpers make orders on the server for that user's first
 * car. Tests then read status and balance back from the server. The statuses seen are "1" after
 * making an order, "2" after paying from the balance, "4" after a cancel or a refund, and "5"
 * after a review; "gone" means order/info no longer answers 200. The balance reads 200.00 when
 * nothing has been paid and 170.00 after paying a 30-yuan wash.
 */
package com.zenbenex;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenbenex.activity.CreateIndentActivity;
import com.zenbenex.activity.IndentActivity;
import com.zenbenex.activity.IndentDetailsActivity;
import com.zenbenex.activity.ProviseActivity;
import com.zenbenex.activity.StoreDetailsActivity;
import com.zenbenex.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J6 and J12 to J19: a shop, booking, paying, the order lists and details, cancel, refund, review. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    @Before
    public void setUp() throws Exception {
        Phone.startServer();
        Phone.located();
        Phone.loginWithCarAndContact();
    }

    /** An unpaid order for the wash of shop 1 (30 yuan), made on the server. */
    private static String order() throws Exception {
        return order("1", "");
    }

    private static String order(String shop, String services) throws Exception {
        String car = Phone.ask("user/carlist").getAsJsonObject("data").getAsJsonArray("user_car").get(0).getAsJsonObject().get("id").getAsString();
        // The time, name and phone are fixed, is_wash is "1", and service_str holds
        // comma-separated service ids (empty means the wash alone).
        return Phone.ask("order/make", "shop_id", shop, "user_car_id", car, "server_time", "2026年12月20日 10时", "name", "张三",
                "phone", "13900000002", "is_wash", "1", "service_str", services).getAsJsonObject("data").get("order_id").getAsString();
    }

    private static JsonObject info(String id) throws Exception {
        return Phone.ask("order/info", "order_id", id);
    }

    private static String status(String id) throws Exception {
        JsonObject info = info(id);
        // A deleted order makes order/info answer a code other than 200, which this turns into
        // "gone".
        return info.get("code").getAsInt() == 200 ? info.getAsJsonObject("data").get("status").getAsString() : "gone";
    }

    private static String money() throws Exception {
        return Phone.ask("user/getmember").getAsJsonObject("data").get("money").getAsString();
    }

    private static IndentDetailsActivity details(String id) throws Exception {
        // The details screen takes the order id under the "indent_id" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IndentDetailsActivity.class).putExtra("indent_id", id);
        IndentDetailsActivity details = Phone.open(IndentDetailsActivity.class, intent);
        final TextView state = details.findViewById(R.id.ay_indent_state_tv);
        Phone.waitFor(() -> state.getText().length() > 0);
        return details;
    }

    private static StoreDetailsActivity shop() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreDetailsActivity.class).putExtra("id", "1");
        StoreDetailsActivity shop = Phone.open(StoreDetailsActivity.class, intent);
        final ListView services = shop.findViewById(R.id.ay_store_bottom_lv);
        Phone.waitFor(() -> services.getAdapter() != null);
        return shop;
    }

    @Test
    public void showsShopDetails() throws Exception {
        StoreDetailsActivity shop = shop();
        String page = Phone.texts(shop.findViewById(android.R.id.content));
        assertTrue(page, page.contains("外滩精洗店") && page.contains("08:00-20:00"));
        ListView services = shop.findViewById(R.id.ay_store_bottom_lv);
        assertEquals(2, services.getAdapter().getCount());
        assertTrue(Phone.texts(services.getAdapter().getView(0, null, services)).contains("打蜡"));
        // a review's pictures open full screen
        ListView reviews = shop.findViewById(R.id.ay_store_list_lv);
        android.widget.GridView pictures = reviews.getAdapter().getView(0, null, reviews).findViewById(R.id.ay_comm_grid_gv);
        pictures.performItemClick(pictures.getAdapter().getView(1, null, pictures), 1, 1);
        android.app.Dialog viewer = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Tapping a picture in the first review's grid must open a dialog viewer whose text shows
        // a position counter.
        assertTrue(viewer.isShowing() && Phone.texts(viewer.getWindow().getDecorView()).contains("1/2"));
        viewer.dismiss();
        // 到这去: AMap is installed, Baidu Map is not
        android.content.pm.PackageInfo amap = new android.content.pm.PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        // Registers AMap's package with the shadow package manager, so the app finds it installed.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);
        Phone.click(shop.findViewById(R.id.ay_store_gothere_ll));
        Phone.click(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.gao_tv));
        Intent navi = org.robolectric.Shadows.shadowOf(shop).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", navi.getPackage());
        double lat = Double.parseDouble(navi.getData().getQueryParameter("lat"));
        // The latitude must differ from 31.2400 by more than 0.0005 and less than 0.01: 31.2380
        // passes (0.002 away), but an unconverted 31.2400 fails.
        assertTrue("GCJ-02 turned into WGS-84: " + lat, Math.abs(lat - 31.2400) > 0.0005 && Math.abs(lat - 31.2400) < 0.01);
        Phone.click(shop.findViewById(R.id.ay_store_gothere_ll));
        Phone.click(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.bai_tv));
        // Baidu Map was never installed, so choosing it gives the install toast and no intent.
        assertEquals("请安装百度地图", Phone.toast());
    }

    @Test
    public void booksTheWash() throws Exception {
        StoreDetailsActivity shop = shop();
        Phone.click(shop.findViewById(R.id.ay_store_wash_ll));
        ListView wash = shop.findViewById(R.id.ay_store_top_lv);
        Phone.click(wash.getAdapter().getView(0, null, wash).findViewById(R.id.ay_cover_out_ll));
        // The first tap opens the wash list; once an option is picked, the same tap starts
        // booking.
        Phone.click(shop.findViewById(R.id.ay_store_wash_ll));
        Phone.waitFor(() -> org.robolectric.Shadows.shadowOf(shop).peekNextStartedActivity() != null);
        CreateIndentActivity create = Phone.next(shop);
        // The contact's name is filled in from the logged-in user's contact.
        assertEquals("张三", ((TextView) create.findViewById(R.id.ay_create_name_tv)).getText().toString());
        Phone.click(create.findViewById(R.id.ay_create_time_ll));
        // Confirms the time picker's default time, and the sure button then makes the order and
        // opens its details.
        Phone.click(create.findViewById(R.id.btnSubmit));
        Phone.click(create.findViewById(R.id.ay_create_sure_ll));
        Phone.waitFor(() -> org.robolectric.Shadows.shadowOf(create).peekNextStartedActivity() != null);
        IndentDetailsActivity details = Phone.next(create);
        final TextView state = details.findViewById(R.id.ay_indent_state_tv);
        Phone.waitFor(() -> state.getText().length() > 0);
        assertEquals("待付款", state.getText().toString());
        // The 30-yuan wash is shown with two decimals as "¥30.00".
        assertEquals("¥30.00", ((TextView) details.findViewById(R.id.ay_indent_pay_tv)).getText().toString());
    }

    @Test
    public void paysFromTheBalance() throws Exception {
        String id = order();
        IndentDetailsActivity details = details(id);
        Phone.click(details.findViewById(R.id.ay_indent_pay_now));
        WXPayEntryActivity pay = Phone.next(details);
        Phone.click(pay.findViewById(R.id.ay_pay_pmoney_ll));
        Phone.waitForToast("支付成功");
        assertEquals("2", status(id));
        // 200.00 - 30.00 = 170.00 left in the balance.
        assertEquals("170.00", money());
    }

    @Test
    public void alipayAndWechatLeaveTheOrderUnpaid() throws Exception {
        String id = order();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtra("type", "order").putExtra("order_id", id);
        Phone.click(Phone.open(WXPayEntryActivity.class, intent).findViewById(R.id.ay_pay_zhi_ll));
        Phone.waitForToast("支付失败");
        Phone.click(Phone.open(WXPayEntryActivity.class, intent).findViewById(R.id.ay_pay_wei_ll));
        Phone.waitForToast("获取订单中...");
        Phone.waitForToast("取消支付");
        assertEquals("1", status(id));
        // Neither failed payment changes the order (still "1") or the balance (still 200.00).
        assertEquals("200.00", money());
    }

    @Test
    public void paySheetFollowsEachAnswer() throws Exception {
        String id = order();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtra("type", "order").putExtra("order_id", id);
        // The Alipay stub's next answer: 8000 should give the pending toast, and 9000 success plus
        // PaySucActivity.
        com.alipay.sdk.app.PayTask.answerForTest("resultStatus={8000};result={};memo={}");
        WXPayEntryActivity pending = Phone.open(WXPayEntryActivity.class, intent);
        Phone.click(pending.findViewById(R.id.ay_pay_zhi_ll));
        Phone.waitForToast("支付结果确认中");
        com.alipay.sdk.app.PayTask.answerForTest("resultStatus={9000};result={};memo={}");
        WXPayEntryActivity paid = Phone.open(WXPayEntryActivity.class, intent);
        Phone.click(paid.findViewById(R.id.ay_pay_zhi_ll));
        Phone.waitForToast("支付成功");
        assertTrue(Phone.next(paid) instanceof com.zenbenex.activity.PaySucActivity);
        // The WeChat stub's next result: -1 should give the failure toast, and 0 success with the
        // pay screen finishing.
        com.tencent.mm.sdk.openapi.WXAPIFactory.answerForTest(-1);
        Phone.click(Phone.open(WXPayEntryActivity.class, intent).findViewById(R.id.ay_pay_wei_ll));
        Phone.waitForToast("获取订单中...");
        Phone.waitForToast("支付失败");
        com.tencent.mm.sdk.openapi.WXAPIFactory.answerForTest(0);
        WXPayEntryActivity wechat = Phone.open(WXPayEntryActivity.class, intent);
        Phone.click(wechat.findViewById(R.id.ay_pay_wei_ll));
        Phone.waitForToast("获取订单中...");
        Phone.waitForToast("支付成功");
        assertTrue(wechat.isFinishing());
    }

    @Test
    public void listsOrdersByState() throws Exception {
        // An order at shop 3 with three service ids, which the list row later shows as four
        // services.
        String unpaid = order("3", "31,32,33");
        String paid = order();
        // Pays the second order on the server, so the two orders sit in different states.
        Phone.ask("order/pay", "order_id", paid, "paytype", "3");
        IndentActivity orders = Phone.open(IndentActivity.class);
        final ListView list = orders.findViewById(R.id.ft_order_list_lv);
        Phone.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        Phone.click(((android.view.ViewGroup) orders.findViewById(R.id.ay_indent_tab_ct)).getChildAt(1));
        // The second tab keeps just one order, whose row shows the pay button.
        Phone.waitFor(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.ay_order_pay_tv).getVisibility());
        // four services: three shown, then all of them, also when the row is drawn again
        ListView services = row.findViewById(R.id.ay_order_list_lv);
        assertEquals(3, services.getAdapter().getCount());
        Phone.click(row.findViewById(R.id.ay_order_more_ll));
        assertEquals(4, services.getAdapter().getCount());
        // Drawing the row again must keep the expanded list of four services.
        services = list.getAdapter().getView(0, null, list).findViewById(R.id.ay_order_list_lv);
        assertEquals(4, services.getAdapter().getCount());
        assertTrue(unpaid != null);
    }

    @Test
    public void cancelsAnUnpaidOrderThenDeletesIt() throws Exception {
        String id = order();
        IndentDetailsActivity details = details(id);
        Phone.click(details.findViewById(R.id.ay_indent_cancel_tv));
        Phone.waitFor(() -> "4".equals(status(id)));
        details = details(id);
        // Reopened after the cancel, the details read as cancelled, which enables the delete
        // action.
        assertEquals("订单已取消", ((TextView) details.findViewById(R.id.ay_indent_state_tv)).getText().toString());
        Phone.click(details.findViewById(R.id.ay_indent_del_tv));
        Phone.waitFor(() -> "gone".equals(status(id)));
    }

    @Test
    public void refundsAPaidOrder() throws Exception {
        String id = order();
        Phone.ask("order/pay", "order_id", id, "paytype", "3");
        IndentDetailsActivity details = details(id);
        Phone.click(details.findViewById(R.id.ay_indent_quit_tv));
        Phone.waitFor(() -> "4".equals(status(id)));
        // The refund moves the order to "4", and the balance reads 200.00, the figure seen before
        // any payment.
        assertEquals("200.00", money());
    }

    @Test
    public void reviewsAServedOrder() throws Exception {
        String id = order();
        Phone.ask("order/pay", "order_id", id, "paytype", "3");
        // Marks the paid order as served on the server, so the details read as waiting for a
        // review.
        Phone.server.serveOrder(id);
        IndentDetailsActivity details = details(id);
        assertEquals("待评价", ((TextView) details.findViewById(R.id.ay_indent_state_tv)).getText().toString());
        Phone.click(details.findViewById(R.id.ay_indent_eva_tv));
        ProviseActivity review = Phone.next(details);
        ((android.widget.RatingBar) review.findViewById(R.id.ay_provise_star_rb)).setRating(4);
        Phone.type(review.findViewById(R.id.ay_provise_content_et), "很满意");
        Phone.click(review.findViewById(R.id.ay_provise_submit_bt));
        Phone.waitFor(review::isFinishing);
        assertEquals("5", status(id));
        final TextView state = details.findViewById(R.id.ay_indent_state_tv);
        // The open details screen updates to completed without being reopened, once the review
        // screen finishes.
        Phone.waitFor(() -> "订单已完成".equals(state.getText().toString()));
        // The review text shows up in the shop's comments, fetched through a plain post.
        assertTrue(Phone.post("comment/index", "shop_id", "1", "page", "1").contains("很满意"));
    }
}
