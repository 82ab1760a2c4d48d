package com.drarimex.mev.android.ovp.utils;

import android.content.Context;
import android.os.Build;

/**
 * Describes the device the app runs on.
 */
public final class DeviceInfoProvider {

    private DeviceInfoProvider() {
    }

    /**
     * Maker, model and code name as the system reports them; the model also serves as market
     * name.
     */
    public static DeviceInfo getDeviceInfo(Context context) {
        return new DeviceInfo(Build.MANUFACTURER, Build.MODEL, Build.DEVICE, Build.MODEL);
    }
}
