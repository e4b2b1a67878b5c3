/*
 * Two connection states of a serial link: CONNECTED or DISCONNECTED.
 */
package nl.norsalix.abs_app.transponderscannerv2.enums;

public enum SerialStatus {
    CONNECTED,
    DISCONNECTED
}
