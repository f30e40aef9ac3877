/*
 * Drives the car and contact screens end to end against the local server, for a user whom setUp
 * logs in with one car and one contact already on record. Helpers read the server's own lists
 * through Phone.ask, and they open MyCarActivity with a "type" extra and wait for its adapter.
 * They also bind or click rows by hand instead of relying on layout. Type "0" is the picking mode,
 * where tapping a car finishes the screen; type "1" is the managing mode, where the add button and
 * row taps open AddCarActivity. Each test checks both the server's records and what the screens
 * show once the child screens finish.
 */
package com.zenbenex;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenbenex.activity.AddCarActivity;
import com.zenbenex.activity.BrandChooseActivity;
import com.zenbenex.activity.CarTypeActivity;
import com.zenbenex.activity.ContactActivity;
import com.zenbenex.activity.ContactEditActivity;
import com.zenbenex.activity.ModelChooseActivity;
import com.zenbenex.activity.MyCarActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J20 to J24: the cars (see, add through the brand/line/type choosers, edit, delete) and the contacts. */
@RunWith(RobolectricTestRunner.class)
public class GarageJobsTest {

    @Before
    public void setUp() throws Exception {
        Phone.startServer();
        Phone.loginWithCarAndContact();
    }

    private static JsonArray cars() throws Exception {
        // Reads the cars straight from the server, so assertions do not depend on what any screen
        // has drawn.
        return Phone.ask("user/carlist").getAsJsonObject("data").getAsJsonArray("user_car");
    }

    private static JsonArray contacts() throws Exception {
        return Phone.ask("user/contact-list").getAsJsonObject("data").getAsJsonArray("contact_list");
    }

