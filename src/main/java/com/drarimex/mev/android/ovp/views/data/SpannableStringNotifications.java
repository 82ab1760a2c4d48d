/*
 * Keeps two counts and their sum as display text, and can be passed through a Parcel. Each setter
 * recomputes the text, so getText follows the latest pair; for example, first 2 and second 3 give
 * "5".
 */
package com.drarimex.mev.android.ovp.views.data;

import android.os.Parcel;
import android.os.Parcelable;

public class SpannableStringNotifications implements Parcelable {
	
	private String text = "0";
	private Integer first;
	private Integer second;
	
	protected SpannableStringNotifications(Parcel in) {
		// read in the same order as writeToParcel
		first = in.readInt();
		second = in.readInt();
		text = in.readString();
	}

	public SpannableStringNotifications(Integer first, Integer second) {
		this.first = first;
		this.second = second;
		updateText();
	}
	
	private void updateText() {
		// Both values are unboxed here, so neither may be null. The int addition wraps on overflow
		// before the sum is turned into text.
		text = Integer.valueOf(first + second).toString();
	}
	
	public String getText() {
		return text;
	}
	
	public void setFirst(Integer first) {
		this.first = first;
		updateText();
	}
	
	public void setSecond(Integer second) {
		this.second = second;
		updateText();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcelable, int id) {
		// writeInt unboxes both counts, so they must be non-null when the object is parcelled.
		parcelable.writeInt(first);
		parcelable.writeInt(second);
		parcelable.writeString(text);
		
	}
	
	public static final Parcelable.Creator<SpannableStringNotifications> CREATOR = new Parcelable.Creator<SpannableStringNotifications>() {
		@Override
		public SpannableStringNotifications createFromParcel(Parcel parcelable) {
			return new SpannableStringNotifications(parcelable);
		}

		@Override
		public SpannableStringNotifications[] newArray(int size) {
			return new SpannableStringNotifications[size];
		}
	};
	
}
