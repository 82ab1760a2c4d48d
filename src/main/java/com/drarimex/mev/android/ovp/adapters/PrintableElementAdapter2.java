/*
 * Adapts a list of printable elements to a list view, optionally narrowing it to the configured
 * venue first. When venue filtering is on and the venue is not "IBC", the constructor builds a new
 * list that holds channel widgets plus units whose venue is blank or matches; otherwise it keeps
 * the given list. getView lets each element pick its layout, create its holder and bind itself,
 * and it reuses a recycled row only when the element accepts that row's tag.
 */
package com.drarimex.mev.android.ovp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.drarimex.mev.android.ovp.callbacks.ModelCallback;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.xml.data.UnitBean;
import com.drarimex.mev.android.ovp.views.data.PrintableElement;
import com.drarimex.mev.android.ovp.views.widgets.ChannelWidgetView;

import java.util.ArrayList;
import java.util.List;

public class PrintableElementAdapter2 extends BaseAdapter {
    private ModelCallback listener;
    private Context context;
    private List<PrintableElement> elements;

    public PrintableElementAdapter2(Context context, ModelCallback listener, List<PrintableElement> elements) {

        this.context = context;
        this.listener = listener;
        this.elements = elements;

        String venue = AppConfig.getVenue();

        // Example: with venue "A", a unit with venue "A" or a blank venue is kept, and a unit with
        // venue "B" is dropped. Any element that is neither a channel widget nor a unit is dropped
        // too.
        if (AppConfig.isVenueFilterEnabled() && !"IBC".equals(venue)) {

            // A fresh list, so filtering never changes the caller's list.
            this.elements = new ArrayList<PrintableElement>();

            if (elements != null) {
                for (PrintableElement printableElement : elements) {

                    if (printableElement instanceof ChannelWidgetView) {
                        this.elements.add(printableElement);
                    } 
                    else if(printableElement instanceof UnitBean)
                    { 
                        UnitBean unit = (UnitBean) printableElement;
                        if( !AppUtils.isBlank(unit.getVenue()) && venue.equals(unit.getVenue())){
                            this.elements.add(printableElement);
                        }else if( AppUtils.isBlank(unit.getVenue()) ){
                            this.elements.add(printableElement);
                        }
                    }
                }
            }
        } else {
            this.elements = elements;
        }
    }

    public PrintableElement getElement(int position) {
        return elements.get(position);
    }

    @Override
    public int getCount() {
        return elements.size();
    }

    @Override
    public Object getItem(int position) {
        return getElement(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the element itself rather than from the position, so they stay with the
        // element after filtering.
        return elements.get(position).getItemId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        PrintableElement element = getElement(position);
        View viewLayout = convertView;
        Object holder = null;

        // A recycled row is reused only if the element accepts its tag as a holder. Otherwise a
        // row built for another element type could be bound with the wrong holder.
        if (viewLayout != null && viewLayout.getTag() != null && element.matches(viewLayout.getTag())) {
            holder = viewLayout.getTag();
        } else {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so no parent layout params are applied to the element's
            // layout.
            viewLayout = inflater.inflate(element.getLayoutId(), null);
            holder = element.createHolder(viewLayout);
        }

        // The position is passed 1-based with the size of the filtered list.
        element.bindView(holder, context, listener, 2,position + 1,elements.size());
        // Storing the holder as the tag is what lets the reuse check above find it on a later
        // call.
        viewLayout.setTag(holder);
        return viewLayout;
    }
}
