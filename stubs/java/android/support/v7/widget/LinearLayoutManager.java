// Stand-in for the support library's LinearLayoutManager (recyclerview-v7), written for this project:
// places the items of a RecyclerView in one vertical or horizontal line.
package android.support.v7.widget;

import android.content.Context;

/**
 * Places the items one after another along its orientation. Stacking from the end puts a short
 * list at the end of the view and first shows the end of a long one.
 */
public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    private int orientation;
    private boolean reverseLayout;
    private boolean stackFromEnd;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.orientation = orientation;
        this.reverseLayout = reverseLayout;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        relayout();
    }

    /** ProGuard name of setStackFromEnd(boolean). */
    public void c(boolean stackFromEnd) {
        this.stackFromEnd = stackFromEnd;
        relayout();
    }

    @Override
    int orientation() {
        return orientation;
    }

    @Override
    boolean reverseLayout() {
        return reverseLayout;
    }

    @Override
    boolean stackFromEnd() {
        return stackFromEnd;
    }
}
