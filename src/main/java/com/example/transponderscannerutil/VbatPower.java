/*
 * Singleton pin for the pogo 3.3V supply, whose node path comes from the current device profile at
 * first use. Its overrides catch and log IOException so callers need no handling, and a failed
 * read reports LOW.
 */
package com.example.transponderscannerutil;

import android.util.Log;

import java.io.IOException;

/**
 * pogo 3.3V供电接口
 *
 */
public final class VbatPower extends PogoPinImpl {

    private static final boolean DEBUG = false;
    private static final String TAG = "VbatPower";

    private VbatPower() {
        super();
        // Resolved once when the holder class initialises; a later change of profile is not picked
        // up.
        pPath = DeviceFactory.getInstance().getDevice().getVbatNode();
    }

    private static final class HOLDER {
        private static final VbatPower INSTANCE = new VbatPower();
    }

    public static VbatPower getInstance() {
        return HOLDER.INSTANCE;
    }

    @Override
    public PinStatus getELevel() {
        PinStatus level = PinStatus.LOW;
        try {
            level = super.getELevel();
        } catch (IOException e) {
            Log.e(TAG, "Get vBat level failed! " + e.getMessage());
        }
        return level;
    }

    @Override
    public void setELevel(PinStatus status) {
        try {
            super.setELevel(status);
        } catch (IOException e) {
            Log.e(TAG, "Set vBat level failed! " + e.getMessage());
        }
    }
}
