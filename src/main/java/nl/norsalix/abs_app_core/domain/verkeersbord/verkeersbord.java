/*
 * Extends beheerobject with one text field, codering, which starts as null. Its setter stores the
 * value and reports "Codering" to recordChangedProperty.
 */
package nl.norsalix.abs_app_core.domain.verkeersbord;

import nl.norsalix.abs_app_core.domain.beheerobject;

public class verkeersbord extends beheerobject {
    //region extra velden verkeersbord

    public String getCodering() {
        return _codering;
    }
    public void setCodering(String value) {
        _codering = value;
        recordChangedProperty("Codering");
    }
    private String _codering;

    //endregion


    public verkeersbord(){
        super();
    }
}
