package com.elriren.exing;

import com.facebook.soloader.SoLoader;

/** The app's Application with SoLoader in test mode, so that Fresco.initialize runs under Robolectric. */
public class TestExingApplication extends ExingApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
