/*
 * Holds a badge bitmap and a count text, can travel through a Parcel, and renders the text onto a
 * copy of the bitmap on demand. toDrawable leaves the stored bitmap untouched, so calling setText
 * and then toDrawable again produces a fresh badge with the new text.
 */
package com.drarimex.mev.android.ovp.views.drawer;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

public class NumNotificationsDrawable implements Parcelable {
	
	private static final String TAG = NumNotificationsDrawable.class.getSimpleName();
	
	private String text;
	private Bitmap bitmap;

	public NumNotificationsDrawable(Bitmap bitmap, String text) {
		this.bitmap = bitmap;
		this.text = text;
	}
	
	/**
	 * Text and bitmap are restored, matching writeToParcel. Read errors are logged and leave the
	 * unread fields null.
	 */
	protected NumNotificationsDrawable(Parcel in) {
		try {
			text = in.readString();
			bitmap = in.readParcelable(Bitmap.class.getClassLoader());
		} catch (Exception e) {
			Log.e(TAG, "error on constructor ", e);
		} catch (Throwable e) {
			Log.e(TAG, "error on constructor ", e);
		}
		

	}

	public Drawable toDrawable(Resources resources) {
		// Both bitmap and text must be non-null here. A null config is replaced with ARGB_8888 so
		// the copy can still be made, and the copy is mutable so the canvas can draw onto it.
		Bitmap.Config bitmapConfig = bitmap.getConfig();
		if(bitmapConfig == null) {
			bitmapConfig = Bitmap.Config.ARGB_8888;
		}
		Bitmap copy = bitmap.copy(bitmapConfig, true);
		// The text size is 25 multiplied by the display density; for example, a density of 2.0
		// gives 50 pixels.
		float scale = resources.getDisplayMetrics().density;
		Canvas canvas = new Canvas(copy);
		//new antialised Paint
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
		// text size in pixels
		paint.setTextSize((int) (25*scale));
		// bold text
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		// draw text to the Canvas center
		Rect bounds = new Rect();
		
		paint.getTextBounds(text, 0, text.length(), bounds);
		paint.setTextAlign(Paint.Align.CENTER);
		int x = (canvas.getWidth()/2);
		// ascent is negative, so subtracting half of descent plus ascent moves the baseline down
		// and centres the glyphs vertically. With height 100, ascent -40 and descent 10, the
		// baseline is at 50 + 15 = 65.
		int y = (int) ((canvas.getHeight() / 2) - ((paint.descent() + paint.ascent()) / 2)); 
		canvas.drawText(text, x, y, paint);
		return new BitmapDrawable(resources, copy);		
	}

	public void setText(String text) {
		this.text = text;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcelable, int id) {
	    parcelable.writeString(text); 
	    // The flags argument is passed on to the bitmap. The string is written first so that the
	    // Parcel constructor reads the values back in the same order.
	    parcelable.writeParcelable(bitmap, id);
	}

	public static final Parcelable.Creator<NumNotificationsDrawable> CREATOR = new Parcelable.Creator<NumNotificationsDrawable>() {
		@Override
		public NumNotificationsDrawable createFromParcel(Parcel parcelable) {
			return new NumNotificationsDrawable(parcelable);
		}

		@Override
		public NumNotificationsDrawable[] newArray(int size) {
			return new NumNotificationsDrawable[size];
		}
	};
}
