/*
 * Robolectric tests of browsing: picking a city, searching shops, filtering the shop tab by area
 * and sort, and paging a shop's reviews. setUp runs Phone.startServer and Phone.located before
 * each test. Tests open activities through Phone and follow each activity a click starts with
 * Phone.next. They wait until list adapters reach an expected count or content, reading rows with
 * row. drag and pullUpAtTheEnd make finger gestures on the refresh view, and answerLate holds back
 * one server answer so a tap can land before its data.
 */
package com.zenbenex;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.rentania.jack.Widget.Refreshview.XRefreshView;
import com.rentania.jack.Widget.Sortlistview.SideBar;
import com.zenbenex.activity.CityActivity;
import com.zenbenex.activity.CommentListActivity;
import com.zenbenex.activity.MainActivity;
import com.zenbenex.activity.ResultActivity;
import com.zenbenex.activity.SearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J3 to J5 and J7: choosing the city, searching, the shop tab's area and sort, a shop's reviews page by page. */
@RunWith(RobolectricTestRunner.class)
public class BrowseJobsTest {

    @Before
    public void setUp() throws Exception {
        Phone.startServer();
        Phone.located();
    }

    private static MainActivity home() throws Exception {
        MainActivity main = Phone.open(MainActivity.class);
        final ListView shops = main.findViewById(R.id.ft_home_list_lv);
        // Returns only once the home shop list has an adapter, so callers can click without racing
        // the first load.
        Phone.waitFor(() -> shops.getAdapter() != null);
        return main;
    }

    private static String row(ListView list, int position) {
        // Builds a fresh view for the position and collects its texts, so rows off screen can be
        // read without scrolling.
        return Phone.texts(list.getAdapter().getView(position, null, list));
    }

    /** A finger drag on the view from y1 to y2. */
    static void drag(View view, float y1, float y2) {
        // All events share downTime t and x 10 and are 50 ms apart; the MOVE at the midpoint gives
        // the view one move between down and up, e.g. 600 to 100 passes through 350.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, (y1 + y2) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, y2, 0));
    }

    /** Scrolls the list to its last row, then drags up. */
    static void pullUpAtTheEnd(ListView list, View refresh) {
        // Shows the last row and lets Phone.idle lay it out before the drag, so the drag starts
        // with the list at its end.
        list.setSelection(list.getAdapter().getCount() - 1);
        Phone.idle();
        drag(refresh, 600, 100);
    }

    @Test
    public void choosesAnotherCity() throws Exception {
        MainActivity main = home();
        // Holds back the index/city answer so the letter-bar touch below lands on an empty list.
        Phone.server.answerLate("index/city");
        Phone.click(main.findViewById(R.id.ft_home_address_tv));
        CityActivity cities = Phone.next(main);
        SideBar bar = cities.findViewById(R.id.ay_city_sidrbar_sb);
        // the letter bar, touched before the cities have arrived
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        final ListView list = cities.findViewById(R.id.ay_city_list_lv);
        Phone.waitFor(() -> list.getAdapter() != null);
        // Row 1 must carry the H header with 合肥; the assertion message prints the row when it does
        // not.
        assertTrue(row(list, 1), row(list, 1).contains("H") && row(list, 1).contains("合肥"));
        // Centre of a letter's band, with the bar split evenly over LETTERS: index k sits at
        // height * (k + 0.5) / count, e.g. a 520 px bar with 26 letters puts k = 2 at 50.
        float y = bar.getHeight() * (Arrays.asList(SideBar.LETTERS).indexOf("S") + 0.5f) / SideBar.LETTERS.length;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
        TextView letter = cities.findViewById(R.id.ay_city_dialog_tv);
        assertEquals("S", letter.getText().toString());
        // Picking row 1 must change the home list to that city's single shop and the address label
        // to 合肥.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        final ListView shops = main.findViewById(R.id.ft_home_list_lv);
        Phone.waitFor(() -> shops.getAdapter().getCount() == 1 && row(shops, 0).contains("蜀山洗车坊"));
        assertEquals("合肥", ((TextView) main.findViewById(R.id.ft_home_address_tv)).getText().toString());
        assertEquals("合肥 has no banners: the old ones are gone", 0, ((cn.bingoogolapple.bgabanner.BGABanner) main.findViewById(R.id.ft_home_img_banner)).getItemCount());
    }

    @Test
    public void searchesShopsByKeyword() throws Exception {
        MainActivity main = home();
        Phone.click(main.findViewById(R.id.ft_home_search_ll));
        SearchActivity search = Phone.next(main);
        EditText box = search.findViewById(R.id.ay_search_edit_et);
        box.setText("徐汇");
        // Sends the search action to the box as the keyboard's search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ResultActivity result = Phone.next(search);
        final ListView list = result.findViewById(R.id.ay_result_list_lv);
        Phone.waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(row(list, 0).contains("徐家汇快洗"));
        EditText again = result.findViewById(R.id.ay_result_edit_et);
        again.setText("无此店");
        again.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The same result list must empty for a keyword that no shop matches.
        Phone.waitFor(() -> list.getAdapter().getCount() == 0);
    }

