/*
 * Holds the pool-specific fields of a managed object (a linked speelplek, maximum depth,
 * beheerder, volume and material) on top of the shared beheerobject state. Each setter stores its
 * value and then passes the property's name to recordChangedProperty, so the base class learns
 * which fields were edited; getters return the stored field unchanged.
 */
package nl.norsalix.abs_app_core.domain.zwembad;

import nl.norsalix.abs_app_core.domain.beheerobject;
import nl.norsalix.abs_app_core.domain.spelen.speelplek;

public class zwembad extends beheerobject {

    private speelplek _speelplek;
    private Double _maxDiepte;
    private String _beheerder;
    private Double _inhoud;
    private String _materiaal;

    public speelplek getSpeelplek() {
        return _speelplek;
    }

    public void setSpeelplek(speelplek speelplek) {
        _speelplek = speelplek;
        // The recorded name is the capitalised property name, matching the getter and setter
        // suffix; the other setters follow the same pattern.
        recordChangedProperty("Speelplek");
    }

    public Double getMaxDiepte() {
        return _maxDiepte;
    }

    public void setMaxDiepte(Double maxDiepte) {
        _maxDiepte = maxDiepte;
        recordChangedProperty("MaxDiepte");
    }

    public String getBeheerder() {
        return _beheerder;
    }

    public void setBeheerder(String beheerder) {
        _beheerder = beheerder;
        recordChangedProperty("Beheerder");
    }

    public Double getInhoud() {
        return _inhoud;
    }

    public void setInhoud(Double inhoud) {
        _inhoud = inhoud;
        recordChangedProperty("Inhoud");
    }

    @Override
    public String getMateriaal() {
        return _materiaal;
    }

    /**
     * Overrides the base class accessor pair, so the material is stored in this class's own field
     * and still reported through recordChangedProperty.
     */
    @Override
    public void setMateriaal(String materiaal) {
        _materiaal = materiaal;
        recordChangedProperty("Materiaal");
    }
}
