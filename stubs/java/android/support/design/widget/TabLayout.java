// Stand-in for the design support library's TabLayout, written for this project: a horizontal bar
// of text tabs, one of them selected and underlined.
package android.support.design.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A row of tabs that share the width. Selecting a tab, by tapping it or by adding it selected,
 * tells the listener: the old tab is unselected, then the new one selected; tapping the selected
 * tab reselects it.
 */
public class TabLayout extends HorizontalScrollView {

    /** Unselected tabs are shown dimmed. */
    private static final float UNSELECTED_ALPHA = 0.7f;

    private final LinearLayout strip;
    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;
    private ad selected;
    private ab listener;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        strip = new LinearLayout(context);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        addView(strip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorHeight = Math.round(2 * getResources().getDisplayMetrics().density);
        setWillNotDraw(false);
    }

    /** ProGuard name of newTab(): a tab of this layout, not yet added. */
    public ad a() {
        return new ad(this);
    }

    /** ProGuard name of addTab(Tab, boolean): adds the tab at the end, selecting it if asked. */
    public void a(ad tab, boolean setSelected) {
        strip.addView(tab.view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        tab.view.setSelected(false);
        tab.view.setAlpha(UNSELECTED_ALPHA);
        if (setSelected) {
            select(tab);
        }
    }

    public void setOnTabSelectedListener(ab listener) {
        this.listener = listener;
    }

    void select(ad tab) {
        ad previous = selected;
        if (previous == tab) {
            if (listener != null) {
                listener.c(tab);
            }
            return;
        }
        selected = tab;
        if (previous != null) {
            previous.view.setSelected(false);
            previous.view.setAlpha(UNSELECTED_ALPHA);
        }
        tab.view.setSelected(true);
        tab.view.setAlpha(1f);
        invalidate();
        if (listener != null) {
            if (previous != null) {
                listener.b(previous);
            }
            listener.a(tab);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (selected != null && selected.view.getParent() == strip) {
            indicatorPaint.setColor(selected.view.getCurrentTextColor());
            int bottom = getHeight() - getPaddingBottom();
            int left = strip.getLeft() + selected.view.getLeft();
            canvas.drawRect(left, bottom - indicatorHeight, left + selected.view.getWidth(), bottom, indicatorPaint);
        }
    }
}
