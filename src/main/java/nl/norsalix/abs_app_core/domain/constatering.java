/*
 * Holds one finding with its text fields, start and end dates, price, photo, play equipment and
 * finding type, on top of baseobject. The constructor sets every text field to an empty string and
 * leaves the object id null, so the derived getters can compare strings without a null check
 * unless a setter passes null. Several values are derived from these fields: getStatus comes from
 * the type, the urgency as a number from the urgency text, getItemId from the object and location
 * ids, and a list of extra remarks is parsed from the action log.
 */
package nl.norsalix.abs_app_core.domain;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import nl.norsalix.abs_app_core.domain.spelen.speeltoestel;
import nl.norsalix.abs_app_core.helpers.AanvullendeOpmerkingItem;
import nl.norsalix.abs_app_core.helpers.constateringTypes;

public class constatering extends baseobject {
    private String _categorie;
    private String _omschrijving;
    private String _melder;
    private String _opmerking;
    private String _advies;
    private String _uitvoerder;
    private String _gedaan;
    private String _soort;

    private String _commentaar;

    private Date _startDatum;
    private Date _eindDatum;

    /**
     * Null until set, and getItemId only uses it when the location id is zero or below.
     */
    private Integer _object_id;//kan ook locatie zijn LET OP!!!

    /**
     * A primitive that defaults to 0, and any positive value takes priority over the object id in
     * getItemId.
     */
    private int _locatie_id;

    //LET OP!!! kan ook een locatie zijn
    public int getLocatie_Id() {
        return _locatie_id;
    }

    public void setLocatie_Id(int value) {
        this._locatie_id = value;
    }

    private float _prijs;

    private foto _foto;

    private String _urgentie;

    /**
     * Starts null and must be set before getStatus is called, because getStatus calls getId on it.
     */
    private constateringTypes _constateringType;//nodig voor status

    private speeltoestel _speeltoestel;


    private String _checklistitem;

    private String _Onderdeel;

    private String _ActieType;

    private String _actieLog;

    public constatering() {
        super();
        _categorie = "";
        _omschrijving = "";
        _melder = "";
        _opmerking = "";
        _advies = "";
        _uitvoerder = "";
        _gedaan = "";
        _soort = "";

        _commentaar = "";

        _object_id = null;
        _urgentie = "";
        _checklistitem = "";

        _Onderdeel = "";

        _ActieType = "";

        _actieLog = "";
    }

    public Date getStartDatum() {
        return _startDatum;
    }

    public void setStartDatum(Date _startDatum) {
        this._startDatum = _startDatum;
    }

    public Date getEindDatum() {
        return _eindDatum;
    }

    public void setEindDatum(Date _eindDatum) {
        this._eindDatum = _eindDatum;
    }

    public Integer getObject_id() {
        return _object_id;
    }

    public void setObject_id(Integer value) {
        _object_id = value;
    }

    public speeltoestel getSpeeltoestel() {
        return _speeltoestel;
    }

    public void setSpeeltoestel(speeltoestel value) {
        _speeltoestel = value;
    }

    public String getCategorie() {
        return _categorie;
    }

    public void setCategorie(String value) {
        _categorie = value;
    }

    public String getOmschrijving() {
        return _omschrijving;
    }

    public void setOmschrijving(String value) {
        _omschrijving = value;
    }

    public String getMelder() {
        return _melder;
    }

    public void setMelder(String value) {
        _melder = value;
    }

    public String getOpmerking() {
        return _opmerking;
    }

    public void setOpmerking(String value) {
        _opmerking = value;
    }

    public String getAdvies() {
        return _advies;
    }

    public void setAdvies(String value) {
        _advies = value;
    }

    public String getUitvoerder() {
        return _uitvoerder;
    }

    public void setUitvoerder(String value) {
        _uitvoerder = value;
    }

    public String getGedaan() {
        return _gedaan;
    }

    public void setGedaan(String value) {
        _gedaan = value;
    }

    public String getSoort() {
        return _soort;
    }

    public void setSoort(String value) {
        _soort = value;
    }

    public float getPrijs() {
        return _prijs;
    }

    public void setPrijs(float value) {
        _prijs = value;
    }

    //commentaar
    public String getCommentaar() {
        return _commentaar;
    }

    public void setCommentaar(String value) {
        _commentaar = value;
    }

    public constateringTypes getConstateringType() {
        return _constateringType;
    }

