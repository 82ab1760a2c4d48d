/*
 * Mobile player screen that switches between a playback view and a statistics view. Choosing a
 * statistics radio button hides the fixed stats button bar and the media controller and shows the
 * button's label as the title. backButton and onPlayerReady detect that state by the bar being
 * GONE, then restore the bar, the controller and the current video's title. When playerBehavior is
 * null or lacks fullAccess, status changes hide the controls and show a translated status message
 * instead.
 */
package com.drarimex.mev.android.ovp.activity;

import android.view.View;
import android.widget.RadioButton;

import com.drarimex.mev.android.ovp.model.ContentItem;
import com.drarimex.mev.android.ovp.database.data.AudioPlaylist;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;

public class ExoPlayerHLSActivityMobile extends ExoPlayerHLSActivity {

    private static final String TAG = ExoPlayerHLSActivityMobile.class.getSimpleName();

    @Override
    protected void onStatusChanged(int status, String msg) {
        // This method only hides controls; loadVideo and backButton are what make them visible
        // again.
        if(playerBehavior == null || !playerBehavior.fullAccess) {
            if (buttonStatsBarFixed != null)
                buttonStatsBarFixed.setVisibility(android.view.View.GONE);
            if (mediaController != null)
                mediaController.setVisibility(android.view.View.GONE);
            if (titleEvent != null)
                titleEvent.setText(DatabaseCache.translate(msg, status, this));
        }
    }



    @Override
    public void loadVideo(final ContentItem chCi,
                          AudioPlaylist lstAudios) {
        // The visibility changes follow the super call, so they are applied once the base load has
        // finished.
        super.loadVideo(chCi, lstAudios);
        statsContainer.setVisibility(View.GONE);

        buttonStatsBarFixed.setVisibility(View.VISIBLE);
        mediaController.setVisibility(View.VISIBLE);
    }
    @Override
    public void backButton(android.view.View view) {
        // The stats adapter is reset on every back press, whether or not statistics mode was open.
        statsManager.getStatsAdapter().reset();
        // The bar being GONE marks statistics mode, which clickStatButton enters; in that case
        // back leaves statistics rather than the player.
        if (buttonStatsBarFixed.getVisibility() == View.GONE) {
            // ocultamos sidroid menu y aparece el central

            radioGroupFixed.clearCheck();
            statsContainer.removeAllViews();
            titleEvent.setText(getCurrentVideo().getTitle());
            buttonStatsBarFixed.setVisibility(View.VISIBLE);
            mediaController.setVisibility(View.VISIBLE);
        } else {
            super.backButton(view);
        }
    }

    @Override
    public void checkStatButton(android.view.View view) {

            clickStatButton( view) ;

    }

    @Override
    public void clickHideMobile(View view) {
        // In portrait the controller is left as it is.
        if (!AppConfig.isPortrait())
            mediaController.hide();

    }

    @Override
    public void clickStatButton(android.view.View view) {

        buttonStatsBarFixed.setVisibility(View.GONE);
        mediaController.setVisibility(View.GONE);

        // The view must be a RadioButton, or this cast throws ClassCastException.
        titleEvent.setText(((RadioButton) view).getText());



    }

    @Override
    public void onPlayerReady() {

        statsManager.getStatsAdapter().reset();
        // Same restore as backButton's statistics branch, so a player becoming ready closes any
        // open statistics view.
        if (buttonStatsBarFixed.getVisibility() == View.GONE) {
            // ocultamos sidroid menu y aparece el central

            radioGroupFixed.clearCheck();
            statsContainer.removeAllViews();
            titleEvent.setText(getCurrentVideo().getTitle());
            buttonStatsBarFixed.setVisibility(View.VISIBLE);
            mediaController.setVisibility(View.VISIBLE);
        }
    }
}
