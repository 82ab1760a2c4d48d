/*
 * Shows the photo list for the selected calendar day. Where the isBig resource is true, it shows a
 * horizontal strip with a large preview and caption; otherwise it shows a full-height grid.
 * Results arrive in onResult, which builds the RecyclerView and adapter, then opens the fullscreen
 * gallery for a pending request or, on big layouts, selects the first photo. Selecting a photo on
 * a big layout loads it into the preview and places a fullscreen button through posted runnables;
 * on other layouts it opens the fullscreen gallery activity at once. The selected position and a
 * fullscreen flag are saved with the instance state and reopen the gallery when restored.
 */
package com.drarimex.mev.android.ovp.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drarimex.mev.android.ovp.BoolRes;
import com.drarimex.mev.android.ovp.Integers;
import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.OvpStringIds;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.adapters.PhotoGalleryAdapter;
import com.drarimex.mev.android.ovp.analytics.AnalyticsManager;
import com.drarimex.mev.android.ovp.callbacks.IndexCallback;
import com.drarimex.mev.android.ovp.database.data.BasicListItem;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;
import com.drarimex.mev.android.ovp.utils.ImageLoader;
import com.drarimex.mev.android.ovp.views.data.PrintableElement;
import com.drarimex.mev.android.ovp.views.data.PrintableImage;

import java.util.ArrayList;
import java.util.List;

public class PhotoGalleryFragment extends CalendarDayFragment implements IndexCallback {

    static final String TAG = PhotoGalleryFragment.class.getSimpleName();
    private RecyclerView galleryPreview;
    private PhotoGalleryAdapter adapter;
    /**
     * Index into getCurrentResults(); -1 until a photo is selected, and saved under "position".
     */
    private int position = -1;
    private Dialog dialog;

    @Override
    public String getDefaultCode() {
        return "PHOTOGALLERY";
    }

    @Override
    public int getTitleResId() {
        return OvpStringIds.main_photo_gallery;
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.photogallery_view;
    }

    @Override
    protected String getUpdatePrefix() {
        return AppConfig.getPhotoGalleryPrefix(getSelectedDayKey());
    }

    @Override
    public String getFallbackKey() {
        return "PHO";
    }

    @Override
    public String getTitleKey() {
        return "MENU.PHOTO_GALLERY";
    }

    @Override
    protected String getUpdateMarker() {
        return "PHOTOS.";
    }

    @Override
    protected String getDataKey() {
        return "PH";
    }

    /**
     * Set in onPause to whether the dialog was showing, and saved as "isFullScreen" so a restored
     * fragment reopens the fullscreen activity.
     */
    private boolean fullScreen              = false;
    /**
     * Taken from the arguments in onViewCreated and consumed once by onResult.
     */
    private boolean pendingFullScreen       = false;

