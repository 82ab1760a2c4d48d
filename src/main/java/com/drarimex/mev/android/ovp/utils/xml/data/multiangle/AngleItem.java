/*
 * Read-only holder of three int values (rotation, index and angle), with getters and no setters.
 */
package com.drarimex.mev.android.ovp.utils.xml.data.multiangle;

public class AngleItem {
    private int rotation;
    private int index;
    private int angle;

    public int getRotation() {
        return rotation;
    }

    public int getIndex() {
        return index;
    }

    public int getAngle() {
        return angle;
    }
}
