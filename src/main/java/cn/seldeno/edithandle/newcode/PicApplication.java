/*
 * Keeps the application context in a static field once onCreate runs; the field is null before
 * that.
 */
package cn.seldeno.edithandle.newcode;

import android.app.Application;
import android.content.Context;

public class PicApplication extends Application {
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }
}
