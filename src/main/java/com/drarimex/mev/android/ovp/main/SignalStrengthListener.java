package com.drarimex.mev.android.ovp.main;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

import com.drarimex.mev.android.ovp.utils.AppUtils;

/**
 * Listener of signal strength. Called back on signal change.
 */
public class SignalStrengthListener extends PhoneStateListener {

    /**
	 * The signal strength
	 */
    public int signalStrength;

    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStr) {
        super.onSignalStrengthsChanged(signalStr);
        // CDMA readings are already in dBm.
        if (signalStr.isGsm()) {
            //signal strength for GSM
            if (signalStr.getGsmSignalStrength() != 99) {
                // GSM ASU is turned into dBm as 2 × ASU − 113, so ASU 20 gives −73 dBm. 99 marks
                // an unknown reading and is kept as is.
                signalStrength = (signalStr.getGsmSignalStrength() * 2) - 113;
            } else {
                signalStrength = signalStr.getGsmSignalStrength();
            }
        } else {
            //signal strength for CDMA
            signalStrength = signalStr.getCdmaDbm();
        }
        AppUtils.noOp(MyApp.getInstance(), signalStrength);
    }
}
