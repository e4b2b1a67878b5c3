/*
 * Concrete pin adding nothing to AbstractPogoPin; VbatPower extends it.
 */
package com.example.transponderscannerutil;

public class PogoPinImpl extends AbstractPogoPin {

    public PogoPinImpl() {
        super();
    }
}
