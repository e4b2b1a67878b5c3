/*
 * Links a user id to a location id; both are Integer, so either stays null until set, unlike the
 * int-based link classes.
 */
package nl.norsalix.abs_app_core.domain;

public class gebruiker_locatie extends baseobject {
    private Integer _gebruikerId;
    private Integer _locatieId;

    public Integer getGebruikerId() {
        return _gebruikerId;
    }

    public void setGebruikerId(Integer value) {
        _gebruikerId = value;
    }

    public Integer getLocatieId() {
        return _locatieId;
    }

    public void setLocatieId(Integer value) {
        _locatieId = value;
    }

}
