/*
 * Converts GCJ-02 coordinates to BD-09 with a closed-form offset, and to WGS-84 by searching for
 * the WGS point whose forward GCJ-02 transform lands on the input. gcj2WGSExactly calls wgs2GCJ on
 * every step, and wgs2GCJ combines transformLat and transformLon with the ellipsoid constants A
 * and EE. The methods are static and share no mutable state, and every result array is ordered
 * {lat, lon}.
 */
package com.zenbenex.widget;

/**
 * 坐标转换：火星坐标(GCJ-02)转 WGS-84 与百度坐标(BD-09)
 */
public class BDToGPS {
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    public static double[] gcj2BD09(double lat, double lon) {
        // Treats the point as a vector in the lon/lat plane, nudging its length z and angle theta
        // by small sine and cosine terms, then shifts the result by 0.006 and 0.0065.
        double z = Math.sqrt(lon * lon + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lon) + 0.000003 * Math.cos(lon * X_PI);
        return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }

    /**
     * 二分逼近，精度 1e-9
     */
    public static double[] gcj2WGSExactly(double gcjLat, double gcjLon) {
        double dLat = 0.01, dLon = 0.01;
        double mLat = gcjLat - dLat, mLon = gcjLon - dLon, pLat = gcjLat + dLat, pLon = gcjLon + dLon;
        double wgsLat = gcjLat, wgsLon = gcjLon;
        // Bisection on each axis starting from a box of ±0.01° around the input. If the forward
        // transform overshoots, the upper bound drops; otherwise the lower bound rises. The
        // half-width falls from 0.01 to below 1e-9 after about 24 passes, so 10000 only caps the
        // loop when the 1e-9 test is never met.
        for (int i = 0; i < 10000; i++) {
            wgsLat = (mLat + pLat) / 2;
            wgsLon = (mLon + pLon) / 2;
            double[] tmp = wgs2GCJ(wgsLat, wgsLon);
            dLat = tmp[0] - gcjLat;
            dLon = tmp[1] - gcjLon;
            if (Math.abs(dLat) < 1e-9 && Math.abs(dLon) < 1e-9) break;
            if (dLat > 0) pLat = wgsLat; else mLat = wgsLat;
            if (dLon > 0) pLon = wgsLon; else mLon = wgsLon;
        }
        return new double[]{wgsLat, wgsLon};
    }

    private static double[] wgs2GCJ(double lat, double lon) {
        // Points outside this box are returned unchanged, so for them the search in gcj2WGSExactly
        // settles on the input itself.
        if (lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271) return new double[]{lat, lon};
        // The polynomials take offsets from 105°E, 35°N. Their results are treated as metres and
        // divided by the meridian and parallel radii at this latitude, derived from A and EE, to
        // give degrees.
        double dLat = transformLat(lon - 105.0, lat - 35.0), dLon = transformLon(lon - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * Math.PI, magic = 1 - EE * Math.sin(radLat) * Math.sin(radLat), sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLon = (dLon * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{lat + dLat, lon + dLon};
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLon(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }
}