    @Test
    public void filtersTheShopTabByAreaAndSort() throws Exception {
        MainActivity main = Phone.open(MainActivity.class);
        Phone.click(main.findViewById(R.id.ay_main_store_rl));
        final ListView shops = main.findViewById(R.id.ft_store_list_lv);
        final ListView areas = main.findViewById(R.id.ft_store_city_lv);
        // Both the shop list and the area list must be loaded before any menu is used.
        Phone.waitFor(() -> shops.getAdapter() != null && areas.getAdapter() != null);
        assertEquals(3, shops.getAdapter().getCount());
        Phone.click(main.findViewById(R.id.ft_store_city_out));
        // Area row 3 leaves one shop; area row 0 below brings all three back.
        areas.performItemClick(areas.getAdapter().getView(3, null, areas), 3, 3);
        Phone.waitFor(() -> shops.getAdapter().getCount() == 1);
        assertTrue(row(shops, 0).contains("陆家嘴汽车美容"));
        areas.performItemClick(areas.getAdapter().getView(0, null, areas), 0, 0);
        Phone.waitFor(() -> shops.getAdapter().getCount() == 3);
        ListView sorts = main.findViewById(R.id.ft_store_sort_lv);
        // Sort row 1 puts 外滩精洗店 first and 徐家汇快洗 third.
        sorts.performItemClick(sorts.getAdapter().getView(1, null, sorts), 1, 1);
        Phone.waitFor(() -> row(shops, 0).contains("外滩精洗店") && row(shops, 2).contains("徐家汇快洗"));
        // Sort row 3 then leaves only 徐家汇快洗.
        sorts.performItemClick(sorts.getAdapter().getView(3, null, sorts), 3, 3);
        Phone.waitFor(() -> shops.getAdapter().getCount() == 1 && row(shops, 0).contains("徐家汇快洗"));
        areas.performItemClick(areas.getAdapter().getView(3, null, areas), 3, 3);
        // Area 3 with sort 3 matches nothing; switching to sort 4 in area 3 gives one shop.
        Phone.waitFor(() -> shops.getAdapter().getCount() == 0);
        sorts.performItemClick(sorts.getAdapter().getView(4, null, sorts), 4, 4);
        Phone.waitFor(() -> shops.getAdapter().getCount() == 1 && row(shops, 0).contains("陆家嘴汽车美容"));
        // another city: the district picked in the old one is dropped
        com.rentania.jack.Android.KingApplication.getDataManager().putData("CITYCODE", "0551");
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.zenbenex.event.CityChooseEvent());
        // Only the new city's shop may appear, so neither the old area nor the empty result
        // carries over.
        Phone.waitFor(() -> shops.getAdapter().getCount() == 1 && row(shops, 0).contains("蜀山洗车坊"));
    }

    @Test
    public void readsReviewsPageByPage() throws Exception {
        // A logged-in user with a car is needed for order/make below.
        Phone.loginWithCarAndContact();
        String car = Phone.ask("user/carlist").getAsJsonObject("data").getAsJsonArray("user_car").get(0).getAsJsonObject().get("id").getAsString();
        // Eleven reviewed orders: one more than the ten rows the first page shows.
        for (int i = 0; i < 11; i++) {
            String id = Phone.ask("order/make", "shop_id", "2", "user_car_id", car, "server_time", "2026年12月20日 10时", "name", "张三",
                    "phone", "13900000002", "is_wash", "1", "service_str", "").getAsJsonObject("data").get("order_id").getAsString();
            Phone.ask("order/pay", "order_id", id, "paytype", "3");
            Phone.server.serveOrder(id);
            // Texts run from 评价0 to 评价10; the newest, 评价10, is expected at row 0.
            Phone.ask("comment/add", "order_id", id, "shop_id", "2", "stars", "5", "content", "评价" + i);
        }
        // Holds back shop/detail; the comment list below must still load ten rows.
        Phone.server.answerLate("shop/detail");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.zenbenex.activity.StoreDetailsActivity.class).putExtra("id", "2");
        com.zenbenex.activity.StoreDetailsActivity shop = Phone.open(com.zenbenex.activity.StoreDetailsActivity.class, intent);
        Phone.click(shop.findViewById(R.id.ay_store_morecom_ll)); // before the shop's details have arrived
        CommentListActivity comments = Phone.next(shop);
        final ListView list = comments.findViewById(R.id.ay_comment_list_lv);
        XRefreshView refresh = comments.findViewById(R.id.ay_comment_refresh_rv);
        Phone.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        assertTrue(row(list, 0).contains("评价10"));
        pullUpAtTheEnd(list, refresh);
        // The second page adds the eleventh review.
        Phone.waitFor(() -> list.getAdapter().getCount() == 11);
        pullUpAtTheEnd(list, refresh);
        // A third pull asks for page 3, which adds nothing, so the test waits on the request log
        // instead of the row count.
        Phone.waitFor(() -> Phone.server.requests("comment/index").size() == 3);
        // A fourth pull must not send another request, as the final list shows.
        pullUpAtTheEnd(list, refresh);
        list.setSelection(0);
        Phone.idle();
        // Dragging down at the top refreshes from page 1, back to ten rows.
        drag(refresh, 100, 600);
        Phone.waitFor(() -> list.getAdapter().getCount() == 10);
        // No fourth page: after the empty page 3, the fourth pull-up sent nothing.
        assertEquals(Arrays.asList("1", "2", "3", "1"), Phone.server.requests("comment/index"));
    }
}
