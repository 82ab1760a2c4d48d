/*
 * Angle group whose id and position default to 0; getOptions returns the live list, so callers
 * fill it in place.
 */
package com.drarimex.mev.android.ovp.utils.xml.data.multiangle;

import java.util.ArrayList;
import java.util.List;

public class AngleGroup {

    int id = 0;
    int position = 0;
    List<AngleOption> options = new ArrayList<AngleOption>();
    public List<AngleOption> getOptions(){
        return options;
    }

}
