/*
 * MediaRouteButton subclass that shows a fixed indicator drawable from construction on. The one-
 * and two-argument constructors chain to the three-argument one. That constructor loads
 * DrawableRes.mr_ic_media_route_mono_dark and installs it through the overridden
 * setRemoteIndicatorDrawable, which writes the parent's private field by reflection.
 */
package com.drarimex.mev.android.ovp.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.app.MediaRouteButton;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.drarimex.mev.android.ovp.AttrRes;
import com.drarimex.mev.android.ovp.DrawableRes;

import java.lang.reflect.Field;

public class CustomMediaRouteButton extends MediaRouteButton {
    public CustomMediaRouteButton(Context context) {
        this(context, null);
    }

    public CustomMediaRouteButton(Context context, AttributeSet attrs) {
        // AttrRes.mediaRouteButtonStyle serves as the default style attribute.
        this(context, attrs, AttrRes.mediaRouteButtonStyle);
    }

    public CustomMediaRouteButton(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
        final Drawable mRemoteIndicatorDrawable = getResources().getDrawable(DrawableRes.mr_ic_media_route_mono_dark);
        setRemoteIndicatorDrawable(mRemoteIndicatorDrawable);
    }

    // Swaps the parent's private indicator drawable field via reflection.
    @Override
    public void setRemoteIndicatorDrawable(Drawable d) {
        Field mRemoteIndicatorField;
        try {
            // If MediaRouteButton has no declared field named f, NoSuchFieldException is caught
            // below and the indicator stays unchanged.
            mRemoteIndicatorField = MediaRouteButton.class.getDeclaredField("f");
            mRemoteIndicatorField.setAccessible(true);

            Drawable previous = (Drawable) mRemoteIndicatorField.get(this);
            if (previous != null) {
                // The old drawable is detached first so it no longer invalidates or schedules work
                // on this view.
                previous.setCallback(null);
                unscheduleDrawable(previous);
            }
            mRemoteIndicatorField.set(this, d);
            if (d != null) {
                d.setCallback(this);
                // Brings the new drawable's state in line with the button's current drawable
                // state.
                d.setState(getDrawableState());
                // The new drawable starts visible only if the button is.
                d.setVisible(getVisibility() == View.VISIBLE, false);
            }
        } catch (Exception e) {
            Log.e("CustomMediaRouteButton", "problem changing drawable:" + e.getMessage());
        }
        // Runs even when the reflection step failed.
        refreshDrawableState();
    }

}
