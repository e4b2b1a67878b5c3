/*
 * Adds a user id to baseobject and reports each change through recordChangedProperty under the
 * name GebruikerId.
 */
package nl.norsalix.abs_app_core.domain;

public class gebruikerobject extends baseobject {
    private Integer _gebruikerId;

    public Integer getGebruikerId() {
        return _gebruikerId;
    }

    public void setGebruikerId(Integer value) {
        _gebruikerId = value;
        recordChangedProperty("GebruikerId");
    }
}
