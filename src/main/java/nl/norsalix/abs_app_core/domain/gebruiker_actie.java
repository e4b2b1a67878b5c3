/*
 * Links a user id to an action id and a base object id as three plain int fields, each reading 0
 * until it is set.
 */
package nl.norsalix.abs_app_core.domain;

public class gebruiker_actie extends baseobject {
    private int _gebruikerId;
    private int _actieId;
    private int _baseobjectId;

    public int getGebruikerId() {
        return _gebruikerId;
    }

    public void setGebruikerId(int value) {
        _gebruikerId = value;
    }


    public int getActieId() {
        return _actieId;
    }

    public void setActieId(int value) {
        _actieId = value;
    }

    public int getBaseObjectId(){return _baseobjectId;}
    public void setBaseObjectId(int value){_baseobjectId =value;}

}
