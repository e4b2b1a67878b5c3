/*
 * A beheerobject subclass that adds no fields or methods.
 */
package nl.norsalix.abs_app_core.domain.camera;

import nl.norsalix.abs_app_core.domain.beheerobject;

public class camera extends beheerobject
{
}
