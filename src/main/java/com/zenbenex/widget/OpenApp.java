/*
 * Navigation-app helpers: isInstallByRead asks PackageManager about a package, and
 * goToNaviActivity opens a navi URI restricted to one app's package.
 */
package com.zenbenex.widget;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.rentania.jack.Android.KingApplication;

/**
 * 地图应用：是否安装，打开高德导航
 */
public class OpenApp {

    public static boolean isInstallByRead(String packageName) {
        try {
            // NameNotFoundException for an absent package becomes false.
            KingApplication.getAppContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void goToNaviActivity(Context context, String sourceApplication, String poiname, String lat, String lon, String dev, String style) {
        StringBuilder uri = new StringBuilder("androidamap://navi?sourceApplication=").append(sourceApplication);
        // Only the name is URI-encoded; a null name is left out, and the other values go in as
        // given.
        if (poiname != null) uri.append("&poiname=").append(Uri.encode(poiname));
        uri.append("&lat=").append(lat).append("&lon=").append(lon).append("&dev=").append(dev).append("&style=").append(style);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri.toString()));
        // If that package is missing, startActivity throws ActivityNotFoundException, so check
        // with isInstallByRead first.
        intent.setPackage("com.autonavi.minimap");
        context.startActivity(intent);
    }
}
