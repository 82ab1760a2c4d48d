/*
 * Callback that receives a PrintableData item along with a file name and the text to print.
 */
package com.drarimex.mev.android.ovp.callbacks;

import com.drarimex.mev.android.ovp.tasks.data.PrintableData;

public interface PrintableCallback {

    void onPrint( PrintableData item, String fileName, String text );

}
