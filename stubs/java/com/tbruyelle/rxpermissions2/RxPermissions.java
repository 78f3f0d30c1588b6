/*
 * Stand-in for RxPermissions (com.github.tbruyelle:rxpermissions), which no registry serves;
 * written from the app's callers. A request is granted when every permission asked for is declared
 * in the app's manifest (there is no runtime prompt to answer on the host).
 */
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Arrays;
import java.util.List;

import io.reactivex.Observable;

public class RxPermissions {
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(String... permissions) {
        return Observable.just(declared(permissions));
    }

    private boolean declared(String... permissions) {
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            List<String> requested = info.requestedPermissions == null ? Arrays.<String>asList() : Arrays.asList(info.requestedPermissions);
            return requested.containsAll(Arrays.asList(permissions));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
