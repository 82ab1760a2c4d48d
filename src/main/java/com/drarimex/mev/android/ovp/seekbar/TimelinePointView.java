package com.drarimex.mev.android.ovp.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;

import com.drarimex.mev.android.ovp.ColorResources;
import com.drarimex.mev.android.ovp.DrawableRes;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.activity.ExoPlayerHLSActivity;
import com.drarimex.mev.android.ovp.model.TimelinePoint;
import com.drarimex.mev.android.ovp.utils.AppUtils;

/**
 * The view that represents a point in the {@link CustomIconsBar}. It gives a mark to the instant of time that the
 * position of the timeline points places in the seek bar. It also uses {@link FramePreview} to show a preview
 * of the event when is clicked.
 *
 */

public class TimelinePointView extends ImageView {

    public static final String TAG = TimelinePointView.class.getSimpleName();

    // position of the timeline point in time in milliseconds
    private int pos;

    //the timeline point this class represents
    private TimelinePoint point;

    //the seek bar it belongs to
    CustomIconsBar seekBar;

    //the frame preview it belongs to, so that we can show and hide it
    FramePreview framePreview;

    private Context context;

    private MediaController.MediaPlayerControl player;

    /**
     * Initialize an instance of the timeline point with the context and the seekbar
     *
     * @param seekBar the seekbar it belongs to.
     * @param pos     the position in the time line in milliseconds.
     * @param id      the provided id.
     * @param dp      the timelinepoint data.
     * @param player
     */
    public TimelinePointView(Context context,
                             final CustomIconsBar seekBar,
                             Integer pos,
                             long id,
                             final TimelinePoint dp,
                             MediaController.MediaPlayerControl player
    ) {
        super(context);
        this.context = context;
        // setPadding takes raw pixels, so this is 5 px on every screen density.
        this.setPadding(5, 5, 5, 5);

        // The long id is narrowed to int, so values outside the int range wrap.
        this.setId((int) id);

        // dp and its type must be non-null: a switch on a null String throws NullPointerException.
        setIconForType(dp);

        this.setBackgroundResource(ColorResources.transparent);
        this.setScaleType(ScaleType.CENTER_INSIDE);
        this.setAdjustViewBounds(true);
        this.pos = pos;
        this.seekBar = seekBar;
        this.point = dp;
        this.player = player;
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        this.setClickable(true);

        // framePreview must be set through setFrame_preview before the first touch. The seek bar's
        // grandparent must be a LinearLayout holding parent_frameimg.
        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        ((LinearLayout) seekBar.getParent().getParent()).findViewById(OvpViewIds.parent_frameimg).setVisibility(View.VISIBLE);
                        // Tapping a selected point hides its preview. Tapping an unselected one
                        // first deselects every other point, so at most one preview is shown.
                        if (isSelected()) {

                            seekBar.onSeekEvent(null);
                            framePreview.setVisibility(View.GONE);
                            setSelected(false);

                        } else {

                            seekBar.onSeekEvent(null);
                            seekBar.deselectAll();
                            setSelected(true);
                            framePreview.setVisibility(View.VISIBLE);
                        }

                        break;
                }
                // Returning false leaves click handling to the view.
                return false;
            }
        });
    }

    private void setIconForType(TimelinePoint dp) {
        // Unknown types, and any type not listed, fall back to the play-point icon. CS and CF
        // share one icon.
        int icon = DrawableRes.ico_play_point;
        switch (dp.getType()) {

            case "CS":
                icon = DrawableRes.ico_on_time_line;
                break;
            case "CF":
                icon = DrawableRes.ico_on_time_line;
                break;
            case "MA":
                icon = DrawableRes.img_timlin_green;
                break;
            case "MC":
                icon = DrawableRes.img_timlin_orange;
                break;
            case "IP":
                icon = DrawableRes.img_tl_ippon;
                break;
            case "GO":
                icon = DrawableRes.img_tl_fb_goal;
                break;
            case "YC":
                icon = DrawableRes.img_tl_yellow_card;
                break;
            case "RC":
                icon = DrawableRes.img_tl_red_card;
                break;
            case "WR":
                icon = DrawableRes.img_tl_world_record;
                break;
            case "WB":
                icon = DrawableRes.img_tl_world_best;
                break;
            case "TR":
                icon = DrawableRes.img_tl_rugby_try;
                break;
            case "OR":
                icon = DrawableRes.img_tl_oly_record;
                break;
            case "OB":
                icon = DrawableRes.img_tl_oly_best;
                break;
            case "KO":
                icon = DrawableRes.img_tl_ko;
                break;
            case "KD":
                icon = DrawableRes.img_tl_knock_down;
                break;
            case "JR":
                icon = DrawableRes.img_tl_jnr_wr;
                break;
            case "GC":
                icon = DrawableRes.img_tl_green_card;
                break;
            case "PT":
                icon = DrawableRes.img_tl_10;
                break;
            case "BC":
                icon = DrawableRes.img_tl_black_card;
                break;
            default:
                icon = DrawableRes.ico_play_point;
                break;
        }

        this.setImageResource(icon);
    }

    public FramePreview getFrame_preview() {
        return framePreview;
    }

    /**
     * @return the point this view represents.
     */
    public TimelinePoint getPoint() {
        return point;
    }

    /**
     * @return returns the time position of the point.
     */
    public int getPos() {
        return pos;
    }

    /**
     * @return computes the position in the seek bar according to the position in time and the duration.
     */
    public long getRealPos() {
        // Converts the time position in ms to an x in pixels: pos divided by ms-per-pixel, then
        // shifted left by a third of the icon's intrinsic width. The context must be an
        // ExoPlayerHLSActivity.
        int offset = 0;
        long retValue = 0;

        if (((ExoPlayerHLSActivity) context).isLiveVideo()) {
            if (getDrawable() != null) {
                if (AppUtils.isTablet(getContext())) {

                    offset = getDrawable().getIntrinsicWidth() / 2;

                }
                offset = getDrawable().getIntrinsicWidth() / 3;
            }

            int barWidth = ((ExoPlayerHLSActivity) getContext()).getStatsView().getWidth();
            long duration = 1;
            // Visibility is switched to VISIBLE only to read the width, then restored to its
            // earlier value.
            if (barWidth == 0 && seekBar.getVisibility() != View.VISIBLE) {
                int visibility = seekBar.getVisibility();
                seekBar.setVisibility(View.VISIBLE);
                barWidth = seekBar.getWidth();
                seekBar.setVisibility(visibility);
            }
            if (barWidth != 0) {
                // On any parse or lookup failure the error is logged and duration stays 1, so pos
                // maps one pixel per ms.
                try {
                    duration = (Long.parseLong(((ExoPlayerHLSActivity) getContext()).playerBehavior.getCurrentUnit().getBaseItem().getSubtitle()) + (((ExoPlayerHLSActivity) getContext()).getStatsView().positionOffset / 1000)) / barWidth;
                } catch (Exception e) {
                    Log.e(TAG, "error miliseconspoint getrealpos", e);
                }
            } else {
                duration = 1;
            }
            retValue = (pos / duration) - offset;
        } else {
            if (getDrawable() != null) {
                if (AppUtils.isTablet(getContext())) {

                    offset = getDrawable().getIntrinsicWidth() / 2;

                }
                offset = getDrawable().getIntrinsicWidth() / 3;
            }

            int barWidth = seekBar.getWidth();
            if (barWidth == 0 && seekBar.getVisibility() != View.VISIBLE) {
                int visibility = seekBar.getVisibility();
                seekBar.setVisibility(View.VISIBLE);
                barWidth = seekBar.getWidth();
                seekBar.setVisibility(visibility);
            }

            // Needs a bar width above 0 and a video duration of at least that many ms. Otherwise
            // the integer division by zero throws ArithmeticException. Example: 600000 ms over
            // 1200 px is 500 ms/px; pos 30000 gives 60, minus 10 for a 30 px icon, so x is 50.
            long duration = ((ExoPlayerHLSActivity) context).getStatsView().getDuration() / barWidth;

            retValue = (pos / duration) - offset;
        }
        return retValue;
    }

    public CustomIconsBar getTheSeekBar() {
        return seekBar;
    }

    /**
     * Overriden onDraw method. It sets the position of the point when painting in the screen.
     *
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is positioned or drawn until the player reports a positive duration. The x
        // position is recomputed on every draw.
        if (player.getDuration() > 0) {
            this.setX(getRealPos());
            super.onDraw(canvas);
        }
    }

    public void setFrame_preview(FramePreview frame_preview) {
        this.framePreview = frame_preview;
    }
}
