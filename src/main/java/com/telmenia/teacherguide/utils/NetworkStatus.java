/*
 * Reports whether the device has an active network by asking the system connectivity service for
 * its current network info.
 */
package com.telmenia.teacherguide.utils;

import android.content.Context;
import android.net.ConnectivityManager;

/**
 * Network check shared by the download screens.
 */
public class NetworkStatus {

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Any active network counts as connected; null means there is none.
        return cm.getActiveNetworkInfo() != null;
    }
}
