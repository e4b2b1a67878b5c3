/*
 * Onkruid inspection types: UNKNOWN, INSPECTIE or BEHANDELING, in that order.
 */
package nl.norsalix.abs_app_core.helpers;

public enum onkruidinspectietypes {
    UNKNOWN,
    INSPECTIE,
    BEHANDELING
}
