/*
 * Stores a logbook record with start and end dates, text fields, a price, a foto, an urgency
 * string and a constateringTypes state. Unlike inspectie, its fields start as null, so the text
 * helpers need their fields set first. getStatus collapses the state into a number from 0 to 3.
 * getStatusText turns that number back into a state with constateringTypes.getConstateringTypes
 * and labels it. getItemId picks a positive location id over the object id.
 */
package nl.norsalix.abs_app_core.domain;

import java.util.Date;

import nl.norsalix.abs_app_core.domain.spelen.speeltoestel;
import nl.norsalix.abs_app_core.helpers.constateringTypes;

public class logboek extends baseobject {
    private Date _startDatum;
    public Date getStartDatum() {
        return _startDatum;
    }

    public void setStartDatum(Date startDatum) {
        this._startDatum = startDatum;
    }

    private Date _eindDatum;
    public Date getEindDatum() {
        return _eindDatum;
    }

    public void setEindDatum(Date eindDatum) {
        this._eindDatum = eindDatum;
    }
    /**
     * Boxed and null until set; getItemId unboxes it.
     */
    private Integer _object_id;
    public Integer getObject_id() {
        return _object_id;
    }

    public void setObject_id(Integer object_id) {
        this._object_id = object_id;
    }

    private speeltoestel _speeltoestel;
    public speeltoestel getSpeeltoestel() {
        return _speeltoestel;
    }

    public void setSpeeltoestel(speeltoestel speeltoestel) {
        this._speeltoestel = speeltoestel;
    }

    private String _categorie;
    public String getCategorie() {
        return _categorie;
    }

    public void setCategorie(String categorie) {
        this._categorie = categorie;
    }

    private String _omschrijving;
    /**
     * Overrides the inherited getOmschrijving to return this class's own field, which is null
     * until setOmschrijving is called.
     */
    @Override
    public String getOmschrijving() {
        return _omschrijving;
    }

    public void setOmschrijving(String omschrijving) {
        this._omschrijving = omschrijving;
    }

    private String _melder;
    public String getMelder() {
        return _melder;
    }

    public void setMelder(String melder) {
        this._melder = melder;
    }

    private String _opmerking;
    public String getOpmerking() {
        return _opmerking;
    }

    public void setOpmerking(String opmerking) {
        this._opmerking = opmerking;
    }

    private String _advies;
    public String getAdvies() {
        return _advies;
    }

    public void setAdvies(String advies) {
        this._advies = advies;
    }

    private String _uitvoerder;
    public String getUitvoerder() {
        return _uitvoerder;
    }

    public void setUitvoerder(String uitvoerder) {
        this._uitvoerder = uitvoerder;
    }

    private String _gedaan;
    public String getGedaan() {
        return _gedaan;
    }

    public void setGedaan(String gedaan) {
        this._gedaan = gedaan;
    }

    private String _soort;
    public String getSoort() {
        return _soort;
    }

    public void setSoort(String soort) {
        this._soort = soort;
    }

    private float _prijs;
    public float getPrijs() {
        return _prijs;
    }

    public void setPrijs(float prijs) {
        this._prijs = prijs;
    }

    private String _commentaar;
    public String getCommentaar() {
        return _commentaar;
    }

    public void setCommentaar(String commentaar) {
        this._commentaar = commentaar;
    }

    private constateringTypes _constateringType;
    public constateringTypes getConstateringType() {
        return _constateringType;
    }

    public void setConstateringType(constateringTypes constateringType) {
        this._constateringType = constateringType;
     }

    /**
     * Maps the state to a number: OPEN and AFGEMELD give 0, GEDAAN gives 1, GEACCEPTEERD gives 2,
     * VERVALLEN gives 3, and any other constant gives 0. The starting 3 is always overwritten.
     * _constateringType must be set, since a switch on null throws NullPointerException.
     */
    public int getStatus(){
        int status=3;

        switch (_constateringType){
            case OPEN:
                status=0;
                break;
            case AFGEMELD:
                status=0;
                break;
            case VERVALLEN:
                status = 3;
                break;
            case GEDAAN:
                status = 1;
                break;
            case GEACCEPTEERD:
                status = 2;
                break;
            // Constants without their own case, such as UNKNOWN, end up as 0 here.
            default:
                status = 0;
     }
     return status;
    }

    private foto _foto;
    public foto getFoto() {
        return _foto;
    }

    public void setFoto(foto foto) {
        this._foto = foto;
    }

    private String _urgentie;
    public String getUrgentie() {
        return _urgentie;
    }

    public void setUrgentie(String urgentie) {
        this._urgentie = urgentie;
    }

    /**
     * Example: "3" gives 3, "" gives 0, and text that Integer.parseInt rejects, such as "x", also
     * gives 0 through the catch. The empty check runs before the try and calls equals on the
     * stored value, so _urgentie must be set to a non-null string.
     */
    public int getUrgentieAsInt(){
        if (getUrgentie().equals(""))
            return 0;
        else
            try {
                return (Integer.parseInt(getUrgentie()));
             }
                catch (Exception e){
                    return 0;
        }

    }
    private int _locatie_id;

    public int getLocatie_Id() {
        return _locatie_id;
    }

    public void setLocatie_Id(int locatie_Id) {
        this._locatie_id = locatie_Id;
    }

    /**
     * A positive location id wins; otherwise the object id is returned, so location 0 and object 7
     * gives 7. _object_id is unboxed here and must be non-null whenever the location id is 0 or
     * negative.
     */
    public int getItemId() {
        if (_locatie_id >0)
            return _locatie_id;
        else
            return _object_id;
    }

    /**
     * Labels the state after the round trip through getStatus, so it inherits that method's
     * merging. AFGEMELD becomes 0 just like OPEN, and both then get the label of whatever state
     * getConstateringTypes returns for 0. The prefix "Status: " is added to every label.
     */
    public String getStatusText() {
        String status= "";
        constateringTypes constTyp=constateringTypes.getConstateringTypes(getStatus());
        switch (constTyp){
            case OPEN:
                status="Open";
                break;
            case AFGEMELD:
                status="Afgemeld";
                break;
            case VERVALLEN:
                status="Vervallen";
                break;
            case GEDAAN:
                status="Gedaan";
                break;
            case GEACCEPTEERD:
                status="Geaccepteerd";
                break;
            case UNKNOWN:
                status="Onbekend";
                break;
            default:
                status="";
        }
        status="Status: " + status;
        return status;
    }

    /**
     * Builds up to two lines. The "\r\n" separator is added only when both parts are present:
     * advies "A" and gedaan "B" give "Advies: A\r\nGedaan: B", and an empty gedaan gives just
     * "Advies: A". Both fields start null, so both must be set before this is called.
     */
    public String getAdviesEnGedaan(){
        String tekst="";
        if (getAdvies().length()>0)
            tekst="Advies: " + getAdvies();
        if (getGedaan().length()>0) {
            if(tekst.length()>0)
                tekst+="\r\n";
            tekst+="Gedaan: " + getGedaan();
        }
        return tekst;
    }
}
