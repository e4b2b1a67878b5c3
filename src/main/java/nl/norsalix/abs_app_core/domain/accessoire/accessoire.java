/*
 * Subclass of beheerobject that adds no fields or methods.
 */
package nl.norsalix.abs_app_core.domain.accessoire;

import nl.norsalix.abs_app_core.domain.beheerobject;

public class accessoire extends beheerobject {
}
