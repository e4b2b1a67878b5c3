/*
 * Links a user id to a base object id; both are primitive ints, so an unset link reads as 0.
 */
package nl.norsalix.abs_app_core.domain;

public class gebruiker_baseobject extends baseobject {
    private int _gebruikerId;
    private int _baseobjectId;

    public int getGebruikerId() {
        return _gebruikerId;
    }

    public void setGebruikerId(int value) {
        _gebruikerId = value;
    }


    public int getBaseObjectId() {
        return _baseobjectId;
    }

    public void setBaseObjectId(int value) {
        _baseobjectId = value;
    }

}
