/*
 * Reports whether the device currently has a connected network, using ConnectivityManager's active
 * network info.
 */
package com.selvalia.buzztutor.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class InternetConnection {

    /**
     * True when the device has an active, connected network.
     */
    public static boolean checkConnection(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, for example in
        // airplane mode, and that case counts as offline.
        return networkInfo != null && networkInfo.isConnected();
    }
}
