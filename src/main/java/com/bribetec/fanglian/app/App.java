/*
 * Application subclass that keeps itself in a static field so code such as AgreeListener can reach
 * it; getInstance returns null until onCreate runs.
 */
package com.bribetec.fanglian.app;

import android.app.Application;

public class App extends Application {

    public static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
