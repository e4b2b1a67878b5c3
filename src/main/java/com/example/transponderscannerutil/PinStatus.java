/*
 * Two logic levels for a pin; HIGH is written as "1", LOW as "0".
 */
package com.example.transponderscannerutil;

public enum PinStatus {
    LOW,
    HIGH
}
