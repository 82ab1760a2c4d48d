/*
 * Stand-in for the Android support library's ViewPager (support-v4), written for this project: a
 * ViewGroup that shows its PagerAdapter's pages side by side, one screen wide each, scrolled to
 * the current page. It keeps the pages within the offscreen limit of the current one, moves
 * between pages without animation (by setCurrentItem or a horizontal drag past a third of its
 * width) and tells its listeners. a(int, boolean) = setCurrentItem(int, boolean) and
 * a(dr) = addOnPageChangeListener(OnPageChangeListener) are the obfuscated names the app calls.
 */
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Pages live in mItems keyed by adapter position. Populate creates and destroys them, onLayout
 * puts each one at its position times the view's width, and touches move between pages. Unlike the
 * library, there is no page margin and no per-page width from the adapter.
 */
public class ViewPager extends ViewGroup {

	private static final int SCROLL_STATE_IDLE = 0;
	private static final int SCROLL_STATE_DRAGGING = 1;

	private static final class ItemInfo {
		final Object object;
		final int position;

		ItemInfo(Object object, int position) {
			this.object = object;
			this.position = position;
		}
	}

	private final ArrayList<ItemInfo> mItems = new ArrayList<>();
	private final ArrayList<dr> mListeners = new ArrayList<>();
	private final int mTouchSlop;
	private PagerAdapter mAdapter;
	private int mCurItem;
	private int mOffscreenPageLimit = 1;
	private boolean mFirstLayout = true;
	private boolean mDragging;
	private float mDownX;
	private float mDownY;

	public ViewPager(Context context) {
		this(context, null);
	}

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setAdapter(PagerAdapter adapter) {
		if (mAdapter != null) {
			for (ItemInfo item : mItems) {
				mAdapter.destroyItem(this, item.position, item.object);
			}
			mItems.clear();
			mCurItem = 0;
			scrollTo(0, 0);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			populate();
		}
		requestLayout();
	}

	public PagerAdapter getAdapter() {
		return mAdapter;
	}

	public int getCurrentItem() {
		return mCurItem;
	}

	public void setCurrentItem(int item) {
		setCurrentItemInternal(item);
	}

	/** setCurrentItem(item, smoothScroll): the page changes at once either way. */
	public void a(int item, boolean smoothScroll) {
		setCurrentItemInternal(item);
	}

	public void setOffscreenPageLimit(int limit) {
		mOffscreenPageLimit = Math.max(1, limit);
		populate();
	}

	/** addOnPageChangeListener. */
	public void a(dr listener) {
		mListeners.add(listener);
	}

	private void setCurrentItemInternal(int item) {
		if (mAdapter == null || mAdapter.getCount() <= 0) {
			return;
		}
		item = Math.max(0, Math.min(item, mAdapter.getCount() - 1));
		if (item == mCurItem && !mItems.isEmpty()) {
			return;
		}
		boolean selected = item != mCurItem;
		mCurItem = item;
		populate();
		if (selected) {
			for (dr listener : new ArrayList<>(mListeners)) {
				listener.a(item);
			}
		}
		if (mFirstLayout) {
			requestLayout();
		} else {
			scrollToCurrent();
		}
	}

	/** Instantiates the pages within the offscreen limit of the current one and destroys the rest. */
	private void populate() {
		if (mAdapter == null) {
			return;
		}
		// Unlike the library, the adapter gets no startUpdate, setPrimaryItem or finishUpdate
		// calls around these changes.
		int start = Math.max(0, mCurItem - mOffscreenPageLimit);
		int end = Math.min(mAdapter.getCount() - 1, mCurItem + mOffscreenPageLimit);
		for (Iterator<ItemInfo> it = mItems.iterator(); it.hasNext();) {
			ItemInfo item = it.next();
			if (item.position < start || item.position > end) {
				it.remove();
				mAdapter.destroyItem(this, item.position, item.object);
			}
		}
		for (int position = start; position <= end; position++) {
			if (infoForPosition(position) == null) {
				mItems.add(new ItemInfo(mAdapter.instantiateItem(this, position), position));
			}
		}
		requestLayout();
	}

	private ItemInfo infoForPosition(int position) {
		for (ItemInfo item : mItems) {
			if (item.position == position) {
				return item;
			}
		}
		return null;
	}

	private ItemInfo infoForChild(View child) {
		for (ItemInfo item : mItems) {
			if (mAdapter.isViewFromObject(child, item.object)) {
				return item;
			}
		}
		return null;
	}

	private void scrollToCurrent() {
		scrollTo(mCurItem * getWidth(), 0);
		dispatchScrolled(mCurItem, 0f, 0);
	}

	private void dispatchScrolled(int position, float offset, int offsetPixels) {
		for (dr listener : new ArrayList<>(mListeners)) {
			listener.a(position, offset, offsetPixels);
		}
	}

	private void dispatchScrollState(int state) {
		for (dr listener : new ArrayList<>(mListeners)) {
			listener.b(state);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		mFirstLayout = true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
		int pageWidth = Math.max(0, getMeasuredWidth() - getPaddingLeft() - getPaddingRight());
		int pageHeight = Math.max(0, getMeasuredHeight() - getPaddingTop() - getPaddingBottom());
		int childWidthSpec = MeasureSpec.makeMeasureSpec(pageWidth, MeasureSpec.EXACTLY);
		int childHeightSpec = MeasureSpec.makeMeasureSpec(pageHeight, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				child.measure(childWidthSpec, childHeightSpec);
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			ItemInfo item = child.getVisibility() == GONE || mAdapter == null ? null : infoForChild(child);
			if (item != null) {
				int left = getPaddingLeft() + width * item.position;
				child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(),
						getPaddingTop() + child.getMeasuredHeight());
			}
		}
		if (mAdapter != null && !mDragging && (mFirstLayout || getScrollX() != mCurItem * width)) {
			scrollToCurrent();
		}
		mFirstLayout = false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mDownX = event.getX();
				mDownY = event.getY();
				mDragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				startDragIfHorizontal(event);
				break;
			default:
				break;
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mAdapter == null || mAdapter.getCount() == 0) {
			return false;
		}
		int width = getWidth();
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mDownX = event.getX();
				mDownY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				startDragIfHorizontal(event);
				if (mDragging && width > 0) {
					int x = mCurItem * width - (int) (event.getX() - mDownX);
					x = Math.max(0, Math.min(x, (mAdapter.getCount() - 1) * width));
					scrollTo(x, 0);
					dispatchScrolled(x / width, (float) (x % width) / width, x % width);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (mDragging) {
					mDragging = false;
					float dx = event.getActionMasked() == MotionEvent.ACTION_UP ? event.getX() - mDownX : 0;
					int target = mCurItem;
					// Only the drag distance decides here; the library also weighs the release
					// velocity and settles with an animation.
					if (dx < -width / 3f) {
						target++;
					} else if (dx > width / 3f) {
						target--;
					}
					int before = mCurItem;
					setCurrentItemInternal(target);
					if (mCurItem == before) {
						scrollToCurrent();
					}
					// The state goes straight from dragging to idle, without the settling state
					// the library reports while it animates.
					dispatchScrollState(SCROLL_STATE_IDLE);
				}
				break;
			default:
				break;
		}
		return true;
	}

	private void startDragIfHorizontal(MotionEvent event) {
		float dx = Math.abs(event.getX() - mDownX);
		if (!mDragging && dx > mTouchSlop && dx > Math.abs(event.getY() - mDownY)) {
			mDragging = true;
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			dispatchScrollState(SCROLL_STATE_DRAGGING);
		}
	}
}
