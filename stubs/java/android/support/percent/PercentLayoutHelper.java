// Stand-in for the percent support library's PercentLayoutHelper, written for this project: holds
// a child's width as a fraction of its parent and applies it while the parent measures.
package android.support.percent;

import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/** Sizes the children of a percent layout by their width fractions. */
public class PercentLayoutHelper {

    private final ViewGroup host;

    public PercentLayoutHelper(ViewGroup host) {
        this.host = host;
    }

    /**
     * Reads the width fraction of a layout file's layout_widthPercent attribute, e.g. "40%" gives
     * 0.4; without the attribute the width fraction is left unset.
     */
    static PercentLayoutInfo readInfo(AttributeSet attrs) {
        PercentLayoutInfo info = new PercentLayoutInfo();
        if (attrs == null) {
            return info;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("layout_widthPercent".equals(attrs.getAttributeName(i))) {
                String value = attrs.getAttributeValue(i).trim();
                if (value.endsWith("%")) {
                    info.widthPercent = Float.parseFloat(value.substring(0, value.length() - 1)) / 100f;
                } else {
                    info.widthPercent = Float.parseFloat(value);
                }
            }
        }
        return info;
    }

    /**
     * Gives each child with a width fraction that share of the width to be measured in, padding
     * excluded. The children's own widths are kept to be put back by restoreOriginalParams().
     */
    public void adjustChildren(int widthMeasureSpec) {
        if (View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.UNSPECIFIED) {
            return;
        }
        int width = View.MeasureSpec.getSize(widthMeasureSpec) - host.getPaddingLeft() - host.getPaddingRight();
        for (int i = 0; i < host.getChildCount(); i++) {
            ViewGroup.LayoutParams params = host.getChildAt(i).getLayoutParams();
            if (params instanceof PercentRelativeLayout.LayoutParams) {
                PercentLayoutInfo info = ((PercentRelativeLayout.LayoutParams) params).getPercentLayoutInfo();
                float fraction = info.widthPercent;
                if (fraction >= 0) {
                    info.preservedWidth = params.width;
                    info.adjusted = true;
                    params.width = Math.round(width * fraction);
                }
            }
        }
    }

    /** Puts back the widths that adjustChildren() replaced. */
    public void restoreOriginalParams() {
        for (int i = 0; i < host.getChildCount(); i++) {
            ViewGroup.LayoutParams params = host.getChildAt(i).getLayoutParams();
            if (params instanceof PercentRelativeLayout.LayoutParams) {
                PercentLayoutInfo info = ((PercentRelativeLayout.LayoutParams) params).getPercentLayoutInfo();
                if (info.adjusted) {
                    params.width = info.preservedWidth;
                    info.adjusted = false;
                }
            }
        }
    }

    /** The percent sizes of one child. */
    public static class PercentLayoutInfo {

        /** Width as a fraction of the parent's width, e.g. 0.4f; negative when not set. */
        public float widthPercent = -1f;

        int preservedWidth;
        boolean adjusted;
    }
}
