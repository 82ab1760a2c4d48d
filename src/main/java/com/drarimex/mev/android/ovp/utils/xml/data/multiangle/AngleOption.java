/*
 * Angle choice pairing an int id with a text label, both package-visible fields.
 */
package com.drarimex.mev.android.ovp.utils.xml.data.multiangle;

public class AngleOption {

    int id = 0;
    String label = "";
    
    public int getId(){
        return id;
    }
    
    public String getLabel(){
        return label;
    }


}
