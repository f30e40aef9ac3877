/*
 * Registers a receiver for connectivity-change broadcasts on the application context when
 * constructed, and on each such broadcast reports the current network kind to the listener, if one
 * is set. The kind comes from getNetworkState, which checks Wi-Fi before mobile. Call onDestroy to
 * unregister the receiver once the instance is no longer needed.
 */
package com.rentania.jack.Service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.rentania.jack.Android.KingApplication;

/**
 * 监听网络连接变化，构造时注册广播，onDestroy时注销
 */

public class Network {
    /**
     * Registration and unregistration both go through this one context, so they stay paired.
     */
    private Context context = KingApplication.getAppContext();
    private final String NET_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    public static final int NETWORN_NONE = 0;
    public static final int NETWORN_WIFI = 1;
    public static final int NETWORN_MOBILE = 2;
    private OnNetChangedListener mNetChangedListener;
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents with a null action or any other action are ignored.
            if(intent!=null&&intent.getAction()!=null && intent.getAction().equals(NET_ACTION)){
                if(mNetChangedListener!=null){
                    // The state is queried fresh from ConnectivityManager at delivery time rather
                    // than read from the broadcast intent.
                    mNetChangedListener.onNetChanged(getNetworkState());
                }
            }
        }
    };

    public Network() {
        IntentFilter filter = new IntentFilter(NET_ACTION);
        context.registerReceiver(mReceiver, filter);
    }

    public void setOnNetChangedListener(OnNetChangedListener listener) {
        mNetChangedListener = listener;
    }

    /**
     * Call once per instance: a second call would unregister an already-removed receiver, which
     * Android rejects with IllegalArgumentException.
     */
    public void onDestroy() {
        if (mReceiver != null) {
            context.unregisterReceiver(mReceiver);
        }
    }

    public int getNetworkState() {
        int stateCode = NETWORN_NONE;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo wifiNetworkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo.State wifiState = wifiNetworkInfo != null ? wifiNetworkInfo.getState() : null;
        // Wi-Fi takes priority, and CONNECTING counts as available; for example, Wi-Fi CONNECTING
        // with mobile CONNECTED gives NETWORN_WIFI (1). A null NetworkInfo gives a null state,
        // which matches neither check.
        if (wifiState == NetworkInfo.State.CONNECTED || wifiState == NetworkInfo.State.CONNECTING) {
            stateCode = NETWORN_WIFI;
        } else {
            NetworkInfo mobileNetworkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo.State mobileState = mobileNetworkInfo != null ? mobileNetworkInfo.getState() : null;
            if (mobileState == NetworkInfo.State.CONNECTED || mobileState == NetworkInfo.State.CONNECTING) {
                stateCode = NETWORN_MOBILE;
            }
        }
        // Stays NETWORN_NONE (0) when neither network is connected or connecting.
        return stateCode;
    }

    public interface OnNetChangedListener {
        /**
         * netType is one of the NETWORN_ constants 0, 1 or 2.
         */
        void onNetChanged(int netType);

    }

}
