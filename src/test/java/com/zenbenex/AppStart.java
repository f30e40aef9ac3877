package com.zenbenex;

import android.app.Activity;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.rentania.jack.Utils.SPrefUtil;
import com.zenbenex.activity.MainActivity;
import com.zenbenex.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/**
 * The start (mvn test -Dtest=AppStart): the replacement API server on loopback, then the app from its launcher
 * as a phone runs it (permissions granted, location on with a GPS fix in Shanghai), through the guide to
 * MainActivity's home tab, and prints what that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Location is turned on before launch, so the splash sees it from the start.
        Phone.startServer();
        Phone.locationOn();
        final SplashActivity splash = Phone.open(SplashActivity.class);
        // The GPS fix is fed until a location has been saved.
        Phone.fixUntil(31.2304, 121.4737, () -> SPrefUtil.Function.getData("LOCATION") != null);
        Phone.click(splash.findViewById(R.id.ay_guide_enter_bt));
        final Activity main = Phone.next(splash);
        assertTrue(main instanceof MainActivity);
        final ListView list = main.findViewById(R.id.ft_home_list_lv);
        // Printing waits for at least one shop row.
        Phone.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        System.out.println("== home tab ==");
        System.out.println(Phone.texts(main.getWindow().getDecorView()));
        ListAdapter adapter = list.getAdapter();
        // Each row is built fresh with no recycled view, so every shop prints in full.
        for (int i = 0; i < adapter.getCount(); i++) System.out.println("shop " + (i + 1) + ": " + Phone.texts(adapter.getView(i, null, list)));
    }
}
