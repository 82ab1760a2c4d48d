/*
 * Popup card for one timeline point: a thumbnail beside a column of four labels showing type,
 * text1 with its code, text2, and the point's time relative to the current item. The constructor
 * stores the point, its icon and the player, then setUp builds the whole view tree once and leaves
 * the card GONE. In onDraw the card shifts its grandparent's left padding to line up with the
 * icon's position on the bar. Releasing a touch on the thumbnail either plays all, opens a counter
 * item, or seeks to the icon's position while recording analytics.
 */
package com.drarimex.mev.android.ovp.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.ColorResources;
import com.drarimex.mev.android.ovp.Dimens;
import com.drarimex.mev.android.ovp.DrawableRes;
import com.drarimex.mev.android.ovp.activity.ExoPlayerHLSActivity;
import com.drarimex.mev.android.ovp.analytics.AnalyticsManager;
import com.drarimex.mev.android.ovp.main.MyApp;
import com.drarimex.mev.android.ovp.model.CounterItem;
import com.drarimex.mev.android.ovp.model.TimelinePoint;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.DisplayUtils;

/**
 * vista que muestra cada uno de los puntos del timeline
 */
public class FramePreview extends FrameLayout {

	private static final String TAG = FramePreview.class.getSimpleName();

	private PointThumbnail thumbnail;

	/** fila del primer texto */
	private LinearLayout firstRow;

	/** fila del segundo texto */
	private LinearLayout secondRow;

	/** fila del tipo */
	private LinearLayout thirdRow;

	/** caja inferior */
	private RelativeLayout bottomRow;

	/** contenedor de la imagen*/
	private FrameLayout imageContainer;

	/** imagen padre */
	TimelinePointView image;

	/** punto del timeline asociado */
	TimelinePoint point;

	/** instancia del mediaplayer */
	MediaController.MediaPlayerControl player;

	/**
	 * Fields must be assigned before setUp, because buildLayout and labelText read point and the
	 * touch listener reads image.
	 */
	public FramePreview(final Context context, final TimelinePointView image, final TimelinePoint point, final MediaController.MediaPlayerControl player) {
		super(context);
		this.image = image;
		this.point = point;
		this.player = player;
		setUp();
	}

	/**
	 * contruye la estructura para cada fila interna de la caja para datos de textos
	 *
	 * @param matchParent
	 * @return
	 */
	private RelativeLayout.LayoutParams buildParams(final boolean matchParent) {
		// Every row is as wide as the thumbnail dimension; only bottomRow fills the height, so the
		// time label can sit at its bottom.
		if (matchParent) return new RelativeLayout.LayoutParams((int) getResources().getDimension(Dimens.framePreviewPoint_image_width_HighDensity), LayoutParams.MATCH_PARENT);
		return new RelativeLayout.LayoutParams((int) getResources().getDimension(Dimens.framePreviewPoint_image_width_HighDensity), LayoutParams.WRAP_CONTENT);
	}

