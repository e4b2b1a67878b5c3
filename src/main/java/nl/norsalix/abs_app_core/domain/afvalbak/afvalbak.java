/*
 * Adds Kleur, Inhoud and Autobereikbaar properties to beheerobject; each setter stores the value
 * and then passes its property name to the inherited recordChangedProperty.
 */
package nl.norsalix.abs_app_core.domain.afvalbak;

import nl.norsalix.abs_app_core.domain.beheerobject;

public class afvalbak extends beheerobject {

    private String _kleur;

    public String getKleur() {
        return _kleur;
    }

    public void setKleur(String Value) {
        _kleur = Value;
        recordChangedProperty("Kleur");
    }

    private String _inhoud;

    public String getInhoud() {
        return _inhoud;
    }

    public void setInhoud(String Value) {
        _inhoud = Value;
        recordChangedProperty("Inhoud");
    }

    /**
     * An int, so it reads 0 until set, while Kleur and Inhoud read null until set.
     */
    private int _autobereikbaar;

    public int getAutobereikbaar() {
        return _autobereikbaar;
    }

    public void setAutobereikbaar(int Value) {
        _autobereikbaar = Value;
        recordChangedProperty("Autobereikbaar");
    }
}
