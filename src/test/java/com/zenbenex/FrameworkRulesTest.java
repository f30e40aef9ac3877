/*
 * Checks the framework pieces the screen tests rely on, each test building its own state under
 * Robolectric. These pieces are field binding on a screen and in a list-row holder, GsonUtil and
 * SPrefUtil round trips and defaults, KingData watchers, the request CallServer.Post sends for an
 * int field, a permission answer reaching its watcher, and PayResult parsing. Tests that touch the
 * network call Phone.startServer before opening a ForgetPwdActivity, which serves as the host
 * screen. The preference test expects USER_INFO to be absent on entry, so it depends on
 * Robolectric giving each test fresh preferences.
 */
package com.zenbenex;

import android.widget.ListView;
import android.widget.TextView;

import com.rentania.jack.Utils.GsonUtil;
import com.rentania.jack.Utils.SPrefUtil;
import com.zenbenex.activity.ForgetPwdActivity;
import com.zenbenex.alipy.PayResult;
import com.zenbenex.net.bean.HistoryStoreBean;
import com.zenbenex.net.bean.LoginBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules the jobs rest on: view binding, Json storage, preferences, Alipay's answer. */
@RunWith(RobolectricTestRunner.class)
public class FrameworkRulesTest {

    @Test
    public void bindsFieldsByTagAndRoutesClicks() throws Exception {
        Phone.startServer();
        ForgetPwdActivity forget = Phone.open(ForgetPwdActivity.class);
        java.lang.reflect.Field phone = ForgetPwdActivity.class.getDeclaredField("mPhoneEt");
        phone.setAccessible(true);
        // Reflection reads the private field, and the identity check (==) proves the field holds
        // the very view inflated from the layout.
        assertTrue(phone.get(forget) == forget.findViewById(R.id.ay_forget_phone_et));
        // an n field gets the screen as listener: its click reaches onClickSet, which checks the phone
        Phone.type(forget.findViewById(R.id.ay_forget_phone_et), "");
        Phone.click(forget.findViewById(R.id.ay_forget_sc_tv));
        assertEquals("请输入手机号", Phone.toast());
    }

    /** A row holder with one field whose id is in the row and one whose id is not. */
    private static class Holder {
        /**
         * The row's ids all start with ay_mess_, and with TAG "mess" the binder must map mTitleTv
         * to ay_mess_title_tv.
         */
        private final String TAG = "mess";
        private TextView mTitleTv;
        /**
         * The row has no view matching this field, so the test preloads it to show the binder
         * leaves such a field as it was.
         */
        private TextView mMissingTv;
    }

    @Test
    public void bindsRowsByLayoutPrefixAndLeavesMissingIdsAlone() {
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        // Inflated with no parent, which gives a detached row that only findViewInHolder looks
        // into.
        android.view.View row = android.view.LayoutInflater.from(context).inflate(R.layout.item_ay_mess, null);
        Holder holder = new Holder();
        TextView before = new TextView(context);
        holder.mMissingTv = before;
        com.rentania.jack.Utils.FUtil.findViewInHolder(holder, row, R.layout.item_ay_mess);
        assertTrue(holder.mTitleTv == row.findViewById(R.id.ay_mess_title_tv));
        // The same instance must still be there, so a missing id neither nulls nor replaces the
        // field.
        assertTrue(holder.mMissingTv == before);
    }

    @Test
    public void gsonUtilReadsNothingObjectsAndLists() {
        // Null and empty text both give null instead of throwing, which lets callers pass an unset
        // preference straight in.
        assertNull(GsonUtil.Str2Bean(null, LoginBean.DataBean.class));
        assertNull(GsonUtil.Str2Bean("", LoginBean.DataBean.class));
        LoginBean.DataBean data = (LoginBean.DataBean) GsonUtil.Str2Bean("{\"token\":\"t1\",\"user_info\":{\"level\":2}}", LoginBean.DataBean.class);
        assertEquals("t1", data.getToken());
        assertEquals(2, data.getUser_info().getLevel());
        String json = GsonUtil.Bean2Str(Arrays.asList(new HistoryStoreBean("1", "2", "021", "洗车"), new HistoryStoreBean("1", "2", "021", "打蜡")));
        // The element class is passed, but the text is a Json array, so Str2Bean must return a
        // List; index 1 being "打蜡" shows that order is kept.
        List<HistoryStoreBean> back = (List<HistoryStoreBean>) GsonUtil.Str2Bean(json, HistoryStoreBean.class);
        assertEquals("打蜡", back.get(1).getKeywords());
    }

