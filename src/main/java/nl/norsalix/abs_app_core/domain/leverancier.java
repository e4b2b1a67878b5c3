/*
 * Overrides getNaam and setNaam to keep the name in its own field, null until set, and returns
 * that name from toString.
 */
package nl.norsalix.abs_app_core.domain;

public class leverancier extends baseobject {
    private String _naam;
    @Override
    public String getNaam() {
        return _naam;
    }

    @Override
    public void setNaam(String naam) {
        this._naam = naam;
    }

   @Override
    public String toString() {
        return getNaam();
    }
}
