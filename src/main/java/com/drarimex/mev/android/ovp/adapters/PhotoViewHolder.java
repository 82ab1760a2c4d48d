/*
 * Holds one gallery tile and handles taps on its image. A tap reports e() to the IndexCallback
 * when an image is bound, stores e() as the adapter's selected position, deselects the previously
 * recorded view, then marks this tile selected and records it as the adapter's selectedView.
 */
package com.drarimex.mev.android.ovp.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.callbacks.IndexCallback;
import com.drarimex.mev.android.ovp.views.data.PrintableImage;

/** The ViewHolder pattern to represent photo gallery pieces. */
public class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    final PhotoGalleryAdapter adapter;
    public ImageView displayImage;
    public View itemView;
    /**
     * Set by the adapter on each bind; onClick reads it before notifying the listener.
     */
    public PrintableImage image;
    private IndexCallback listener;

    /** Create for PhotoAdapter. */
    public PhotoViewHolder(PhotoGalleryAdapter aAdapter, View aView, IndexCallback listener) {
        super(aView);
        this.adapter = aAdapter;
        this.itemView = aView;
        this.displayImage = (ImageView)aView.findViewById(OvpViewIds.display_image_item);
        this.listener = listener;
        displayImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
	if(this.image != null){
	    this.listener.onIndexSelected(e());
	}
	this.adapter.selectedPosition = e();
	// When no previous view is recorded, a full rebind takes the place of the direct deselect.
	if (null != this.adapter.selectedView) {
	    this.adapter.selectedView.setSelected(false);
	    this.adapter.selectedView.invalidate();
	} else {
	    this.adapter.notifyDataSetChanged();
	}
	itemView.setSelected(true);
	itemView.invalidate();
	this.adapter.selectedView = itemView;
    }
}
