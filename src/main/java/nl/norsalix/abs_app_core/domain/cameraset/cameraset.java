/*
 * A beheerobject subclass that adds no fields or methods.
 */
package nl.norsalix.abs_app_core.domain.cameraset;

import nl.norsalix.abs_app_core.domain.beheerobject;

public class cameraset extends beheerobject
{
}
