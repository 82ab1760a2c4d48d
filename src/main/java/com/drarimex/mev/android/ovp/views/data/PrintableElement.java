package com.drarimex.mev.android.ovp.views.data;

import android.content.Context;
import android.view.View;

import com.drarimex.mev.android.ovp.views.asymmetricGridView.library.model.AsymmetricItem;

/**
 * Contract for an element that can be used in a grid view.
 * 
 */
public interface PrintableElement extends AsymmetricItem {
	
	int getLayoutId();
	
    /**
     * The holder returned here is what bindView later receives, so both methods must agree on its
     * type.
     */
    Object createHolder(View view);
    
    void bindView(Object holder, Context context, Object data, int position, Integer nameId, int order);

	boolean matches(Object filter);

	long getItemId();

}
