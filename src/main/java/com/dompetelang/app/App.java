package com.dompetelang.app;

import android.app.Application;

/** The application; hands its context to the parts that have none of their own. */
public class App extends Application {
    /**
     * Null until onCreate runs; every static use of the application context depends on it.
     */
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
