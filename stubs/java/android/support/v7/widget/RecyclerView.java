// Stand-in for the support library's RecyclerView (recyclerview-v7), written for this project: a view
// group that creates and binds a holder for every item of its adapter and lays the items out in a
// line or a grid, as its layout manager says, scrolling them by drag.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the items of an {@link Adapter}. Each item gets its own {@link ViewHolder}, made by
 * onCreateViewHolder for the item's view type and bound by onBindViewHolder; the item views are
 * the children of this view, in item order. A data change rebinds the items, keeping the holders
 * whose view type is unchanged.
 */
public class RecyclerView extends ViewGroup {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    private static final int NO_POSITION = -1;
    private static final long NO_ID = -1;

    private Adapter adapter;
    private LayoutManager layoutManager;
    private final ItemAnimator itemAnimator = new SimpleItemAnimator();
    private final List<ViewHolder> holders = new ArrayList<ViewHolder>();
    private boolean hasFixedSize;
    private int itemViewCacheSize = 2;

    /** True while the items are being bound; a change reported meanwhile is bound afterwards. */
    private boolean binding;
    private final Runnable rebind = new Runnable() {
        @Override
        public void run() {
            bindItems();
        }
    };
    /** Set by a new adapter or layout manager: the next layout of a list filled from the end shows the end. */
    private boolean showEndPending;

