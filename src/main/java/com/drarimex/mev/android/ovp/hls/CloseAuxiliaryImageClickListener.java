/*
 * Click handler that tears down the auxiliary video: it releases the controller's players, hides
 * the supplied image, makes the main surface visible, hides the auxiliary surface and clears the
 * activity's stats overlay.
 */
package com.drarimex.mev.android.ovp.hls;

import android.view.View;
import android.widget.ImageView;

import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.hls.video.HlsVideoController;

class CloseAuxiliaryImageClickListener implements View.OnClickListener {
    final ImageView imageView;
    final HlsPlayerBehaviour owner;
    final HlsVideoController videoController;

    CloseAuxiliaryImageClickListener(HlsPlayerBehaviour hlsPlayerBehaviour, HlsVideoController hlsVideoController, ImageView imageView) {
        this.owner = hlsPlayerBehaviour;
        this.videoController = hlsVideoController;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        // These steps match CloseAuxiliaryClickListener exactly, so any change to the close
        // sequence must be made in both handlers to keep them consistent.
        this.videoController.releasePlayers();
        this.imageView.setVisibility(View.GONE);
        this.owner.activity.findViewById(OvpViewIds.surface_view).setVisibility(View.VISIBLE);
        this.owner.activity.findViewById(OvpViewIds.auxiliary_surface_view).setVisibility(View.GONE);
        this.owner.activity.clearStatsOverlay();
    }
}
