/*
 * Checks and requests Android runtime permissions through the support library's compat helpers,
 * for external storage and coarse location. Requests are asynchronous: the answer arrives later in
 * the activity's permission result callback, with request code 1 for storage and 111 for location.
 * Return values therefore describe only the state at call time.
 */
package com.drarimex.mev.android.ovp.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionUtils {

    private static String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Requests both storage permissions together if either one is missing; nothing happens when
     * both are already granted.
     */
    public static void requestStoragePermissions(Activity activity) {
        int permissionExternalMemory = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissionReadExternalMemory = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (permissionExternalMemory != PackageManager.PERMISSION_GRANTED || permissionReadExternalMemory != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, storagePermissions, 1);
        }
    }

    /**
     * Returns true only when the permission is already granted. In every other case it returns
     * false, even when a request has just been started.
     */
    private static boolean requestPermission(Activity activity, String permission) {
        boolean result = true;
        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            result = false;
            // Permission is not granted; request it unless a rationale should be shown
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                ActivityCompat.requestPermissions(activity, new String[]{permission}, 111);
            }
        }
        return result;
    }

    public static boolean requestLocationPermission(Activity activity) {
        return requestPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

}
