/*
 * ImageView that only holds an int type and an angle id string given at construction, both read
 * back through getters; it adds no drawing or behaviour.
 */
package com.drarimex.mev.android.ovp.views;

import android.content.Context;
import android.widget.ImageView;

public class AngleImageView extends ImageView {

    private int type;
    private String angleId;

    public AngleImageView(Context context, int type, String interfaceAngle) {
        super(context);
        this.type = type;
        this.angleId = interfaceAngle;
    }

    public String getAngleID() {
        return angleId;
    }

    public int getType() {
        return type;
    }
}
