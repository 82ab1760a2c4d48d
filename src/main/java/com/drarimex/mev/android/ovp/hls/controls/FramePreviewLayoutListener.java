/*
 * Merges timeline icons that sit too close together. On a layout change it scans the icons bar
 * once and records each icon lying within one icon width of the last kept icon. It widens the kept
 * icon's frame preview to hold the merged icon's layout, then removes the merged icons. The
 * controller's reviewOverlapPoints flag blocks repeat runs until it is cleared.
 */
package com.drarimex.mev.android.ovp.hls.controls;

import android.view.View;
import android.widget.LinearLayout;

import com.drarimex.mev.android.ovp.seekbar.FramePreview;
import com.drarimex.mev.android.ovp.views.data.TimelinePoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class FramePreviewLayoutListener implements View.OnLayoutChangeListener {
    final MediaControllerView controller;

    FramePreviewLayoutListener(MediaControllerView controller) {
        this.controller = controller;
    }

    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int i;
        // Runs only while the icons bar is visible, has icons, and overlaps
        // have not been reviewed; the flag set at the end makes later layout passes skip this.
        if (this.controller.iconsBar.getVisibility() == View.VISIBLE && !this.controller.reviewOverlapPoints && this.controller.iconsBar.getImages().size() > 0) {
            int max_dist;
            int posAnt = 0;
            this.controller.timelinePoints = new ArrayList();
            // Points closer to the last kept point than its icon width overlap it and are merged into its preview
            max_dist = this.controller.iconsBar.getImages().get(0).getDrawable().getIntrinsicWidth() + 1;
            // Image 0 is the first kept anchor, and the scan stops before the last image, so the
            // last image is never merged.
            for (i = 1; i < this.controller.iconsBar.getImages().size() - 1; i++) {
                int posIn = i;
                TimelinePoint tp = new TimelinePoint(posIn, posAnt);
                long distance = this.controller.iconsBar.getImages().get(i).getRealPos() - this.controller.iconsBar.getImages().get(posAnt).getRealPos();
                // With 20-pixel icons max_dist is 21: an anchor at realPos 100 absorbs an icon at
                // 115 (distance 15), but an icon at 130 (distance 30) becomes the new anchor. A
                // negative distance also starts a new anchor.
                if (max_dist >= distance && distance >= 0) {
                    this.controller.timelinePoints.add(tp);
                } else {
                    posAnt = posIn;
                    max_dist = this.controller.iconsBar.getImages().get(i).getDrawable().getIntrinsicWidth() + 1;
                }
            }
            List<FramePreview> frPreviewList = this.controller.iconsBar.getFramesPreviewPoint();
            // Each merge adds the merged preview's width to the anchor's preview and appends the
            // merged preview's rebuilt layout to the anchor's first child.
            for (TimelinePoint item : this.controller.timelinePoints) {
                int intWidth = frPreviewList.get(item.getPreviousIndex()).getLayoutParams().width;
                frPreviewList.get(item.getPreviousIndex()).getLayoutParams().width = intWidth + frPreviewList.get(item.getIndex()).getLayoutParams().width;
                LinearLayout layout = (LinearLayout) frPreviewList.get(item.getPreviousIndex()).getChildAt(0);
                layout.addView(frPreviewList.get(item.getIndex()).buildLayout());
                layout.invalidate();
                layout.requestLayout();
            }
            // Indices were collected in rising order. Reversing them removes the highest first, so
            // each later removal still points at the same child.
            Collections.reverse(this.controller.timelinePoints);
            for (TimelinePoint item2 : this.controller.timelinePoints) {
                this.controller.iconsBar.removeViewAt(item2.getIndex());
            }
            this.controller.reviewOverlapPoints = true;
        }
    }
}
