package com.drarimex.mev.android.ovp.views.asymmetricGridView.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.drarimex.mev.android.ovp.views.asymmetricGridView.library.model.AsymmetricItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of an {@link AsymmetricGridView}: it groups the items of a plain list adapter into grid
 * rows. Each row is a horizontal {@link IcsLinearLayout} of columns, each column a vertical
 * {@link IcsLinearLayout} holding the item view, and a column is as wide as the item's span.
 * In mode 0 every item takes one column; in mode 1 an {@link AsymmetricItem} takes
 * {@link AsymmetricItem#getSpanSize()} columns (at least 1, at most the grid's column count).
 * An item that does not fit in what is left of a row starts the next row.
 */
public class AsymmetricGridViewAdapter extends BaseAdapter {

    private final Context context;
    private final AsymmetricGridView gridView;
    private final ListAdapter adapter;
    private final List<List<Integer>> rows = new ArrayList<List<Integer>>();
    private int modeGridView;

    public AsymmetricGridViewAdapter(Context context, AsymmetricGridView gridView, ListAdapter adapter) {
        this.context = context;
        this.gridView = gridView;
        this.adapter = adapter;
        this.adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
        buildRows();
    }

    /**
     * @param mode 0 to give every item one column, 1 to let items take their own span
     */
    public void setModeGridView(int mode) {
        this.modeGridView = mode;
        notifyDataSetChanged();
    }

    public int getModeGridView() {
        return modeGridView;
    }

    @Override
    public void notifyDataSetChanged() {
        buildRows();
        super.notifyDataSetChanged();
    }

    /**
     * Number of columns the item at the given position of the wrapped adapter takes.
     */
    protected int getSpan(int position) {
        int columns = gridView.getNumColumns();
        Object item = adapter.getItem(position);
        if (modeGridView == 0 || !(item instanceof AsymmetricItem)) {
            return 1;
        }
        return Math.min(columns, Math.max(1, ((AsymmetricItem) item).getSpanSize()));
    }

    private void buildRows() {
        rows.clear();
        int columns = gridView.getNumColumns();
        List<Integer> row = new ArrayList<Integer>();
        int used = 0;
        for (int position = 0; position < adapter.getCount(); position++) {
            int span = getSpan(position);
            if (used + span > columns && !row.isEmpty()) {
                rows.add(row);
                row = new ArrayList<Integer>();
                used = 0;
            }
            row.add(position);
            used += span;
        }
        if (!row.isEmpty()) {
            rows.add(row);
        }
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    /**
     * @return the positions, in the wrapped adapter, of the items of the row
     */
    @Override
    public Object getItem(int row) {
        return rows.get(row);
    }

    @Override
    public long getItemId(int row) {
        return row;
    }

    @Override
    public View getView(int row, View convertView, ViewGroup parent) {
        IcsLinearLayout rowLayout = new IcsLinearLayout(context);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        rowLayout.setWeightSum(gridView.getNumColumns());
        rowLayout.setLayoutParams(new AsymmetricGridView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        for (int position : rows.get(row)) {
            IcsLinearLayout column = new IcsLinearLayout(context);
            column.setOrientation(LinearLayout.VERTICAL);
            View itemView = adapter.getView(position, null, column);
            column.addView(itemView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            rowLayout.addView(column, new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT, getSpan(position)));
        }
        return rowLayout;
    }
}
