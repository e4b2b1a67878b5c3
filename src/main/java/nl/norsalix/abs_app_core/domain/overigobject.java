/*
 * Subclass of beheerobject that adds no fields or methods.
 */
package nl.norsalix.abs_app_core.domain;

public class overigobject extends beheerobject {
}