    @Test
    public void preferencesKeepBeansAsJsonAndGiveDefaults() {
        assertNull(SPrefUtil.Function.getData("USER_INFO"));
        // With nothing stored, the default comes back, and its type (boolean here) selects the
        // matching getter.
        assertTrue(SPrefUtil.Function.getData(SPrefUtil.Key.ISFIRST, true));
        assertEquals("x", SPrefUtil.Function.getData("missing", "x"));
        SPrefUtil.Function.putData(SPrefUtil.Key.ISFIRST, false);
        // The stored false now wins over the default true.
        assertTrue(!SPrefUtil.Function.getData(SPrefUtil.Key.ISFIRST, true));
        SPrefUtil.Function.putData("USER_INFO", GsonUtil.Str2Bean("{\"token\":\"t2\"}", LoginBean.DataBean.class));
        // A bean is stored as its Json text, not as an object, which is why the class-taking
        // getter on the next line has to parse it back.
        assertTrue(SPrefUtil.Function.getData("USER_INFO") instanceof String);
        assertEquals("t2", ((LoginBean.DataBean) SPrefUtil.Function.getData("USER_INFO", LoginBean.DataBean.class)).getToken());
        SPrefUtil.Function.removeData("USER_INFO");
        // After removeData, the key reads as absent (null) again.
        assertNull(SPrefUtil.Function.getData("USER_INFO"));
    }

    @Test
    public void kingDataForgetsUnknownWatchersAndGivesDefaults() {
        com.rentania.jack.Android.KingData data = com.rentania.jack.Android.KingApplication.getDataManager();
        // Unregistering a key that was never registered must be a silent no-op.
        data.unregisterWatcher("never registered");
        assertEquals("x", data.getData("missing", "x", String.class));
    }

    /** Comments asked with the page as a number. */
    private static class NumberedPage {
        /**
         * shop_id is a String and page is an int, so the request shows how a number field is
         * written.
         */
        private String shop_id = "2";
        private int page = 2;
    }

    @Test
    public void postsNumbersAsText() throws Exception {
        Phone.startServer();
        ForgetPwdActivity screen = Phone.open(ForgetPwdActivity.class);
        com.rentania.jack.Internet.user_method.CallServer.Post("comment/index", "comment/index", new NumberedPage(), com.zenbenex.net.bean.CommentBean.class, screen);
        // Post answers asynchronously, so the test waits until the server has recorded exactly one
        // comment/index request.
        Phone.waitFor(() -> Phone.server.requests("comment/index").size() == 1);
        // The recorded value must be the text "2", the int page sent as plain text.
        assertEquals("2", Phone.server.requests("comment/index").get(0));
    }

    @Test
    public void aPermissionAskedWithATipAnswersItsWatcher() throws Exception {
        ForgetPwdActivity screen = Phone.open(ForgetPwdActivity.class);
        final boolean[] told = {false};
        com.rentania.jack.Android.KingApplication.getDataManager().registerWatcher(
                com.rentania.jack.Android.KingActivity.CALLPHONE + "call" + "ForgetPwdActivity", () -> told[0] = true);
        screen.mPermission(com.rentania.jack.Android.KingActivity.CALLPHONE, "call");
        // The grant is delivered by calling the callback directly, with the same request code used
        // by mPermission.
        screen.onRequestPermissionsResult(com.rentania.jack.Android.KingActivity.CALLPHONE, new String[]{android.Manifest.permission.CALL_PHONE},
                new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        assertTrue(told[0]);
    }

    @Test
    public void payResultReadsEachPart() {
        // Each part is written as key={value}; the getters must return what is inside the braces,
        // so "{9000}" reads as "9000".
        PayResult result = new PayResult("resultStatus={9000};result={ok=1};memo={处理成功}");
        assertEquals("9000", result.getResultStatus());
        assertEquals("ok=1", result.getResult());
        // When a part is absent from the string, its getter gives null.
        assertNull(new PayResult("memo={x}").getResultStatus());
    }
}
