package com.dordevan.linuxdistronew;

import android.app.Application;

import com.facebook.FacebookSdk;

/**
 * Initialises the Facebook SDK before any screen inflates a ShareButton or logs app events.
 */
public class DistroNewsApplication extends Application {

    @Override public void onCreate() {
        super.onCreate();
        FacebookSdk.sdkInitialize(getApplicationContext());
    }
}
