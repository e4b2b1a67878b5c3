/*
 * An empty base type that localdal extends for its data access.
 */
package nl.norsalix.abs_app_core.dal;

public class basedal {
}
