/*
 * Dialog button handler that forwards any button press to the owning activity's back handling, so
 * choosing an option behaves like pressing back.
 */
package com.drarimex.mev.android.ovp.hls;

import android.content.DialogInterface;

class BackDialogClickListener implements DialogInterface.OnClickListener {
    final HlsPlayerBehaviour owner;

    BackDialogClickListener(HlsPlayerBehaviour hlsPlayerBehaviour) {
        this.owner = hlsPlayerBehaviour;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.activity.onBackPressed();
    }
}
