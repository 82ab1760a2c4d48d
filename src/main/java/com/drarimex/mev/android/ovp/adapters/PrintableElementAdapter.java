package com.drarimex.mev.android.ovp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.drarimex.mev.android.ovp.callbacks.ModelCallback;
import com.drarimex.mev.android.ovp.views.data.PrintableElement;

import java.util.List;

/**
 * Adapter to register in any list that works with {@link PrintableElement}
 * instances. Getting get view will depend on every {@link PrintableElement}
 * implementations.
 */
public class PrintableElementAdapter extends BaseAdapter {

    /** Application context */
    private Context context;

    /** Number of columns */
    private int columns;

    /** List of {@link PrintableElement} objects to display */
    private List<PrintableElement> elements;

    /** For data loading */
    private ModelCallback callback;

    private boolean selected;

    /** Logging tag */
    public static final String TAG = PrintableElementAdapter.class.getSimpleName();

    /**
     * Builds a new instance with the given elements
     * 
     * @param context
     *            Application context
     * @param elements
     *            List of {@link PrintableElement} objects to display
     */
    public PrintableElementAdapter(Context context, ModelCallback callback, List<PrintableElement> elements) {
        // Starts with one column and not selected. setColumns changes the value passed to
        // bindView.
        this.columns = 1;
        this.selected = false;
        this.context = context;
        this.callback = callback;
        this.elements = elements;
    }

    /** @return the model object to use */
    public PrintableElement getElement(int position) {
        return elements.get(position);
    }
    
    public void setSelected(boolean isSelected){
        this.selected = isSelected;
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    /**
     * @see android.widget.Adapter #getCount()
     */
    @Override
    public int getCount() {
        return elements.size();
    }

    /**
     * @see android.widget.Adapter #getItem
     */
    @Override
    public Object getItem(int position) {
        return getElement(position);
    }

    /**
     * @see android.widget.Adapter #getItemId
     */
    @Override
    public long getItemId(int position) {
        // Row ids come from each element, not from the position.
        return elements.get(position).getItemId();
    }

    /**
     * @see android.widget.Adapter #getView(int, android.view.View,
     *      android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object holder;
        PrintableElement item = getElement(position);
        // A recycled view is reused only when its tag is a holder the current item accepts.
        // Otherwise the item's own layout is inflated, so element types can be mixed in one list.
        if (convertView == null || convertView.getTag() == null || !item.matches(convertView.getTag())) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With a null parent, the layout params of the XML root are not applied.
            convertView = inflater.inflate(item.getLayoutId(), null);
            holder = item.createHolder(convertView);
        } else {
            holder = convertView.getTag();
        }
        // The position is passed 1-based with the total. For example, the third of ten rows gets 3
        // and 10.
        item.bindView(holder, context, callback, this.columns, position + 1, elements.size());
        // The tag is set on every call, so the next recycle check finds the holder.
        convertView.setTag(holder);

        return convertView;
    }

}
