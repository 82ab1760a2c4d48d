/*
 * Builds a multi-camera panel: it draws a court with one camera icon for each marker of an event
 * whose position matches a catalog entry id, and adds a play-all button that steps through those
 * cameras. The constructor stores the event and catalog in static fields before inflating, because
 * initViews reads them from there. Clicks on the play-all button move the selection forward one
 * camera at a time, swap the camera icons in the court view and send a counter with the marker
 * label. The static fields hold the selection and play state shared with other code.
 */
package com.drarimex.mev.android.ovp.seekbar;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.drarimex.mev.android.ovp.ColorResources;
import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.main.MyApp;
import com.drarimex.mev.android.ovp.model.Angle;
import com.drarimex.mev.android.ovp.model.ContentCatalog;
import com.drarimex.mev.android.ovp.model.CounterItem;
import com.drarimex.mev.android.ovp.model.MarkerValue;
import com.drarimex.mev.android.ovp.model.TimelinePoint;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.ImageLoader;
import com.drarimex.mev.android.ovp.views.CourtMultiangleView;

import java.util.ArrayList;
import java.util.List;

public class MultiangleLayout extends FrameLayout {


    private ImageView btnPlayAll;
    /**
     * playAllState is 100 after each touch-down on the play-all button and is reset to 101 by the
     * next click; selectedCameraIndex starts at -1, meaning no camera has been stepped to yet.
     */
    public static int playAllState = 101, selectedCameraIndex = -1;
    public static ContentCatalog courtConfig;
    CourtMultiangleView fieldCourt;
    public static TimelinePoint eventData;
    public static int selectionState = 0;


    public MultiangleLayout(Context context, TimelinePoint point, ContentCatalog courtConfig) {

        super(context);


        // Must run before initViews, which reads the static eventData and courtConfig; a null
        // point leaves the values from an earlier instance in place.
        setData(point, courtConfig);

        LayoutInflater.from(getContext()).inflate(getContentView(), this, true);

        initViews();

    }

    /**
     * Returns the first catalog entry whose id, parsed as an integer, equals the marker position,
     * or null if none matches. For example, position 3 with entry ids "1", "x", "3" gives the
     * third entry.
     */
    private Angle findCamera(MarkerValue api, ContentCatalog courtConfig) {
        Angle retCamera = null;
        Integer markerCameraId;

        int sizeTemp = courtConfig.getEntries().size();
        for (int i = 0; i < sizeTemp && null == retCamera; i++) {
            // Reset for each entry so that an id that does not parse compares as -2 instead of
            // keeping the previous entry's value.
            markerCameraId = -2;

            try {
                markerCameraId = Integer.parseInt(courtConfig.getEntries().get(i).getId());
            } catch (Exception ignored) {
            }

            if (api.getPosition().equals(markerCameraId)) {
                retCamera = courtConfig.getEntries().get(i);
            }
        }
        return retCamera;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void initViews() {
        setBackgroundColor(ContextCompat.getColor(getContext(), ColorResources.back_multicamera_layout));


        fieldCourt = (CourtMultiangleView) findViewById(OvpViewIds.image_field);
        List<Angle> listCameras = new ArrayList<>();
        // Cameras are kept in marker order, and markers without a matching entry are skipped, so a
        // camera index can differ from its marker index.
        for (MarkerValue api : eventData.getMarkers()) {
            Angle camera = findCamera(api, courtConfig);
            if (null != camera)
                listCameras.add(camera);
        }
        fieldCourt.setCameras(listCameras);

        // The court root's start and end values serve as the court width and height.
        fieldCourt.setCourtWidth(courtConfig.getRoot().getStart());
        fieldCourt.setCourtHeight(courtConfig.getRoot().getEnd());
        fieldCourt.setLayoutParent(this);
        ImageLoader.loadImageBackground(getContext(), AppConfig.getImagesUrl(courtConfig.getRoot().getTitle()), fieldCourt);

        fieldCourt.populateCameras();
        btnPlayAll = (ImageView) findViewById(OvpViewIds.btn_play_all);

        btnPlayAll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    toggleSelected(v, false);
                }
                // Returning false lets the click listener also run after toggleSelected.
                return false;
            }
        });

        btnPlayAll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each touch-down sets playAllState to 100 through toggleSelected, so a
                // touch-driven click falls into the else branch and resets it to 101. The stepping
                // branch runs only when a click arrives while the state is not 100.
                if (playAllState != 100) {
                    if (selectedCameraIndex == -1) {
                        // init
                        selectionState = 1;
                        // The first step moves the index from -1 to 0 and reports marker 0 without
                        // changing any camera icon.
                        selectedCameraIndex++;
                        AppConfig.sendCounter(new CounterItem(eventData.getMarkers().get(0).getLabel()), MyApp.getContext());
                    } else if ((selectedCameraIndex + 1 < eventData.getMarkers().size())
                            && (selectedCameraIndex + 1 < fieldCourt.getCameras().size()) && !v.isSelected()) {
                        selectedCameraIndex++;
                        // play
                        selectionState = 1;
                        // The previously clicked camera goes back to its enabled icon before the
                        // next one is shown as selected, so only one camera looks selected.
                        fieldCourt.getCameras().get(fieldCourt.getIndexLastCameraClicked()).
                                setImageDrawable(ContextCompat.getDrawable(getContext(), fieldCourt.
                                        getEnabledCameraIcon(fieldCourt.getCameras().get(fieldCourt.getIndexLastCameraClicked()))));
                        fieldCourt.getCameras().get(selectedCameraIndex).
                                setImageDrawable(ContextCompat.getDrawable(getContext(), fieldCourt.
                                        getSelectedCameraIcon(fieldCourt.getCameras().get(selectedCameraIndex))));
                        fieldCourt.setIndexLastCameraClicked(selectedCameraIndex);
                        fieldCourt.invalidate();
                        fieldCourt.requestLayout();
                        openCamera(selectedCameraIndex);
                    }
                } else {
                    playAllState = 101;
                }
            }
        });
    }

    /**
     * Save the data needed to create the multicamera layout in the static vars
     */
    private static void setData(TimelinePoint tl, ContentCatalog catalog) {

        // With a null point, neither field is replaced, even if a catalog is passed.
        if (tl != null) {
            eventData = tl;
            courtConfig = catalog;
        }
    }

    private int getContentView() {
        return LayoutIds.multiangle_layout;
    }

    public void openCamera(int i) {
        //check now the index
        if (i < eventData.getMarkers().size()) {
            // The index is checked only against the marker count, not the camera count.
            AppConfig.sendCounter(new CounterItem(eventData.getMarkers().get(i).getLabel()), getContext());
        } // else means out of bounds for markers array so does nothing
    }

    /**
     * Selecting sets selectionState to 99. Deselecting sets it to 1 and happens only when back is
     * false. With back true and the view already selected, only playAllState changes.
     */
    public void toggleSelected(View v, boolean back) {
        if (!v.isSelected()) {
            v.setSelected(true);
            selectionState = 99;
        } else if (!back) {
            v.setSelected(false);
            selectionState = 1;
        }
        playAllState = 100;
    }

    public ImageView getBtnPlayAll() {
        return btnPlayAll;
    }


    public CourtMultiangleView getFieldCourt() {
        return fieldCourt;
    }
}
