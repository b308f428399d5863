/*
 * At process start it logs a marker and initialises the Mobile Ads SDK with the app id from
 * resources.
 */
package com.telmenia.teacherguide;

import android.app.Application;
import android.util.Log;

import com.google.android.gms.ads.MobileAds;

public class MyApplication extends Application {

        @Override
        public void onCreate() {
            super.onCreate();
            Log.e("I am here", "Done");
            MobileAds.initialize(this, getResources().getString(R.string.ad_app_id));
        }
}