    private static MyCarActivity myCars(String type) throws Exception {
        // The "type" extra picks the mode: "0" picks a car for an order, "1" manages cars.
        MyCarActivity mine = Phone.open(MyCarActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyCarActivity.class).putExtra("type", type));
        final RecyclerView list = mine.findViewById(R.id.ay_my_car_rv);
        // Waits until the screen has attached its adapter, so carRow can bind rows from it.
        Phone.waitFor(() -> list.getAdapter() != null);
        return mine;
    }

    private static View carRow(MyCarActivity mine, int position) {
        RecyclerView list = mine.findViewById(R.id.ay_my_car_rv);
        // Creates and binds a holder by hand with view type 0, which gives a row with its click
        // listeners even when the RecyclerView has not laid out any children.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static void pick(ListView list, int position) {
        // The row's view comes from the adapter, and the position doubles as the item id, so the
        // list's item-click listener sees what a real tap would.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void picksACarForAnOrder() throws Exception {
        MyCarActivity mine = myCars("0");
        View row = carRow(mine, 0);
        // The row's text is passed as the failure message, so a mismatch shows what the row
        // actually read.
        assertTrue(Phone.texts(row), Phone.texts(row).contains("沪A12345"));
        Phone.click(row);
        assertTrue(mine.isFinishing());
    }

    @Test
    public void addsACarThroughTheChoosers() throws Exception {
        MyCarActivity mine = myCars("1");
        Phone.click(mine.findViewById(R.id.ay_my_add_tv));
        AddCarActivity add = Phone.next(mine);
        // Holds back the brand reply, so the letter bar below is touched while the list is still
        // empty.
        Phone.server.answerLate("index/car-brand");
        Phone.click(add.findViewById(R.id.ay_add_brand_ll));
        BrandChooseActivity brands = Phone.next(add);
        // the letter bar, touched before the brands have arrived
        brands.findViewById(R.id.ay_brand_bar_sb).dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        final ListView brandList = brands.findViewById(R.id.ay_brand_list_lv);
        Phone.waitFor(() -> brandList.getAdapter() != null);
        final java.util.List<String> told = new java.util.ArrayList<>();
        // Records every value put under CAR_BRAND_NAME, so the test can count how often the brand
        // is announced.
        com.rentania.jack.Android.KingApplication.getDataManager().registerWatcher("CAR_BRAND_NAME",
                () -> told.add(com.rentania.jack.Android.KingApplication.getDataManager().getData("CAR_BRAND_NAME")));
        pick(brandList, 1);
        Phone.idle();
        // A single notice with the brand at position 1 is expected; a second put, or a put of a
        // different word, would make the list differ.
        assertEquals("one word, of the chosen brand", java.util.Arrays.asList("本田"), told);
        // Removed here, so later puts under this key cannot reach the test's list.
        com.rentania.jack.Android.KingApplication.getDataManager().unregisterWatcher("CAR_BRAND_NAME");
        assertEquals("本田", ((TextView) add.findViewById(R.id.ay_add_brand_name)).getText().toString());
        Phone.click(add.findViewById(R.id.ay_add_model_ll));
        ModelChooseActivity lines = Phone.next(add);
        final ListView lineList = lines.findViewById(R.id.ay_model_list_lv);
        Phone.waitFor(() -> lineList.getAdapter() != null);
        pick(lineList, 0);
        CarTypeActivity types = Phone.next(lines);
        final ListView typeList = types.findViewById(R.id.ay_car_type_lv);
        Phone.waitFor(() -> typeList.getAdapter() != null);
        pick(typeList, 0);
        Phone.idle();
        // Picking a type reaches back to the add screen, which shows the model text and also
        // closes the line chooser, as the next line checks.
        assertEquals("2018款260TURBO精英版", ((TextView) add.findViewById(R.id.ay_add_model_tv)).getText().toString());
        assertTrue(lines.isFinishing());
        Phone.click(add.findViewById(R.id.ay_add_province_tv));
        // Confirms the province picker's default, which the saved plate "京B67890" shows is 京
        // placed before the typed "B67890".
        Phone.click(add.findViewById(R.id.btnSubmit));
        Phone.type(add.findViewById(R.id.ay_add_count_et), "B67890");
        Phone.click(add.findViewById(R.id.ay_add_time_ll));
        // Confirms the date picker's default, today, which the check on register_time below
        // compares against.
        Phone.click(add.findViewById(R.id.btnSubmit));
        Phone.type(add.findViewById(R.id.ay_add_kilo_et), "500");
        Phone.click(add.findViewById(R.id.ay_add_default_sb));
        Phone.click(add.findViewById(R.id.ay_add_save_bt));
        Phone.waitFor(add::isFinishing);
        // The new car is second on the server, after the user's existing car.
        assertEquals(2, cars().size());
        assertEquals("京B67890", cars().get(1).getAsJsonObject().get("plate_num").getAsString());
        assertEquals("the switch made it the default", "1", cars().get(1).getAsJsonObject().get("is_default").getAsString());
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        assertEquals("the date picker's date", today, cars().get(1).getAsJsonObject().get("register_time").getAsString());
        // Saving also updates the logged-in user's car, so line name plus type name now read as
        // the new car.
        assertEquals("the 我的 card's car", "广汽本田260TURBO", add.getUserInfo().getUser_car().getLine_name() + add.getUserInfo().getUser_car().getType_name());
        final RecyclerView list = mine.findViewById(R.id.ay_my_car_rv);
        // The managing list refreshes by itself to two rows after the add screen closes.
        Phone.waitFor(() -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void editsThenDeletesACar() throws Exception {
        MyCarActivity mine = myCars("1");
        Phone.click(carRow(mine, 0));
        AddCarActivity edit = Phone.next(mine);
        // The edit screen shows the plate without its province, so the stored "沪A12345" reads as
        // "A12345".
        assertEquals("A12345", ((TextView) edit.findViewById(R.id.ay_add_count_et)).getText().toString());
        Phone.type(edit.findViewById(R.id.ay_add_count_et), "AD12345");
        Phone.type(edit.findViewById(R.id.ay_add_kilo_et), "20000");
        Phone.click(edit.findViewById(R.id.ay_add_save_bt));
        Phone.waitFor(edit::isFinishing);
        assertEquals("20000", cars().get(0).getAsJsonObject().get("mileage").getAsString());
        // Only the part after the province was typed, yet the saved plate keeps 沪 in front: "沪" +
        // "AD12345".
        assertEquals("the plate keeps its province", "沪AD12345", cars().get(0).getAsJsonObject().get("plate_num").getAsString());
        Phone.waitFor(() -> Phone.texts(carRow(mine, 0)).contains("沪AD12345"));
        Phone.click(carRow(mine, 0));
        AddCarActivity again = Phone.next(mine);
        // A seven-character (new-energy) plate must come back whole, with no character cut off.
        assertEquals("a new-energy plate shows whole", "AD12345", ((TextView) again.findViewById(R.id.ay_add_count_et)).getText().toString());
        // The title bar's right view is the delete action on the edit screen.
        Phone.click(again.findViewById(android.R.id.content).findViewById(R.id.com_title_right_tv));
        Phone.waitFor(again::isFinishing);
        assertEquals(0, cars().size());
        final RecyclerView list = mine.findViewById(R.id.ay_my_car_rv);
        // The managing list must empty itself once the delete screen finishes.
        Phone.waitFor(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void managesContacts() throws Exception {
        // Contacts: the list, add with phone validation, set default, edit, and delete, each
        // checked on the server.
        ContactActivity list = Phone.open(ContactActivity.class);
        final ListView people = list.findViewById(R.id.ay_contact_list_lv);
        Phone.waitFor(() -> people.getAdapter() != null && people.getAdapter().getCount() == 1);
        Phone.click(list.findViewById(R.id.ay_contact_add_bt));
        ContactEditActivity add = Phone.next(list);
        Phone.type(add.findViewById(R.id.ay_contact_name_et), "李四");
        Phone.type(add.findViewById(R.id.ay_contact_phone_et), "1390000");
        Phone.click(add.findViewById(R.id.ay_contact_save_bt));
        // A seven-digit number is rejected with a toast before any request is made.
        assertEquals("手机号码格式不对", Phone.toast());
        Phone.type(add.findViewById(R.id.ay_contact_phone_et), "13900000003");
        Phone.click(add.findViewById(R.id.ay_contact_save_bt));
        Phone.waitFor(add::isFinishing);
        Phone.waitFor(() -> people.getAdapter().getCount() == 2);
        // Tapping the check area of row 1 makes the new contact the default, and the server's
        // is_default for it becomes "1".
        Phone.click(people.getAdapter().getView(1, null, people).findViewById(R.id.ay_people_check_ll));
        Phone.waitFor(() -> "1".equals(contacts().get(1).getAsJsonObject().get("is_default").getAsString()));
        Phone.click(people.getAdapter().getView(1, null, people).findViewById(R.id.ay_people_edit_tv));
        ContactEditActivity edit = Phone.next(list);
        Phone.type(edit.findViewById(R.id.ay_contact_name_et), "李四四");
        Phone.click(edit.findViewById(R.id.ay_contact_save_bt));
        Phone.waitFor(() -> "李四四".equals(contacts().get(1).getAsJsonObject().get("name").getAsString()));
        // Deletes row 0, the original contact, so the edited one is left at index 0.
        Phone.click(people.getAdapter().getView(0, null, people).findViewById(R.id.ay_people_del_tv));
        Phone.waitFor(() -> contacts().size() == 1);
        JsonObject left = contacts().get(0).getAsJsonObject();
        assertEquals("李四四", left.get("name").getAsString());
    }
}
