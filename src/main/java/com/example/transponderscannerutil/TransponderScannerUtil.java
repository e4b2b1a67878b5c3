/*
 * Entry point whose PowerOn drives the 3.3V vBat supply node high through VbatPower.
 */
package com.example.transponderscannerutil;

public class TransponderScannerUtil {

    public TransponderScannerUtil() {

    }

    public void PowerOn() {
        // vBat 3.3V电源打开
        VbatPower.getInstance().setELevel(PinStatus.HIGH);
    }
}
