/*
 * Three menu ids counting up from 2131820544; main_menu and main_menu_oma are set below.
 */
package com.drarimex.mev.android.ovp;

public final class MenuIds {
    public static final int drawer_view = 2131820544;
    public static final int main_menu;
    public static final int main_menu_oma;

    static {
        main_menu = 2131820545;
        main_menu_oma = 2131820546;
    }
}
