/*
 * ImageView showing a timeline point's thumbnail. For any type other than MID_ROLL it uses the
 * point's index as its view id, loads the image through AppConfig's images URL with an
 * empty-timeline placeholder, and becomes focusable and clickable. A MID_ROLL point leaves the
 * view bare with point unset.
 */
package com.drarimex.mev.android.ovp.seekbar;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drarimex.mev.android.ovp.Dimens;
import com.drarimex.mev.android.ovp.DrawableRes;
import com.drarimex.mev.android.ovp.model.TimelinePoint;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.ImageLoader;

public class PointThumbnail extends ImageView {


	private TimelinePoint point;

	public PointThumbnail(Context context, TimelinePoint point) {
		super(context);
		// The constant is compared first, so a null type takes the full setup branch.
		if (!"MID_ROLL".equals(point.getType())) {
			this.point = point ;
			// The index must be a decimal integer string; for example, "12" gives id 12, and
			// anything else throws NumberFormatException.
			this.setId(Integer.parseInt(this.point.getIndex()));
			LinearLayout.LayoutParams imageParams =
					new LinearLayout.LayoutParams(
							(int)getResources().getDimension(Dimens.framePreviewPoint_image_width_HighDensity),
							LinearLayout.LayoutParams.WRAP_CONTENT);
			setLayoutParams(imageParams);
			ImageLoader.loadImage(context, AppConfig.getImagesUrl(this.point.getImage()), this,DrawableRes.video_empty_timelines);
			// Width is fixed to the thumbnail dimension and height wraps, so adjusting bounds
			// keeps the image's aspect ratio.
			setAdjustViewBounds(true);
			setFocusable(true);
			setFocusableInTouchMode(true);
			setClickable(true);	
		}

	}
}
