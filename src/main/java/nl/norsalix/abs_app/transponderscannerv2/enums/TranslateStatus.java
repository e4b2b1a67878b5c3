/*
 * Three states of a translation: IDLE, SUCCEED or FAILED.
 */
package nl.norsalix.abs_app.transponderscannerv2.enums;

public enum TranslateStatus {
    IDLE,
    SUCCEED,
    FAILED
}
