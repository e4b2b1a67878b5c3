/*
 * A named item that can be built empty or from an id and a name; toString returns the name.
 */
package nl.norsalix.abs_app_core.domain;

public class urgentie extends baseobject {
    private String _naam;

    public urgentie() {
    }

    public urgentie(int argId, String argnaam) {
        // Uses the setters, so the id goes through the inherited setId.
        setId(argId);
        setNaam(argnaam);
    }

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
