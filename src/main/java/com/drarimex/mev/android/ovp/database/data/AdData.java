package com.drarimex.mev.android.ovp.database.data;

import java.io.Serializable;

/**
 * An ad to play before, during or after a unit: the program (uvi) of the ad, the roll it
 * plays in ("pre", "mid", "post"), the seconds before it can be skipped and its duration (-1 for
 * the ad's own length).
 */
public class AdData implements Serializable {

    private String programId;
    private String rollType;
    private int skipSeconds;
    private int duration;

    public AdData(String programId, int skipSeconds) {
        super();
        this.programId = programId;
        this.skipSeconds = skipSeconds;
        this.duration = -1;
    }

    public String getProgramId() {
        return programId;
    }

    public String getRollType() {
        return rollType;
    }

    /**
     * @param rollType
     */
    public void setRollType(String rollType) {
        this.rollType = rollType;
    }

    public int getSkipSeconds() {
        return skipSeconds;
    }

    /**
     * @param duration
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

}
