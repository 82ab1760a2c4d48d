// Stand-in for the NPAW (Youbora) log level setting (ProGuard name d_2): the level is kept and
// nothing else is done with it.
package com.a.a.c.e;

public final class d_2 {
    private static int level;

    private d_2() {
    }

    /** Set the debug level */
    public static void a(int debugLevel) {
        level = debugLevel;
    }
}
