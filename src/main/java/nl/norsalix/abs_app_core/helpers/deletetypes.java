/*
 * Lists the delete kinds UNKNOWN, LOCATIE and OBJECT, with no codes or behaviour of their own.
 */
package nl.norsalix.abs_app_core.helpers;

public enum deletetypes {
    UNKNOWN,
    LOCATIE,
    OBJECT;
}
