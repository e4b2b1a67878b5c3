/*
 * Subclass of baseobject that adds no fields or methods.
 */
package nl.norsalix.abs_app_core.domain.bomen;

import nl.norsalix.abs_app_core.domain.baseobject;

public class vtainspectie extends baseobject {
}
