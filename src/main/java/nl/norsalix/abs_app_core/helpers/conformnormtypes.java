/*
 * Plain enum of four values with no codes; UNKNOWN has ordinal 0.
 */
package nl.norsalix.abs_app_core.helpers;

public enum  conformnormtypes {
    UNKNOWN,
    JA,
    JA_NA_REPARATIE,
    NEE
}
