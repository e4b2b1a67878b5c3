/*
 * Extends beheerobject with one authorisation flag, which starts false and, unlike the setters of
 * the other beheerobject classes here, is set without calling recordChangedProperty.
 */
package nl.norsalix.abs_app_core.domain.onkruid;

import nl.norsalix.abs_app_core.domain.beheerobject;

public class onkruidmoederboek extends beheerobject {
    private boolean _klantHeeftAutorisatie;

    public onkruidmoederboek() {
        super();
    }

    public boolean getKlantHeeftAutorisatie() { return _klantHeeftAutorisatie; }
    public void setKlantHeeftAutorisatie(boolean value) { _klantHeeftAutorisatie = value; }
}
