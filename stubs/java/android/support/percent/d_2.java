// Stand-in for the percent support library's PercentRelativeLayout.LayoutParams under its ProGuard
// name `d_2`, written for this project: relative layout parameters with a width fraction.
package android.support.percent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/** Relative layout parameters that also hold the child's percent sizes. */
public class d_2 extends RelativeLayout.LayoutParams {

    private final PercentLayoutHelper.PercentLayoutInfo percentLayoutInfo;

    public d_2(Context context, AttributeSet attrs) {
        super(context, attrs);
        percentLayoutInfo = PercentLayoutHelper.readInfo(attrs);
    }

    public d_2(int width, int height) {
        super(width, height);
        percentLayoutInfo = new PercentLayoutHelper.PercentLayoutInfo();
    }

    public d_2(RelativeLayout.LayoutParams source) {
        super(source);
        percentLayoutInfo = new PercentLayoutHelper.PercentLayoutInfo();
    }

    public d_2(ViewGroup.MarginLayoutParams source) {
        super(source);
        percentLayoutInfo = new PercentLayoutHelper.PercentLayoutInfo();
    }

    public d_2(ViewGroup.LayoutParams source) {
        super(source);
        percentLayoutInfo = new PercentLayoutHelper.PercentLayoutInfo();
    }

    /** ProGuard name of getPercentLayoutInfo(). */
    public PercentLayoutHelper.PercentLayoutInfo a() {
        return percentLayoutInfo;
    }
}
