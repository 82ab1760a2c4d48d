/*
 * Builds a rectangular news widget background with a diagonal three-stop gradient, using an opaque
 * or a transparent color set. initColors runs before the shader factory is installed, because the
 * factory reads the color strings it stores whenever the drawable is sized.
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
public class NewsWidgetDrawable extends PaintDrawable {

	private Context context;
	String cornerColor;
	String midColor;
	private boolean transparent;

	public NewsWidgetDrawable(Context context, boolean transparent) {
		super();
		this.context = context;
		this.transparent = transparent;
        initColors();
		ShaderFactory mfactory = new ShaderFactory() {
			@SuppressWarnings({ "deprecation"})
			@Override
			public Shader resize(int width, int height) {
	        	// The corner color sits at both ends and the mid color at the centre of the
	        	// diagonal. For bounds of 200 by 100, the mid color lands at the point (100, 50).
	        	LinearGradient buttonGradient = new LinearGradient(0, 0, width, height,
	        			new int[] { Color.parseColor(cornerColor), 
	        						Color.parseColor(midColor), 
	        						Color.parseColor(cornerColor) },
	        						new float[] { 0.0f, 0.5f, 1.0f }, 
	        						Shader.TileMode.REPEAT);
	        	
	        	return buttonGradient;  
	        }
	    };
		setShape(new RectShape());
        setShaderFactory(mfactory);		
	}

	private void initColors() {
		int cornerColor = this.context.getResources().getColor(
				ColorResources.news_widget_theme_corner_color);		
		int midColor = this.context.getResources().getColor(
				ColorResources.news_widget_theme_mid_color);
		// The opaque colors are loaded first and replaced when transparent is set, so either
		// setting ends with two loaded colors.
		if(this.transparent) {
			cornerColor = this.context.getResources().getColor(ColorResources.news_widget_theme_corner_color_transparent);		
			midColor = this.context.getResources().getColor(
					ColorResources.news_widget_theme_mid_color_transparent);
			
		}
		this.cornerColor = String.format("#%08x", cornerColor);
		this.midColor = String.format("#%08x", midColor);
	}
	
	@Override
	public int getOpacity() {
		return PixelFormat.OPAQUE;
	}

}
