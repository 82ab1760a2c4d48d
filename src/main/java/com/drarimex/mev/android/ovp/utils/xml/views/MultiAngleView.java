/*
 * Draws a Multiangle statistics object as a background image with one rotated camera button per
 * angle item. Clicking a button looks up angle options whose id equals the button's view id and
 * shows a toast naming each match. loadData clears the view and builds the buttons, createButtons
 * places them, and startAngle handles the click.
 */
package com.drarimex.mev.android.ovp.utils.xml.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.drarimex.mev.android.ovp.DrawableRes;
import com.drarimex.mev.android.ovp.utils.xml.data.multiangle.AngleGroup;
import com.drarimex.mev.android.ovp.utils.xml.data.multiangle.AngleItem;
import com.drarimex.mev.android.ovp.utils.xml.data.multiangle.AngleOption;
import com.drarimex.mev.android.ovp.utils.xml.data.multiangle.Multiangle;

import java.util.ArrayList;
import java.util.List;

/**
 * Component used to show multiangle statistics.
 */
@Deprecated
public class MultiAngleView extends AbstractStatisticsView {
	
	public MultiAngleView(Context context) {
		super(context);
	}
	public MultiAngleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public MultiAngleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	
	/**
	 * Each item's index becomes the x position and its angle the y position in pixels, and its
	 * rotation value becomes the view id that startAngle later matches against option ids; buttons
	 * are added to this layout as well as returned.
	 */
	public List<ImageButton> createButtons(List<AngleItem> angles) {
		List<ImageButton> someButtons = new ArrayList<ImageButton>();
		
		for(AngleItem angle : angles) {
			ImageButton btn = new ImageButton(getContext());
			
			Drawable button = getResources().getDrawable(DrawableRes.camera_1);
			btn.setBackgroundDrawable(button);
			btn.setRotation(45);
			
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			btn.setLayoutParams(layoutParams);

			btn.setX(angle.getIndex());
			btn.setY(angle.getAngle());
			btn.bringToFront();
			btn.setId(angle.getRotation());
			
			someButtons.add(btn);
			addView(btn);
		}
		
		return someButtons;
	}
	
	@Override
	protected void reset() {
		removeAllViews();
	}

	public void startAngle(int id) {
		ArrayList<AngleGroup> data = ((Multiangle) getStatistics()).getGroups();
		AngleGroup ag = new AngleGroup();
		
		// All groups and options are scanned without stopping, so an id that matches options in
		// several groups shows one toast per match.
		for(AngleGroup group : data) {
			ag = group;
			
			for(AngleOption o : ag.getOptions()) {
				if(o.getId() == id) {
					Toast.makeText(getContext(), "Starting " + o.getLabel(), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	
	@Override
	protected void loadData(String xs) {
		Multiangle multiAngleData = (Multiangle) getStatistics();

		removeAllViews();
		
		Drawable background = getResources().getDrawable(DrawableRes.ice_field);
		setBackground(background);
		
		// With null data or no angles only the background is shown.
		if(multiAngleData != null && !multiAngleData.getAngles().isEmpty()) {
			List<ImageButton> angleButtons = createButtons(multiAngleData.getAngles());
			
			for (ImageButton angle : angleButtons) {
				angle.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View view) {
						// The view id was set from the item's rotation in createButtons.
						int angleId = view.getId();
						
						startAngle(angleId);
					}
				});
			}
		}
	}
}
