/*
 * Holds a single name; toString returns it, so converting the object to text yields just the name.
 */
package nl.norsalix.abs_app_core.domain;

public class toestelgroep extends baseobject {
    private String _naam;


    @Override
    public String getNaam() {
        return _naam;
    }

    @Override
    public void setNaam(String Value) {
        _naam = Value;
    }

    @Override
    public String toString() {
        return this.getNaam();
    }
}
