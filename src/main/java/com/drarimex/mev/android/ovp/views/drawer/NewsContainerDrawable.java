/*
 * Builds a rectangular background filled with a diagonal gradient for a news container, using
 * either an opaque or a transparent color set. The constructor reads the two colors from resources
 * before installing the shader factory. The factory then rebuilds the gradient from those stored
 * colors each time the drawable is sized to its bounds.
 */
package com.drarimex.mev.android.ovp.views.drawer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.shapes.RectShape;

import com.drarimex.mev.android.ovp.ColorResources;

@SuppressWarnings("deprecation")
public class NewsContainerDrawable extends PaintDrawable {
	
	private Context context;
	String startColor;
	String midColor;
	private boolean transparent = false;

	public NewsContainerDrawable(Context context, boolean transparent) {
		super();
		this.context = context;
		this.transparent = transparent;
        initColors();
		ShaderFactory mfactory = new ShaderFactory() {
			@SuppressWarnings({ "deprecation"})
			@Override
			public Shader resize(int width, int height) {
	        	// The gradient runs from the top-left to the bottom-right corner. The start color
	        	// sits at both ends, and the mid color is held flat from 20% to 80% of the
	        	// diagonal, so blending happens only near the two ends.
	        	LinearGradient buttonGradient = new LinearGradient(0, 0, width, height ,
	        			new int[] { Color.parseColor(startColor), 
	        						Color.parseColor(midColor), 
	        						Color.parseColor(midColor),
	        						Color.parseColor(startColor)},
	        						new float[] { 0.0f, 0.2f, 0.8f, 1.0f}, 
	        						Shader.TileMode.REPEAT);
	        	return buttonGradient;  
	        }
	    };
		setShape(new RectShape());
        setShaderFactory(mfactory);
	}

	private void initColors() {
		int midColor;
		int startColor;
		if(transparent) {
			midColor = this.context.getResources().getColor(
					ColorResources.news_widget_container_mid_color_transparent);		
			startColor = this.context.getResources().getColor(
					ColorResources.news_widget_container_start_color_transparent);
			
		} else {
			startColor = this.context.getResources().getColor(
					ColorResources.news_widget_container_start_color);
			midColor = this.context.getResources().getColor(
					ColorResources.news_widget__container_mid_color);
		}
	
		// %08x prints the full 32-bit ARGB value, alpha included; for example, opaque white (-1)
		// becomes #ffffffff, which Color.parseColor reads back unchanged.
		this.startColor = String.format("#%08x", startColor);
		this.midColor = String.format("#%08x", midColor);
	}
	
	@Override
	public int getOpacity() {
		return PixelFormat.OPAQUE;
	}
}
