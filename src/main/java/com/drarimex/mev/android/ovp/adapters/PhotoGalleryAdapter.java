/*
 * Shows PrintableImage thumbnails in a RecyclerView and tracks one selected position. Positions
 * are reduced modulo the item count taken in the constructor before an item, id or view type is
 * looked up. Selection is held both as selectedPosition, which each bind compares to set a row's
 * selected state, and as selectedView, which PhotoViewHolder flips directly on a click.
 * setSelectedPosition instead notifies the IndexCallback and rebinds every row.
 */
package com.drarimex.mev.android.ovp.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarimex.mev.android.ovp.BoolRes;
import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.callbacks.IndexCallback;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.ImageLoader;
import com.drarimex.mev.android.ovp.views.data.PrintableElement;
import com.drarimex.mev.android.ovp.views.data.PrintableImage;

import java.util.List;

/** The Photo Gallery Adapter. */
public class PhotoGalleryAdapter extends RecyclerView.Adapter<PhotoViewHolder> {

    /**
     * Package-visible because PhotoViewHolder writes both selectedPosition and selectedView when
     * an image is tapped.
     */
    int selectedPosition = 0;
    View selectedView = null;

    private List<PrintableElement> items;
    /**
     * Captured once and used as the modulus from then on, even if items later changes size. An
     * empty list at construction makes each modulo below throw ArithmeticException.
     */
    private int itemCount;

    private Context context;
    private IndexCallback listener;

    public PhotoGalleryAdapter(Context context, List<PrintableElement> items, IndexCallback listener) {
	this.items = items;
	this.itemCount = this.items.size();
	this.context = context;
	this.listener = listener;
    }

    /** Return the number of Printable Elements. */
    @Override
    public int getItemCount() {
	return this.items.size();
    }

    @Override
    public long getItemId(int index) {
	// Example: with 5 items, index 7 becomes 2 before the default id lookup.
	index = index % this.itemCount;
	return super.getItemId(index);
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int position) {
	return createPhotoViewHolder(parent, position);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int index) {
        bindPhotoViewHolder(holder, index);
    }

    public PhotoViewHolder createPhotoViewHolder(ViewGroup parent, int position) {
	View itemView = (LayoutInflater.from(parent.getContext()))
		.inflate(LayoutIds.photogallery_view_item, parent, false);
	// FILL THE WIDTH WHEN THE SCREEN IS NOT BIG
	if(!this.context.getResources().getBoolean(BoolRes.isBig)){
	    // The row stretches to the parent's width with wrapped height only when BoolRes.isBig is
	    // false; otherwise the sizes from the inflated layout stay.
	    itemView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
	    itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
	}
	return new PhotoViewHolder(this, itemView, this.listener);
    }

    public void bindPhotoViewHolder(PhotoViewHolder mainHolder, int index) {
	// The first holder bound while position 0 is selected and no view is recorded becomes
	// selectedView, which gives onClick a view to deselect later.
	if (this.selectedPosition == 0 && this.selectedView == null) {
	    this.selectedView = mainHolder.itemView;
	}

	// Every element must be a PrintableImage because of this cast. The thumbnail URL is the image
	// key, and the subtitle is used instead when it is blank.
	PrintableImage image = (PrintableImage) this.items.get(index % itemCount);
        mainHolder.image = image;
	String imgKey = image.getThumbnailUrl();
	imgKey = AppUtils.isBlank(imgKey)? image.getSubtitle() : imgKey;

	ImageLoader.loadImageCached(AppConfig.getImagesUrl(imgKey), mainHolder.displayImage, this.context);

	// Selected state is set from the position on every bind, so a recycled row does not keep an
	// earlier highlight.
	if (index == this.selectedPosition) {
	    mainHolder.itemView.setSelected(true);
	} else {
	    mainHolder.itemView.setSelected(false);
	}
    }

    /** Return the viewType */
    @Override
    public int getItemViewType(int index) {
	// RESTORE INDEX
	index = index % this.itemCount;
	return super.getItemViewType(index);
    }

    /** Change the selected position and notify the listener. */
    public void setSelectedPosition(final int aPosition) {

	// Unlike a tap, this path rebinds every row so the selected flag follows the new position.
	this.selectedPosition = aPosition;
	this.listener.onIndexSelected(this.selectedPosition);
	this.notifyDataSetChanged();
    }
}
