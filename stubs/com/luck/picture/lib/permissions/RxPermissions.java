package com.luck.picture.lib.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;

import io.reactivex.Observable;

/**
 * Stand-in for the picture library's permission helper: true when every permission is granted;
 * otherwise it asks for them and gives false.
 */
public class RxPermissions {
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(String... permissions) {
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                // Gives false right after asking, without waiting for the user's answer; the
                // library emits only once the user has answered.
                activity.requestPermissions(permissions, 0);
                return Observable.just(false);
            }
        }
        return Observable.just(true);
    }
}
