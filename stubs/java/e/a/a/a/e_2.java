// Stand-in for Fabric (io.fabric.sdk.android.Fabric, ProGuard name e_2): the kits are accepted and
// nothing is ever sent.
package e.a.a.a;

import android.content.Context;

public final class e_2 {
    private e_2() {
    }

    /** with(Context, Kit...) */
    public static void a(Context context, Object... kits) {
    }
}
