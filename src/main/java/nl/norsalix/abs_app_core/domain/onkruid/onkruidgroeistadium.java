/*
 * Adds no fields or behaviour to beheerobject; it only gives this record a distinct type.
 */
package nl.norsalix.abs_app_core.domain.onkruid;

import nl.norsalix.abs_app_core.domain.beheerobject;

public class onkruidgroeistadium extends beheerobject {
    public onkruidgroeistadium() {
        super();
    }
}
