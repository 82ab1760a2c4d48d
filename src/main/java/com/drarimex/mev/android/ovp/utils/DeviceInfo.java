/*
 * Immutable record of a device's manufacturer, market name, codename and model. It is built either
 * from four strings or by reading those keys from a c_2 through h.
 */
package com.drarimex.mev.android.ovp.utils;

import g.a.c_2;

public final class DeviceInfo {
    public final String manufacturer;
    public final String marketName;
    public final String codename;
    public final String model;

    /**
     * Package-private, so only code in this package can build one from a reader.
     */
    DeviceInfo(c_2 reader) {
        manufacturer = reader.h("manufacturer");
        marketName = reader.h("market_name");
        codename = reader.h("codename");
        model = reader.h("model");
    }

    public DeviceInfo(String manufacturer, String marketName, String codename, String model) {
        this.manufacturer = manufacturer;
        this.marketName = marketName;
        this.codename = codename;
        this.model = model;
    }
}
