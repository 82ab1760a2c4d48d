/*
 * Drives the pre-broadcast countdown overlay. Each tick rebuilds the text from three parts: a
 * translated "coming up" label, the sport title of the owner's first unit and that unit's
 * formatted air start time. On finish it hides the countdown and loop overlays, stops the looping
 * video and asks the owner to choose a player. The text view is looked up once, at construction,
 * so the activity layout must already be inflated by then.
 */
package com.drarimex.mev.android.ovp.hls;

import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.OvpStringIds;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.database.data.Sport;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;
import com.drarimex.mev.android.ovp.utils.DateUtils;

class ComingUpCountDownTimer extends CountDownTimer {
    TextView countdownText;
    final HlsPlayerBehaviour owner;

    ComingUpCountDownTimer(HlsPlayerBehaviour hlsPlayerBehaviour, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = hlsPlayerBehaviour;
        this.countdownText = (TextView) hlsPlayerBehaviour.activity.findViewById(OvpViewIds.countdown_text);
    }

    @Override
    public void onFinish() {
        // Both overlays stop taking space.
        this.owner.activity.findViewById(OvpViewIds.countdown_Layout).setVisibility(View.GONE);
        this.owner.activity.findViewById(OvpViewIds.loop_video).setVisibility(View.GONE);
        // The loop video is stopped before choosePlayer runs, so the owner chooses a player after
        // the loop playback has already ended.
        this.owner.loopVideoView.stopPlayback();
        this.owner.choosePlayer();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        String comming_up = DatabaseCache.translate("COMING_SOON", OvpStringIds.comming_up, this.owner.activity);
        String program_broadcast = "";
        // The sport title is looked up only when both the first unit and its base item exist;
        // otherwise it stays empty and the first line ends with a trailing space.
        if (!(this.owner.firstUnit == null || this.owner.firstUnit.getBaseItem() == null)) {
            Sport sport = AppUtils.getSport(this.owner.firstUnit.getBaseItem().getTitleKeyPrefix());
            if (sport != null) {
                program_broadcast = sport.getTitle();
            }
        }
        comming_up = comming_up + " " + program_broadcast;
        program_broadcast = "";
        // A missing unit or an unparsable start time throws here; the exception is logged and the
        // time stays empty, which the check below turns into "-".
        try {
            program_broadcast = DateUtils.formatHourMinute(DateUtils.parseIsoDateTime(this.owner.firstUnit.getBaseItem().getAirStartTime()));
        } catch (Exception e) {
            Log.w(HlsPlayerBehaviour.TAG, "no start time for comming up ", e);
        }
        if (AppUtils.isBlank(program_broadcast)) {
            program_broadcast = "-";
        }
        // The result has two lines, e.g. "<coming up> <sport>" and then "<coverage starts> 18:30",
        // or "<coverage starts> -" when no start time is known.
        this.countdownText.setText(((comming_up + "\n" + DatabaseCache.translate("VIDEO.COVERAGE_STARTS", OvpStringIds.coverage_starts, this.owner.activity)) + " ") + program_broadcast);
    }
}
