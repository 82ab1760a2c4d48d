/*
 * Places one camera icon per Angle over a court area, each at its court position scaled to the
 * view's dimensions, and lets the user pick one. setCameras, setCourtWidth, setCourtHeight and
 * setLayoutParent must be called before populateCameras, which builds the icons, keeps them in
 * cameraViews in the same order as the Angle list and adds them as children. A click swaps the
 * previous icon back to its enabled drawable, shows the selected drawable on the clicked one,
 * records its index here and in MultiangleLayout's static fields, and asks the parent layout to
 * open that camera.
 */
package com.drarimex.mev.android.ovp.views;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.drarimex.mev.android.ovp.Dimens;
import com.drarimex.mev.android.ovp.DrawableRes;
import com.drarimex.mev.android.ovp.model.Angle;
import com.drarimex.mev.android.ovp.seekbar.MultiangleLayout;
import com.drarimex.mev.android.ovp.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class CourtMultiangleView extends FrameLayout {

    /**
     * Set by setCameras and iterated by populateCameras, so it must be set first or the for-each
     * loop throws NullPointerException.
     */
    private List<Angle> cameras;
    /**
     * Kept in the same order as cameras, so an index here is the one passed to openCamera and
     * stored as the selection.
     */
    private List<AngleImageView> cameraViews = new ArrayList<AngleImageView>();

    MultiangleLayout layoutParent;

    /**
     * Index in cameraViews of the icon shown as selected; it starts at 0, so the first click
     * resets the first icon to its enabled drawable even if nothing was selected yet.
     */
    int indexLastCameraClicked = 0;

    /**
     * Court size in the units of the Angle positions; both are divisors in populateCameras and
     * must be set to non-zero values before it runs.
     */
    private int courtHeight;
    private int courtWidth;

    public CourtMultiangleView(Context context) {
        super(context);
    }

    public CourtMultiangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CourtMultiangleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Maps the icon's type 1 to 8 to the matching enabled drawable; any other type returns 0,
     * which is not a resource id.
     */
    public int getEnabledCameraIcon(AngleImageView iCamera) {
        int iconDrawable = 0;

        switch(iCamera.getType()) {
            case 1:
                iconDrawable = DrawableRes.ico_camera_enable_1;
                break;
            case 2:
                iconDrawable = DrawableRes.ico_camera_enable_2;
                break;
            case 3:
                iconDrawable = DrawableRes.ico_camera_enable_3;
                break;
            case 4:
                iconDrawable = DrawableRes.ico_camera_enable_4;
                break;
            case 5:
                iconDrawable = DrawableRes.ico_camera_enable_5;
                break;
            case 6:
                iconDrawable = DrawableRes.ico_camera_enable_6;
                break;
            case 7:
                iconDrawable = DrawableRes.ico_camera_enable_7;
                break;
            case 8:
                iconDrawable = DrawableRes.ico_camera_enable_8;
                break;
        }

        return iconDrawable;
    }

    public void populateCameras() {
        for(Angle cam : cameras) {
            final AngleImageView iCamera = new AngleImageView(getContext(), cam.getCameraId(), cam.getId());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            iCamera.setLayoutParams(params);

            iCamera.setImageDrawable(ContextCompat.getDrawable(getContext(), getEnabledCameraIcon(iCamera)));

            iCamera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // These static fields are shared by every MultiangleLayout; the index is the
                    // clicked view's position in cameraViews.
                    MultiangleLayout.selectionState = 99;
                	MultiangleLayout.selectedCameraIndex = getCameras().indexOf(v);

                    // The old icon is reset before the clicked one is marked, so clicking the same
                    // icon twice still leaves it showing the selected drawable.
                    getCameras().get(indexLastCameraClicked).setImageDrawable(ContextCompat.getDrawable(getContext(), getEnabledCameraIcon(getCameras().get(indexLastCameraClicked))));
                    ((AngleImageView)v).setImageDrawable(ContextCompat.getDrawable(getContext(), getSelectedCameraIcon((AngleImageView)v)));

                    indexLastCameraClicked = getCameras().indexOf(v);

                    layoutParent.toggleSelected(layoutParent.getBtnPlayAll(), true);
                    // The parent receives the new index only after indexLastCameraClicked is
                    // updated, so both agree on the selection.
                    layoutParent.openCamera(indexLastCameraClicked);
                }
            });

            cameraViews.add(iCamera);

            // Equal minimum and maximum sizes keep every icon at 20dp square.
            iCamera.setMaxWidth(DisplayUtils.dpToPx(getContext(), 20));
            iCamera.setMaxHeight(DisplayUtils.dpToPx(getContext(), 20));
            iCamera.setMinimumHeight(DisplayUtils.dpToPx(getContext(), 20));
            iCamera.setMinimumWidth(DisplayUtils.dpToPx(getContext(), 20));

            // camera position relative to the court, scaled to the view size
            float x = cam.getPositionX() / courtWidth;
            float y = cam.getPositionY() / courtHeight;
            // The ratio is multiplied by the court dimension in pixels; setX and setY place the
            // icon's top-left corner relative to this view.
            iCamera.setX(x * getResources().getDimension(Dimens.court_multiangle_width));
            iCamera.setY(y * getResources().getDimension(Dimens.court_multiangle_height));

            addView(iCamera);
        }

        // Redraw and relayout run once, after all icons have been added.
        invalidate();
        requestLayout();
    }

    /**
     * Same mapping as getEnabledCameraIcon but to the selected drawables; types outside 1 to 8
     * also return 0.
     */
    public int getSelectedCameraIcon(AngleImageView iCamera) {
        int iconDrawable = 0;

        switch(iCamera.getType()) {
            case 1:
                iconDrawable = DrawableRes.ico_camera_selected_1;
                break;
            case 2:
                iconDrawable = DrawableRes.ico_camera_selected_2;
                break;
            case 3:
                iconDrawable = DrawableRes.ico_camera_selected_3;
                break;
            case 4:
                iconDrawable = DrawableRes.ico_camera_selected_4;
                break;
            case 5:
                iconDrawable = DrawableRes.ico_camera_selected_5;
                break;
            case 6:
                iconDrawable = DrawableRes.ico_camera_selected_6;
                break;
            case 7:
                iconDrawable = DrawableRes.ico_camera_selected_7;
                break;
            case 8:
                iconDrawable = DrawableRes.ico_camera_selected_8;
                break;
        }

        return iconDrawable;
    }

    public List<AngleImageView> getCameras() {
        // Returns the list itself, so a caller that reorders or edits it also changes which index
        // a click reports.
        return cameraViews;
    }

    public int getIndexLastCameraClicked() {
        return indexLastCameraClicked;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void setCameras(List<Angle> cams) {
        cameras = cams;
    }

    public void setCourtHeight(int courtHeight) {
        this.courtHeight = courtHeight;
    }

    public void setCourtWidth(int courtWidth) {
        this.courtWidth = courtWidth;
    }

    public void setIndexLastCameraClicked(int indexLastCameraClicked) {
        // The next click resets the icon at this index, so it must be a valid index in getCameras
        // or that click throws IndexOutOfBoundsException.
        this.indexLastCameraClicked = indexLastCameraClicked;
    }

    public void setLayoutParent(MultiangleLayout layoutParent) {
        this.layoutParent = layoutParent;
    }
}
