package com.zenbenex;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.rentania.jack.Utils.SPrefUtil;
import com.zenbenex.activity.MainActivity;
import com.zenbenex.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J1 and J2: from the launcher, with a GPS fix, through the guide to the home tab with nearby shops from the server. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

    @Test
    public void startsToHomeWithNearbyShops() throws Exception {
        Phone.startServer();
        Phone.locationOn();
        SplashActivity splash = Phone.open(SplashActivity.class);
        // The fix is kept up until the app has stored a location under "LOCATION"; without one,
        // the enter button asks for permissions again instead of going on.
        Phone.fixUntil(31.2304, 121.4737, () -> SPrefUtil.Function.getData("LOCATION") != null);
        Phone.click(splash.findViewById(R.id.ay_guide_enter_bt));
        Activity main = Phone.next(splash);
        assertTrue(main instanceof MainActivity);
        final ListView list = main.findViewById(R.id.ft_home_list_lv);
        // The rows come from the server's answer, so the test waits for them rather than reading
        // the list at once.
        Phone.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        String first = Phone.texts(list.getAdapter().getView(0, null, list));
        assertTrue(first, first.contains("外滩精洗店") && first.contains("4.8"));
        // Passing the guide clears the first-run flag.
        assertTrue(!SPrefUtil.Function.getData(SPrefUtil.Key.ISFIRST, true));
        String log = org.robolectric.shadows.ShadowLog.getLogsForTag("-->").toString();
        // Both log lines must be there: one for no update found, one for the check completing.
        assertTrue("the update check completes", log.contains("当检测到无版本更新") && log.contains("无版本更新或者用户关闭版本更新提示框"));
    }

    @Test
    public void launcherAsksForPermissionsAndExplainsARefusal() throws Exception {
        Phone.startServer();
        SplashActivity splash = Phone.open(SplashActivity.class);
        android.app.Fragment asking = splash.getFragmentManager().findFragmentByTag("RxPermissions");
        Intent ask = org.robolectric.Shadows.shadowOf(splash).getNextStartedActivityForResult().intent;
        String[] asked = ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        // The launcher asks for both permissions in one request.
        assertEquals(2, asked.length);
        // the user refuses for good: the system answers the request
        asking.onRequestPermissionsResult(42, asked, new int[]{-1, -1});
        Phone.idle();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(Phone.texts(dialog.getWindow().getDecorView()).contains("app缺少权限"));
        Phone.click(dialog.findViewById(R.id.dialog_positive_bt));
        Intent settings = org.robolectric.Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // without location the guide's enter button asks again instead of going on
        Phone.click(splash.findViewById(R.id.ay_guide_enter_bt));
        Intent again = org.robolectric.Shadows.shadowOf(splash).getNextStartedActivity();
        // Compared by action only, so this checks for a second permission request rather than the
        // next screen.
        assertEquals(ask.getAction(), again.getAction());
    }
}
