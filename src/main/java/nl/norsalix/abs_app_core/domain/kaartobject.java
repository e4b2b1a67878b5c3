/*
 * Holds one GebruikerId, null until set. Its setter also reports the change under "GebruikerId"
 * through the inherited recordChangedProperty.
 */
package nl.norsalix.abs_app_core.domain;

public class kaartobject extends baseobject {

    private Integer _gebruikerId;
    public Integer getGebruikerId() {
        return _gebruikerId;
    }

    public void setGebruikerId(Integer gebruikerId) {
        this._gebruikerId = gebruikerId;
        recordChangedProperty("GebruikerId");
    }

}
