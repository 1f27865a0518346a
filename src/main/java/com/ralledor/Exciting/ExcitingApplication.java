/*
 * Hands the application to AdController.init as soon as the process starts.
 */
package com.ralledor.Exciting;

import android.app.Application;

public class ExcitingApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AdController.init(this);
    }
}
