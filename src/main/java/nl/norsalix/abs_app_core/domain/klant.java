/*
 * Adds an InDatabase flag that starts false and is only stored, and makes toString return the
 * inherited getNaam value.
 */
package nl.norsalix.abs_app_core.domain;

public class klant extends baseobject {
    @Override
    public String toString() {
        return getNaam();
    }

    private boolean _indatabase = false;
    public boolean getInDatabase(){
        return _indatabase;
    }

    public void setInDatabase(boolean inDatabase) {
        _indatabase = inDatabase;
    }


}
