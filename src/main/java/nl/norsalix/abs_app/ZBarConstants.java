/*
 * Shared string keys for scan result intents and scan-mode extras.
 */
package nl.norsalix.abs_app;

public interface ZBarConstants {
    public static final String SCAN_RESULT = "SCAN_RESULT";
    public static final String SCAN_RESULT_TYPE = "SCAN_RESULT_TYPE";
    public static final String ERROR_INFO = "ERROR_INFO";

    public static final String SCAN_MODES = "SCAN_MODES";
}