    final void alignFullscreenButton () {
        // it get the button fullscreen and aligned it in the correct position
        if(getView() == null) {
            // Each retry calls this method again, so it keeps re-posting every 500 ms until the
            // view exists. new Handler() binds to the calling thread's Looper, so callers need a
            // Looper thread such as the main thread.
            new Handler().postDelayed(new FullscreenPostRunnable(this), 500);
        } else {
            ImageView               displayImage     = (ImageView) getView().findViewById(OvpViewIds.displayImage);
            View                    fullScreen       = getView().findViewById(OvpViewIds.photogallery_fullscreen);
            TextView                caption     = (TextView) getView().findViewById(OvpViewIds.text_photo_caption);
            Drawable drawable = displayImage.getDrawable();

            if(drawable != null) {
                // Measurement runs 100 ms later and reads the image view's size at that time.
                new Handler().postDelayed(new FullscreenButtonRunnable(this, fullScreen, displayImage, drawable, caption), 100);
            } else {
                // INVISIBLE hides the button but keeps its layout space.
                getView().findViewById(OvpViewIds.photo_tofullscreen).setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void onCalendarVisibilityChanged() {
        super.onCalendarVisibilityChanged();
        // Re-aligns the button after the calendar is shown or hidden.
        alignFullscreenButton();
    }

    @Override
    public void onIndexSelected(int _position) {
        if (this.getResources().getBoolean(BoolRes.isBig)) {
            this.position = _position;
            // The position must be within the results, and every element must be a PrintableImage,
            // or get and the cast throw.
            if (getCurrentResults() != null && getCurrentResults().size() > 0) {
                PrintableImage printableImage = (PrintableImage) getCurrentResults().get(this.position);
                String imageUrl = AppConfig.getImageUrl(printableImage.getSubtitle());

                // The button stays GONE here; the alignment below uses whatever drawable the view
                // holds now, and the target re-aligns once the new image arrives.
                getView().findViewById(OvpViewIds.photo_tofullscreen).setVisibility(View.GONE);
                ImageView displayImage = (ImageView) getView().findViewById(OvpViewIds.displayImage);

                alignFullscreenButton();

                FullscreenImageTarget target = new FullscreenImageTarget(this, displayImage);
                ImageLoader.loadImageTarget(getActivity(), imageUrl, target);

                displayImage.setOnClickListener(new FullscreenClickListener(this));
                String title = printableImage.getTitle();
                // A channel description replaces the raw title when DatabaseCache has an entry
                // keyed by that title.
                BasicListItem basicListItem = DatabaseCache.getChannel(title);
                if (basicListItem != null) {
                    title = basicListItem.getDescription();
                }
                ((TextView)getView().findViewById(OvpViewIds.text_photo_caption)).setText(title);
            } else {
                Toast.makeText(getContext(), "No images available", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Non-big layouts skip the preview and open the fullscreen gallery for the tapped
            // index.
            this.position = _position;
            updateSelectedDayLabel();
        }
    }

    /**
     * Launches the fullscreen gallery activity with request code 1, passing the current position
     * and the full result list. getCurrentResults() must be an ArrayList of Parcelable elements,
     * or the cast or the extra fails. The analytics event is logged after the launch.
     */
    final void updateSelectedDayLabel() {
        Intent intent = new Intent(getActivity(), AppConfig.getFullscreenGalleryActivity(getActivity()));
        intent.putExtra("position", position);
        intent.putParcelableArrayListExtra("elements", (ArrayList<? extends Parcelable>) getCurrentResults());
        getActivity().startActivityForResult(intent, 1);

        AnalyticsManager.photoFullScreen(true);
    }

    public void goBack(){
        if(getActivity()!=null){
            getActivity().onBackPressed();

        }
    }

    @Override
    public void onResult(List<PrintableElement> result) {
        if (getView() != null) {
            // Results are shown before the list view is configured.
            showResults(result);

            galleryPreview = (RecyclerView) getView().findViewById(OvpViewIds.gallery_preview);
            galleryPreview.setHasFixedSize(true);

            RecyclerView.LayoutManager mLayoutManager;
            if (this.getResources().getBoolean(BoolRes.isBig)) {
                mLayoutManager = new LinearLayoutManager(getActivity());
                ((LinearLayoutManager)mLayoutManager).setOrientation(LinearLayoutManager.HORIZONTAL);
            } else {
                // Grid mode hides the separate image list container and stretches the preview list
                // to the full height.
                mLayoutManager = new GridLayoutManager(getActivity(), (this.getResources().getInteger(Integers.live_columns)));
                getView().findViewById(OvpViewIds.photogallery_image_list).setVisibility(View.GONE);
                galleryPreview.getLayoutParams().height = LinearLayout.LayoutParams.MATCH_PARENT;
            }
            galleryPreview.setLayoutManager(mLayoutManager);
            adapter = new PhotoGalleryAdapter(getActivity(), result, this);
            galleryPreview.setAdapter(adapter);
            galleryPreview.setHasFixedSize(true);
            // A pending fullscreen request is served once: the adapter highlights the position
            // from the arguments and the gallery opens.
            if (pendingFullScreen) {
                // Get the position from arguments
                position = getArguments().getInt("position");
                adapter.setSelectedPosition(position);
                updateSelectedDayLabel();
                pendingFullScreen = false;
            } else {
                if (this.getResources().getBoolean(BoolRes.isBig)) {
                    // Big layouts auto-select the first photo; with an empty list, onIndexSelected
                    // shows a toast instead.
                    onIndexSelected(0);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When this fragment was opened in fullscreen mode, returning from the gallery also leaves
        // this fragment.
        if (getArguments() != null && getArguments().getBoolean("isFullScreen", false)) {
            goBack();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Records whether the dialog was showing before dismissing it, so onSaveInstanceState can
        // store that state.
        if (dialog != null && dialog.isShowing()) {
            fullScreen = true;
            dialog.dismiss();
        } else {
            fullScreen = false;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("position", position);
        outState.putBoolean("isFullScreen", fullScreen);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Only a fresh start, or saved state without a valid position, takes the fullscreen
        // request from the arguments; a restored fragment relies on its own saved flag in
        // onViewStateRestored.
        if (savedInstanceState == null || savedInstanceState.getInt("position", -1) < 0) {
            pendingFullScreen = getArguments().getBoolean("isFullScreen", false);
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            int pos = savedInstanceState.getInt("position", -1);
            // Position 0 is not re-applied. The adapter must already exist, having been created in
            // onResult, or this call throws.
            if (pos > 0) {
                adapter.setSelectedPosition(pos);
            }

            // Reopens the fullscreen gallery at the saved position, or at -1 if none was saved.
            if (savedInstanceState.getBoolean("isFullScreen", false)) {
                position = pos;
                updateSelectedDayLabel();
            }
        }
    }

    /**
     * Does nothing when no dialog is set.
     */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
