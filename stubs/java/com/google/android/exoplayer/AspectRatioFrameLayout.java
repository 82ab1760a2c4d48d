// Stand-in for ExoPlayer 1.x's AspectRatioFrameLayout, written for this project: a player over
// android.media.MediaPlayer.
package com.google.android.exoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A FrameLayout that shrinks one side of the space it is given so that it keeps the aspect ratio set for it.
 */
public class AspectRatioFrameLayout extends FrameLayout {

    /** Ratios that differ from the space's by at most this share are left as the space gives them. */
    private static final float TOLERATED_DEFORMATION = 0.01F;

    private float aspectRatio;

    public AspectRatioFrameLayout(Context context) {
        super(context);
    }

    public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param widthHeightRatio width divided by height; 0 or less fills the space given
     */
    public void setAspectRatio(float widthHeightRatio) {
        if (aspectRatio != widthHeightRatio) {
            aspectRatio = widthHeightRatio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (aspectRatio <= 0 || width == 0 || height == 0) {
            return;
        }
        float deformation = aspectRatio / ((float) width / height) - 1;
        if (Math.abs(deformation) <= TOLERATED_DEFORMATION) {
            return;
        }
        if (deformation > 0) {
            height = (int) (width / aspectRatio);
        } else {
            width = (int) (height * aspectRatio);
        }
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
    }
}