    /** Length of the laid-out items along the scroll direction, padding excluded. */
    private int contentLength;
    private final int touchSlop;
    private float lastTouch;
    private boolean dragging;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.recyclerViews.remove(this);
        }
        for (ViewHolder holder : holders) {
            holder.position = NO_POSITION;
        }
        holders.clear();
        removeAllViews();
        this.adapter = adapter;
        if (adapter != null) {
            adapter.recyclerViews.add(this);
        }
        showEndPending = true;
        // As in the library, a new adapter's items are bound at the next layout, after the code
        // that set it has run.
        removeCallbacks(rebind);
        post(rebind);
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        if (this.layoutManager != null) {
            this.layoutManager.recyclerView = null;
        }
        this.layoutManager = layoutManager;
        if (layoutManager != null) {
            layoutManager.recyclerView = this;
        }
        showEndPending = true;
        bindItems();
        requestLayout();
    }

    /** Kept only: the size is measured from the items either way. */
    public void setHasFixedSize(boolean hasFixedSize) {
        this.hasFixedSize = hasFixedSize;
    }

    /** Kept only: every item has its own view here, none is set aside. */
    public void setItemViewCacheSize(int size) {
        this.itemViewCacheSize = size;
    }

    public ItemAnimator getItemAnimator() {
        return itemAnimator;
    }

    /**
     * Makes a holder for every item that has none of its view type and binds every item at its
     * position. Holders past the item count are dropped.
     */
    @SuppressWarnings("unchecked")
    void bindItems() {
        if (binding) {
            removeCallbacks(rebind);
            post(rebind);
            return;
        }
        binding = true;
        try {
            int count = adapter == null || layoutManager == null ? 0 : adapter.getItemCount();
            while (holders.size() > count) {
                ViewHolder dropped = holders.remove(holders.size() - 1);
                dropped.position = NO_POSITION;
                removeView(dropped.itemView);
            }
            for (int position = 0; position < count; position++) {
                int viewType = adapter.getItemViewType(position);
                ViewHolder holder = position < holders.size() ? holders.get(position) : null;
                if (holder != null && holder.itemViewType == viewType) {
                    holder.position = position;
                    adapter.onBindViewHolder(holder, position);
                    continue;
                }
                if (holder != null) {
                    holder.position = NO_POSITION;
                    removeViewAt(position);
                    holders.remove(position);
                }
                ViewHolder created = adapter.onCreateViewHolder(this, viewType);
                created.itemViewType = viewType;
                created.position = position;
                adapter.onBindViewHolder(created, position);
                holders.add(position, created);
                addView(created.itemView, position);
            }
        } finally {
            binding = false;
        }
        requestLayout();
        invalidate();
    }

    /** Binds the item at this position again, or makes a new holder if its view type changed. */
    @SuppressWarnings("unchecked")
    void bindItem(int position) {
        if (binding || position < 0 || position >= holders.size()) {
            bindItems();
            return;
        }
        ViewHolder holder = holders.get(position);
        if (holder.itemViewType != adapter.getItemViewType(position)) {
            bindItems();
            return;
        }
        binding = true;
        try {
            adapter.onBindViewHolder(holder, position);
        } finally {
            binding = false;
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        boolean vertical = isVertical();
        int spans = layoutManager == null ? 1 : Math.max(1, layoutManager.spanCount());
        int mainSpec = vertical ? heightSpec : widthSpec;
        int crossSpec = vertical ? widthSpec : heightSpec;
        int mainPadding = vertical ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight();
        int crossPadding = vertical ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        int cellSize = Math.max(0, MeasureSpec.getSize(crossSpec) - crossPadding) / spans;
        int mainLength = 0;
        int crossLength = 0;
        int count = getChildCount();
        for (int lineStart = 0; lineStart < count; lineStart += spans) {
            int lineLength = 0;
            int lineCross = 0;
            for (int i = lineStart; i < Math.min(count, lineStart + spans); i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
                int mainMargins = vertical ? params.topMargin + params.bottomMargin : params.leftMargin + params.rightMargin;
                int crossMargins = vertical ? params.leftMargin + params.rightMargin : params.topMargin + params.bottomMargin;
                int childCross;
                if (spans == 1) {
                    childCross = getChildMeasureSpec(crossSpec, crossPadding + crossMargins,
                            vertical ? params.width : params.height);
                } else {
                    childCross = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY),
                            crossMargins, vertical ? params.width : params.height);
                }
                int childMain = scrollingChildSpec(mainSpec, mainPadding + mainMargins,
                        vertical ? params.height : params.width);
                if (vertical) {
                    child.measure(childCross, childMain);
                } else {
                    child.measure(childMain, childCross);
                }
                int measuredMain = vertical ? child.getMeasuredHeight() : child.getMeasuredWidth();
                int measuredCross = vertical ? child.getMeasuredWidth() : child.getMeasuredHeight();
                lineLength = Math.max(lineLength, measuredMain + mainMargins);
                lineCross += spans == 1 ? measuredCross + crossMargins : cellSize;
            }
            mainLength += lineLength;
            crossLength = Math.max(crossLength, lineCross);
        }
        contentLength = mainLength;
        int main = resolveSize(mainLength + mainPadding, mainSpec);
        int cross = resolveSize(crossLength + crossPadding, crossSpec);
        if (vertical) {
            setMeasuredDimension(cross, main);
        } else {
            setMeasuredDimension(main, cross);
        }
    }

    /**
     * Measure spec of a child along the scroll direction: a fixed size is kept, a match-parent
     * child gets this view's size, and a wrap-content child may take all the room it wants.
     */
    private static int scrollingChildSpec(int parentSpec, int used, int childDimension) {
        if (childDimension >= 0) {
            return MeasureSpec.makeMeasureSpec(childDimension, MeasureSpec.EXACTLY);
        }
        int mode = MeasureSpec.getMode(parentSpec);
        if (childDimension == LayoutParams.MATCH_PARENT && mode != MeasureSpec.UNSPECIFIED) {
            return MeasureSpec.makeMeasureSpec(Math.max(0, MeasureSpec.getSize(parentSpec) - used), mode);
        }
        return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        boolean vertical = isVertical();
        int spans = layoutManager == null ? 1 : Math.max(1, layoutManager.spanCount());
        boolean reverse = layoutManager != null && layoutManager.reverseLayout();
        // As in a linear layout manager, a reversed list fills from the end unless it also stacks
        // from the end.
        boolean fromEnd = layoutManager != null && reverse != layoutManager.stackFromEnd();
        int count = getChildCount();
        int viewport = vertical ? bottom - top - getPaddingTop() - getPaddingBottom()
                : right - left - getPaddingLeft() - getPaddingRight();
        int crossStart = vertical ? getPaddingLeft() : getPaddingTop();
        int crossRoom = vertical ? right - left - getPaddingLeft() - getPaddingRight()
                : bottom - top - getPaddingTop() - getPaddingBottom();
        int cellSize = Math.max(0, crossRoom) / spans;
        int offset = vertical ? getPaddingTop() : getPaddingLeft();
        if (fromEnd && contentLength < viewport) {
            offset += viewport - contentLength;
        }
        for (int line = 0; line * spans < count; line++) {
            int lineStart = (reverse ? (count - 1) / spans - line : line) * spans;
            int lineEnd = Math.min(count, lineStart + spans);
            int lineLength = 0;
            for (int i = lineStart; i < lineEnd; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
                int mainBefore = vertical ? params.topMargin : params.leftMargin;
                int mainAfter = vertical ? params.bottomMargin : params.rightMargin;
                int crossBefore = vertical ? params.leftMargin : params.topMargin;
                int width = child.getMeasuredWidth();
                int height = child.getMeasuredHeight();
                int cell = reverse ? lineEnd - 1 - i : i - lineStart;
                int crossPosition = crossStart + cell * cellSize + crossBefore;
                int mainPosition = offset + mainBefore;
                if (vertical) {
                    child.layout(crossPosition, mainPosition, crossPosition + width, mainPosition + height);
                    lineLength = Math.max(lineLength, mainBefore + height + mainAfter);
                } else {
                    child.layout(mainPosition, crossPosition, mainPosition + width, crossPosition + height);
                    lineLength = Math.max(lineLength, mainBefore + width + mainAfter);
                }
            }
            offset += lineLength;
        }
        int maxScroll = Math.max(0, contentLength - viewport);
        int scroll = vertical ? getScrollY() : getScrollX();
        if (showEndPending && fromEnd) {
            scroll = maxScroll;
        }
        if (count > 0) {
            showEndPending = false;
        }
        scrollAlong(vertical, Math.max(0, Math.min(maxScroll, scroll)));
    }

    private void scrollAlong(boolean vertical, int position) {
        if (vertical) {
            scrollTo(0, position);
        } else {
            scrollTo(position, 0);
        }
    }

    private boolean isVertical() {
        return layoutManager == null || layoutManager.orientation() == VERTICAL;
    }

    private int maxScroll() {
        boolean vertical = isVertical();
        int viewport = vertical ? getHeight() - getPaddingTop() - getPaddingBottom()
                : getWidth() - getPaddingLeft() - getPaddingRight();
        return Math.max(0, contentLength - viewport);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (maxScroll() == 0) {
            return false;
        }
        float position = isVertical() ? event.getY() : event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouch = position;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(position - lastTouch) > touchSlop) {
                    startDrag(position);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean vertical = isVertical();
        float position = vertical ? event.getY() : event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouch = position;
                return maxScroll() > 0;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(position - lastTouch) > touchSlop) {
                    startDrag(position);
                }
                if (dragging) {
                    int scroll = (vertical ? getScrollY() : getScrollX()) + Math.round(lastTouch - position);
                    scrollAlong(vertical, Math.max(0, Math.min(maxScroll(), scroll)));
                    lastTouch = position;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    private void startDrag(float position) {
        dragging = true;
        lastTouch = position;
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    protected int computeVerticalScrollRange() {
        return isVertical() ? contentLength : super.computeVerticalScrollRange();
    }

    @Override
    protected int computeVerticalScrollExtent() {
        return isVertical() ? getHeight() - getPaddingTop() - getPaddingBottom() : super.computeVerticalScrollExtent();
    }

    @Override
    protected int computeHorizontalScrollRange() {
        return isVertical() ? super.computeHorizontalScrollRange() : contentLength;
    }

    @Override
    protected int computeHorizontalScrollExtent() {
        return isVertical() ? super.computeHorizontalScrollExtent() : getWidth() - getPaddingLeft() - getPaddingRight();
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams params) {
        return params instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
        if (params instanceof MarginLayoutParams) {
            return new LayoutParams((MarginLayoutParams) params);
        }
        return new LayoutParams(params);
    }

    /** Layout parameters of an item view. */
    public static class LayoutParams extends MarginLayoutParams {

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    /**
     * Gives the items: their count, view types, holders and binding. Every RecyclerView that
     * shows the adapter is told of its changes.
     */
    public abstract static class Adapter<VH extends ViewHolder> {

        final List<RecyclerView> recyclerViews = new ArrayList<RecyclerView>();
        private boolean hasStableIds;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public long getItemId(int position) {
            return NO_ID;
        }

        /** Kept only: items are matched to holders by position here. */
        public void setHasStableIds(boolean hasStableIds) {
            this.hasStableIds = hasStableIds;
        }

        /** Rebinds every item in each RecyclerView that shows this adapter. */
        public final void notifyDataSetChanged() {
            for (RecyclerView recyclerView : new ArrayList<RecyclerView>(recyclerViews)) {
                recyclerView.bindItems();
            }
        }

        /** Rebinds the item at this position. */
        public final void notifyItemChanged(int position) {
            for (RecyclerView recyclerView : new ArrayList<RecyclerView>(recyclerViews)) {
                recyclerView.bindItem(position);
            }
        }
    }

    /** Holds the view of one item and the position that it was last bound to. */
    public abstract static class ViewHolder {

        public final View itemView;
        int position = NO_POSITION;
        int itemViewType;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        /**
         * ProGuard name of getAdapterPosition(): the item position that this holder shows, or
         * NO_POSITION once it shows none.
         */
        public final int e() {
            return position;
        }
    }

    /**
     * Says how the items are placed. This base places them in one vertical line; the linear and
     * grid managers give orientation, span count and direction.
     */
    public abstract static class LayoutManager {

        RecyclerView recyclerView;

        int orientation() {
            return VERTICAL;
        }

        int spanCount() {
            return 1;
        }

        boolean reverseLayout() {
            return false;
        }

        boolean stackFromEnd() {
            return false;
        }

        /** Lays the items out again after a change of placement. */
        void relayout() {
            if (recyclerView != null) {
                recyclerView.requestLayout();
            }
        }
    }

    /** Animates item changes; here only its settings are kept, items change at once. */
    public abstract static class ItemAnimator {

        private long changeDuration = 250;

        /** ProGuard name of setChangeDuration(long). */
        public void a(long changeDuration) {
            this.changeDuration = changeDuration;
        }
    }
}
