package com.drarimex.mev.android.ovp.views.data;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.drarimex.mev.android.ovp.LayoutIds;

import java.io.Serializable;

/**
 * This class represents the widget inside the photo gallery.
 * 
 */
public class PrintableImage extends PrintableItem implements PrintableElement, Serializable {
	
	/**
	 * Rebuilds an image from a parcel written by writeToParcel, so the read order must match the
	 * write order.
	 */
	public static final Parcelable.Creator<PrintableImage> CREATOR = new Parcelable.Creator<PrintableImage>() {
		@Override
		public PrintableImage createFromParcel(Parcel parcelable) {
			return new PrintableImage(parcelable);
		}
		@Override
		public PrintableImage[] newArray(int size) {
			return new PrintableImage[size];
		}
	};

	/**
	 * Path of the thumbnail image, if the photo has one.
	 */
	private String thumbnailUrl;

	public PrintableImage(int id, String title, String subtitle) {
		super(id, title, subtitle);
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	@Override
	public int getViewType() {
		return 0;
	}

	@Override
	public int getSpanSize() {
		return 0;
	}
	
	/**
	 * Java evaluates arguments left to right, so id is read first and then title and subtitle, the
	 * same order writeToParcel writes them.
	 */
	public PrintableImage(Parcel parcelable) {
		this(parcelable.readInt(), parcelable.readString(), parcelable.readString());
		thumbnailUrl = parcelable.readString();
	}

	@Override
	public int getLayoutId() {
		return LayoutIds.photogallery_widget_view;
	}

	@Override
	public Object createHolder(View view) {
		return null;
	}

	@Override
	public void bindView(Object holder, Context context, Object data, int position, Integer nameId, int order) {

	}

	@Override
	public boolean matches(Object filter) {
		return false;
	}

	@Override
	public long getItemId() {
		return 0L;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Only id, title, subtitle and the thumbnail path go into the parcel; order, extra and the other inherited fields
	 * come back with default values.
	 */
	@Override
	public void writeToParcel(Parcel parcelable, int id) {
	    parcelable.writeInt(getId()); 
	    parcelable.writeString(getTitle()); 
	    parcelable.writeString(getSubtitle());
	    parcelable.writeString(thumbnailUrl);
	}

}
