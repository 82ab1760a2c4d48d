// Stand-in for the support library's GridLayoutManager (recyclerview-v7), written for this project:
// places the items of a RecyclerView in rows of a fixed number of equal cells.
package android.support.v7.widget;

import android.content.Context;

/** Places the items in vertical rows of spanCount cells, each a spanCount-th of the width. */
public class GridLayoutManager extends LinearLayoutManager {

    private final int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        this.spanCount = spanCount;
    }

    @Override
    int spanCount() {
        return spanCount;
    }
}