	/**
	 * crea los labels
	 *
	 * @param id
	 * @return
	 */
	private TextView createLabel(final int id) {
		TextView label = new TextView(getContext());
		label.setSingleLine(true);
		label.setEllipsize(TextUtils.TruncateAt.END);
		// Text size depends on smallest width and density. A 360dp phone at density 3.0 takes
		// LowDensity, a phone at 2.0 takes LowDensity_SmallDevice, a 600dp-plus tablet at 1.0
		// takes LowDensity, and one at 2.0 takes HighDensity.
		if (DisplayUtils.getSmallestScreenDp(getContext()) >= 600f) {
			if (DisplayUtils.getDensity(getContext()) <= 1.0f) {
				label.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(Dimens.text_framePreviewPoint_LowDensity));
			} else {
				label.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(Dimens.text_framePreviewPoint_HighDensity));
			}
		} else {
			if (DisplayUtils.getDensity(getContext()) <= 2.0f) {
				label.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(Dimens.text_framePreviewPoint_LowDensity_SmallDevice));
			} else {
				label.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(Dimens.text_framePreviewPoint_LowDensity));
			}
		}
		label.setTextColor(ContextCompat.getColor(getContext(), ColorResources.white));
		label.setTypeface(label.getTypeface(), Typeface.BOLD);
		label.setText(labelText(id));
		// Padding is in pixels: the type label (id 3) gets extra top and bottom space, and the
		// time label (id 4) gets bottom space.
		if (id == 3) {
			label.setPadding(8, 5, 0, 15);
		} else if (id == 4) {
			label.setPadding(8, 0, 0, 12);
		} else {
			label.setPadding(8, 0, 0, 0);
		}
		return label;
	}

	/***
	 * formatea el tiempo para su mostrado
	 *
	 * @param time
	 * @return
	 */
	private String formatTime(final Long time) {
		// Input is seconds and is narrowed to int before dividing; values outside the int range
		// wrap.
		int hours = (int) (long) time / 3600;
		int remainder = (int) (long) time - hours * 3600;
		int min = remainder / 60;
		try {
			int sec = remainder - min * 60;
			// Parts are not zero-padded. For example, 3725 gives hours 1, remainder 125, min 2,
			// sec 5, so "1:2:5"; 65 gives "1:5"; 42 gives "42"; and -30 gives "-30".
			return (hours > 0 ? hours + ":" + min + ":" + sec : (min > 0 ? min + ":" + sec : String.valueOf(sec)));
		} catch (Exception e) {
			Log.w(TAG, "no time for " + time, e);
		}
		return "";
	}

	/**
	 * contruye los parámetros de cada uno de los labels
	 *
	 * @param relative
	 * @return
	 */
	private ViewGroup.LayoutParams createLabelParams(final boolean relative) {
		ViewGroup.MarginLayoutParams labelParams;
		// The params type must match the row that holds the label: LinearLayout params for the
		// text rows, RelativeLayout params for bottomRow.
		if (!relative) {
			labelParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		} else {
			// ALIGN_PARENT_BOTTOM pins the time label to the bottom of the full-height bottomRow.
			labelParams =
					new android.widget.RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			((android.widget.RelativeLayout.LayoutParams) labelParams)
			.addRule(android.widget.RelativeLayout.ALIGN_PARENT_BOTTOM);
		}
		return labelParams;
	}

	/**
	 * genera los textos de cada label
	 *
	 * @param labelId
	 * @return
	 */
	private String labelText(final int labelId) {
		// Blank fields and unknown ids leave a single space as the text.
		String text = " ";
		switch (labelId) {
		case 1:
			// text1 with a code gives "text1 (code)", for example "A (B)"; with a blank text1 the
			// code is not shown either.
			if (!AppUtils.isBlank(point.getText1())) {
				text = point.getText1();
				if (!AppUtils.isBlank(point.getNoc())) {
					text = text + " (" + point.getNoc() + ")";
				}
			}
			break;
			case 2:
			if (!AppUtils.isBlank(point.getText2())) {
				text = point.getText2();
			}
			break;
			case 3:
			if (!AppUtils.isBlank(point.getType())) {
				text = point.getType();
			}
			break;
		case 4:
			// The current item's image URL value is parsed as the start time, so it must be a
			// plain number and the context must be an ExoPlayerHLSActivity.
			long initTime = Long.parseLong(((ExoPlayerHLSActivity) getContext()).getUviData().getCurrent().getImageUrl());
			// The point time minus that start is shown through formatTime. For example, time 5400
			// with start 3600 gives 1800 and "30:0"; non-numeric values throw
			// NumberFormatException.
			long remainTime = Long.valueOf(Long.parseLong(point.getTime())) - initTime;
			text = formatTime(remainTime);
			break;
		}
		return text;
	}

	/**
	 * genera la vista que contendrá cada frame preview
	 */
	private void setUp() {
		setBackground(ContextCompat.getDrawable(getContext(), DrawableRes.bck_frame_preview_horizontal));
		// The card starts hidden; CustomIconsBar.deselectAll hides it again after use.
		setVisibility(View.GONE);
		LinearLayout frameContainer = new LinearLayout(getContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		frameContainer.setOrientation(LinearLayout.HORIZONTAL);
		frameContainer.setLayoutParams(params);
		RelativeLayout layout = buildLayout();
		frameContainer.addView(layout);
		addView(frameContainer);
	}

	/**
	 * contruye la estructura del frame preview
	 *
	 * @return
	 */
	public RelativeLayout buildLayout() {
		RelativeLayout layout = new RelativeLayout(getContext());
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		layout.setLayoutParams(layoutParams);
		layout.setPadding(5, 5, 5, 5);
		imageContainer = new FrameLayout(getContext());
		LinearLayout.LayoutParams imageContainerParams =  new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		imageContainer.setLayoutParams(imageContainerParams);
		// PointThumbnail leaves a MID_ROLL point unset and its image unloaded.
		thumbnail = new PointThumbnail(getContext(), point);
		thumbnail.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Acts only on ACTION_UP, and point.getType() must be non-null here or equals
				// throws.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (point.getType().equals("MA")) {
						((ExoPlayerHLSActivity) getContext()).playAll(point);
					} else if (point.getType().equals("MC")) {
						// For MC, the point's imageAlt becomes the id of a new CounterItem opened
						// with the application context.
						AppConfig.openItem(new CounterItem(point.getImageAlt()),MyApp.getContext());
					} else {
						AnalyticsManager.saveTimeLineAction();
						// Analytics positions come from the player field, while the seek itself
						// goes through the stats view's player to the icon's position; stopSeek
						// reads the position after seekTo.
						AnalyticsManager.startSeek(player.getCurrentPosition());
						((ExoPlayerHLSActivity) getContext()).getStatsView().setClickedSeektoFromFramePreviewPoint(true);
						((ExoPlayerHLSActivity) getContext()).getStatsView().getmPlayer().seekTo(image.getPos());
						AnalyticsManager.stopSeek(player.getCurrentPosition());
					}
				}
				// Returning false lets the thumbnail's own touch handling still run.
				return false;
			}
		});
		LinearLayout labelsLayout = new LinearLayout(getContext());
		labelsLayout.setBackgroundColor(ContextCompat.getColor(getContext(), ColorResources.summary_blue));
		// The label column shares the thumbnail's width dimension, so image and text are equally
		// wide.
		LinearLayout.LayoutParams labelsLayoutParams = new LinearLayout.LayoutParams((int) getResources().getDimension(Dimens.framePreviewPoint_image_width_HighDensity), LayoutParams.MATCH_PARENT);
		labelsLayout.setLayoutParams(labelsLayoutParams);
		labelsLayout.setOrientation(LinearLayout.VERTICAL);
		firstRow = new LinearLayout(getContext());
		secondRow = new LinearLayout(getContext());
		thirdRow = new LinearLayout(getContext());
		bottomRow = new RelativeLayout(getContext());
		firstRow.setLayoutParams(buildParams(false));
		secondRow.setLayoutParams(buildParams(false));
		bottomRow.setLayoutParams(buildParams(true));
		thirdRow.setLayoutParams(buildParams(false));
		TextView playerLabel = createLabel(1);
		TextView matchLabel = createLabel(2);
		TextView typeLabel = createLabel(3);
		TextView timeLabel = createLabel(4);
		playerLabel.setLayoutParams(createLabelParams(false));
		matchLabel.setLayoutParams(createLabelParams(false));
		timeLabel.setLayoutParams(createLabelParams(true));
		typeLabel.setLayoutParams(createLabelParams(false));
		firstRow.addView(playerLabel);
		secondRow.addView(matchLabel);
		thirdRow.addView(typeLabel);
		bottomRow.addView(timeLabel);
		// Display order is type, then text1, then text2, then time, which differs from the row
		// field names.
		labelsLayout.addView(thirdRow);
		labelsLayout.addView(firstRow);
		labelsLayout.addView(secondRow);
		labelsLayout.addView(bottomRow);
		imageContainer.addView(thumbnail);
		layout.addView(imageContainer);
		layout.addView(labelsLayout);
		return layout;
	}

	public TimelinePoint getPoint() {
		return point;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.view.View#onDraw(android.graphics.Canvas)
	 */
	@Override
	protected void onDraw(final Canvas canvas) {
		// Left offset equals the icon's real position minus half the card width plus an eighth.
		// For example, position 400 and width 240 give 400 - 120 + 30 = 310.
		long x = image.getRealPos() - getMeasuredWidth() / 2 + getMeasuredWidth() / 8;
		// Negative offsets are clamped to 0 so a card near the start does not get a negative
		// padding.
		if (x < 0) x = 0;
		((View) getParent().getParent()).setPadding((int) x, 5, 5, 5);
		super.onDraw(canvas);
	}

	@Override
	protected synchronized void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
