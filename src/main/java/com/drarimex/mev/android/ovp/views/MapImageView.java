package com.drarimex.mev.android.ovp.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.drarimex.mev.android.ovp.adapters.MapStatisticsAdapter;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.DisplayUtils;
import com.drarimex.mev.android.ovp.utils.ImageLoader;
import com.drarimex.mev.android.ovp.utils.xml.data.GeoLocation;
import com.drarimex.mev.android.ovp.utils.xml.data.MapBackground;
import com.drarimex.mev.android.ovp.utils.xml.handlers.SectionInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Map image of a GPS statistics screen with one point per entry. The background image spans the
 * coordinates of its MapBackground: longitude from X_0 (left) to X_BOTTOM (right), latitude from
 * Y_0 (top) to Y_BOTTOM (bottom). A tap on a point selects it and shows the popup with the list of
 * entries, where the selected one is highlighted.
 */
public class MapImageView extends ImageView {

    private static final String TAG = MapImageView.class.getSimpleName();

    /** Radius of a point, in dp */
    private static final int POINT_RADIUS = 6;

    private MapBackground background;
    private List<SectionInfo> points = new ArrayList<SectionInfo>();
    /** Tap area of each drawn point, by entry title */
    private final Map<String, MapImageRegion> regions = new LinkedHashMap<String, MapImageRegion>();
    private String selectedPoi;
    private PopupWindow popup;
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapImageView(Context context) {
        this(context, null);
    }

    public MapImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pointPaint.setColor(Color.WHITE);
        selectedPaint.setColor(Color.parseColor("#AADDFF"));
    }

    /**
     * Shows the background image and the points of the entries (each entry's GeoLocation).
     */
    public void setMap(MapBackground background, List<SectionInfo> points) {
        this.background = background;
        this.points = points != null ? new ArrayList<SectionInfo>(points) : new ArrayList<SectionInfo>();
        if (background != null && !AppUtils.isBlank(background.getImage())) {
            ImageLoader.loadImageNoScale(getContext(), AppConfig.getImagesUrl(background.getImage()), this);
        }
        invalidate();
    }

    /**
     * Selects the point of the entry with this title; null clears the selection.
     */
    public void selectPoi(String title) {
        this.selectedPoi = title;
        invalidate();
    }

    public String getSelectedPoi() {
        return selectedPoi;
    }

    public void clearSelection() {
        selectPoi(null);
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    /**
     * Shows the list of entries over the map, below the selected point (or at the top left when
     * nothing is selected).
     */
    public void showPopup() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        RecyclerView list = new RecyclerView(getContext());
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(new MapStatisticsAdapter(points, selectedPoi, this));
        popup = new PopupWindow(list, getWidth() > 0 ? getWidth() / 2 : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setOutsideTouchable(true);
        int[] location = new int[2];
        getLocationOnScreen(location);
        MapImageRegion region = selectedPoi != null ? regions.get(selectedPoi) : null;
        int x = location[0] + (region != null ? region.originX : 0);
        int y = location[1] + (region != null ? region.originY + region.height : 0);
        try {
            popup.showAtLocation(this, Gravity.NO_GRAVITY, x, y);
        } catch (Exception e) {
            // A view that is not attached to a window cannot show a popup
            Log.w(TAG, "unable to show the map popup", e);
        }
    }

    /**
     * @return the position of the location on the image, or null when the background gives no
     *         usable bounds
     */
    private float[] toImagePosition(GeoLocation location) {
        try {
            double left = Double.parseDouble(background.getX0());
            double top = Double.parseDouble(background.getY0());
            double right = Double.parseDouble(background.getXBottom());
            double bottom = Double.parseDouble(background.getYBottom());
            if (right == left || bottom == top) {
                return null;
            }
            float x = (float) ((location.getLongitude() - left) / (right - left) * getWidth());
            float y = (float) ((location.getLatitude() - top) / (bottom - top) * getHeight());
            return new float[] { x, y };
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        regions.clear();
        if (background == null) {
            return;
        }
        int radius = DisplayUtils.dpToPx(getContext(), POINT_RADIUS);
        for (SectionInfo point : points) {
            float[] position = point.getParent() != null ? toImagePosition(point.getParent()) : null;
            if (position != null) {
                boolean selected = point.getTitle() != null && point.getTitle().equals(selectedPoi);
                canvas.drawCircle(position[0], position[1], selected ? radius * 2 : radius,
                        selected ? selectedPaint : pointPaint);
                regions.put(point.getTitle(), new MapImageRegion(this, (int) position[0] - 2 * radius,
                        (int) position[1] - 2 * radius, 4 * radius, 4 * radius));
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            for (Map.Entry<String, MapImageRegion> entry : regions.entrySet()) {
                MapImageRegion region = entry.getValue();
                if (event.getX() >= region.originX && event.getX() <= region.originX + region.width
                        && event.getY() >= region.originY && event.getY() <= region.originY + region.height) {
                    selectPoi(entry.getKey());
                    showPopup();
                    return true;
                }
            }
        }
        return true;
    }
}
