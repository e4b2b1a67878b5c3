/*
 * Plain enum of five steps with no codes; ordinal() follows the declared order.
 */
package nl.norsalix.abs_app_core.helpers;

public enum  behandelingstappen {
    BEGINFOTO,
    BEHANDELGEGEVENS,
    BEHANDELING,
    EINDFOTO,
    GEREED
}
