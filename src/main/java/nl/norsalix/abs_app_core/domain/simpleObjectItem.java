/*
 * Carries two Integer ids on top of baseobject; each stays null until its setter runs, so unboxing
 * an unset id throws NullPointerException.
 */
package nl.norsalix.abs_app_core.domain;

public class simpleObjectItem extends baseobject {
    private Integer _LocatieId;
    private Integer _SpeelplekId;

    public Integer getLocatieId() {
        return _LocatieId;
    }

    public void setLocatieId(Integer value) {
        _LocatieId = value;
    }

    public Integer getSpeelplekId() {
        return _SpeelplekId;
    }

    public void setSpeelplekId(Integer value) {
        _SpeelplekId = value;
    }
}
