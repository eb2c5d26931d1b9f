package com.elriren.exing;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;

public class ExingApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Fresco.initialize(this);
    }
}