    public void setConstateringType(constateringTypes value) {
        _constateringType = value;
    }

    public int getStatus() {
        // Returns the type's id, except that UNKNOWN is reported as the OPEN id.
        int t = getConstateringType().getId();
        return getConstateringType() == constateringTypes.UNKNOWN ? constateringTypes.OPEN.getId() : t;
    }

    public foto getFoto() {
        return _foto;
    }

    public void setFoto(foto value) {
        _foto = value;
    }


    public String getUrgentie() {
        return _urgentie;
    }

    public void setUrgentie(String value) {
        _urgentie = value;
    }


    public Integer getUrgentieAsInt() {
        // Returns null for "0", for an empty string, or for text that Integer.parseInt rejects,
        // such as "hoog", and otherwise the parsed number, so "3" gives 3; the urgency must not be
        // null, since equals is called on it.
        if (getUrgentie().equals(String.valueOf(0)) || getUrgentie().equals(""))
            return null;
        else {
            try {
                return Integer.parseInt(getUrgentie());
            } catch (Exception e) {
                return null;
            }
        }
    }

    public Integer getUrgentieAsIntGeenNull() {
        // Runs the same checks as getUrgentieAsInt, but each case that gives null there gives 0
        // here, so callers can unbox the result directly.
        if (getUrgentie().equals(String.valueOf(0)) || getUrgentie().equals(""))
            return 0;
        else {
            try {
                return Integer.parseInt(getUrgentie());
            } catch (Exception e) {
                return 0;
            }
        }
    }


    public int getItemId() {
        int itemId;

        // The object id is used only when it is set and the location id is 0 or less: object 12
        // with location 0 gives 12, object 12 with location 5 gives 5, and no object with location
        // 0 gives 0.
        if (_object_id != null && _locatie_id <= 0) {
            itemId = _object_id.intValue();
        } else
            itemId = _locatie_id;


        return itemId;
    }


    public void setCheckListItem(String value) {
        _checklistitem = value;
    }

    public String getCheckListItem() {
        return _checklistitem;
    }

    public void setOnderdeel(String value) {
        _Onderdeel = value;
    }

    public String getOnderdeel() {

        return _Onderdeel;
    }

    public void setActieType(String value) {
        _ActieType = value;
    }

    public String getActieType() {

        return _ActieType;
    }

    public void setActieLog(String value) {
        _actieLog = value;
    }

    public String getActieLog() {

        return _actieLog;
    }






    //actielog: regels gescheiden door "##", velden (datum, naam, opmerking) door "||"
    public ArrayList<AanvullendeOpmerkingItem> getAanvullendeOpmerkingen() {
        int cnt;
        String[] aanvopm;
        AanvullendeOpmerkingItem itm;
        String v = "yyyy/MM/dd HH:mm:ss";
        // A new formatter is made on each call, which keeps SimpleDateFormat, a class that is not
        // thread-safe, local to this call.
        SimpleDateFormat format = new SimpleDateFormat(v, Locale.getDefault());
        ArrayList<AanvullendeOpmerkingItem> li = new ArrayList<AanvullendeOpmerkingItem>();
        // A null or empty log yields an empty list, never null.
        if (_actieLog != null && _actieLog.length() > 0) {
            // String.split drops trailing empty entries, so a log ending in "##" adds no empty
            // item; an empty entry in the middle still becomes an item with a null date.
            aanvopm = _actieLog.split("##");
            for (cnt = 0; cnt < aanvopm.length; cnt += 1) {
                // The pipes are escaped because split takes a regular expression, and in one a
                // bare | would match the empty string and split between every character.
                String[] onderdelen = aanvopm[cnt].split("\\|\\|");
                itm = new AanvullendeOpmerkingItem();


                try {
                    // Every T becomes a space so that a timestamp with a T between date and time
                    // still fits the pattern; an unparseable date, or an entry that is only "||"
                    // and splits into an empty array, ends up here with a null date rather than
                    // being dropped.
                    String s = onderdelen[0].replace("T"," ");
                    itm.setDatum(format.parse(s));
                } catch (Exception e) {
                    itm.setDatum(null);
                }
                // Name and remark fall back to empty strings when the entry has fewer fields, and
                // any fields past the third are ignored.
                itm.setNaam(onderdelen.length > 1 ? onderdelen[1] : "");
                itm.setOpmerking(onderdelen.length > 2 ? onderdelen[2] : "");
                li.add(itm);
            }
        }
        return li;
    }

}
