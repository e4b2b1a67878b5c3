/*
 * Holds one inspection or maintenance record for an object: a date, an inspectietypes value, a
 * conformnormtypes verdict, remarks, a user, many free-text fields and a list of checklist items.
 * Setters only store their value. The one exception is setTempSave, which also reports the change
 * through the inherited recordChangedProperty. The remaining methods derive display text or a flag
 * from _inspectietype: a broad category, two variants of the type label, a norm sentence for two
 * inspection types, and whether the type counts as maintenance. The methods that switch on
 * _inspectietype need it set first, since a switch on a null enum throws NullPointerException.
 */
package nl.norsalix.abs_app_core.domain;

import java.util.Date;
import java.util.List;

import nl.norsalix.abs_app_core.helpers.conformnormtypes;
import nl.norsalix.abs_app_core.helpers.inspectietypes;

public class inspectie extends baseobject {
    /**
     * Null until setDatum is called; unlike inspectielog, this class gives the date no default.
     */
    private Date _datum;

    public Date getDatum() {
        return _datum;
    }

    public void setDatum(Date datum) {
        this._datum = datum;
    }

    /**
     * Null until set. Only getConformNormString reads it, and only for VEILIGHEID and
     * OPLEVERINSPECTIE inspections.
     */
    private conformnormtypes _conformnorm;

    public conformnormtypes getConformnorm() {
        return _conformnorm;
    }

    public void setConformnorm(conformnormtypes conformnorm) {
        this._conformnorm = conformnorm;
    }

    /**
     * Text fields in this class start as "" rather than null, so callers can test their length
     * directly unless a setter was given null.
     */
    private String _opmerking = "";

    public String getOpmerking() {
        return _opmerking;
    }

    public void setOpmerking(String opmerking) {
        this._opmerking = opmerking;
    }

    /**
     * Plain int id, 0 until set; nothing in this class checks or uses it.
     */
    private int _speeltoestelId;

    public int getSpeeltoestelId() {
        return _speeltoestelId;
    }

    public void setSpeeltoestelId(int speeltoestelId) {
        this._speeltoestelId = speeltoestelId;
    }

    private String _gebruiker = "";

    public String getGebruiker() {
        return _gebruiker;
    }

    public void setGebruiker(String gebruiker) {
        this._gebruiker = gebruiker;
    }

    private String _constateringen = "";

    public String getConstateringen() {
        return _constateringen;
    }

    public void setConstateringen(String constateringen) {
        this._constateringen = constateringen;
    }

    /**
     * Has no default. getConformNormString is the only derived getter that copes with null here,
     * because it compares with == before any switch.
     */
    private inspectietypes _inspectietype;

    public inspectietypes getInspectietype() {
        return _inspectietype;
    }

    public void setInspectietype(inspectietypes inspectietype) {
        this._inspectietype = inspectietype;
    }

    private int _tempsave;

    public int getTempSave() {
        return _tempsave;
    }

    public void setTempSave(int tempSave) {
        this._tempsave = tempSave;
        // The name recorded is "TempSave", not the field name _tempsave.
        recordChangedProperty("TempSave");
    }

    /**
     * Maps the type to a broad category. ONDERHOUD, the BOOMONDERHOUD, REINIGING and
     * CHECKLISTONDERHOUD types, STORINGEN, UNITNIETBEREIKBAAR and ONDERHOUDREINIGING give
     * "Onderhoud". The ERP and inspection types give "Inspectie". METING, the three sized
     * maintenance types and QUICKSCAN get their own words. Example: STORINGEN gives "Onderhoud"
     * and VTAINSPECTIE gives "Inspectie".
     */
    public String getSoortString() {
        // This starting value never reaches the caller, because every branch, the default
        // included, overwrites it.
        String soort = "Onderhoud";
        switch (_inspectietype) {
            case ONDERHOUD:
                soort = "Onderhoud";
                break;
            case BOOMONDERHOUDREGULIER:
                soort = "Onderhoud";
                break;
            case BOOMONDERHOUDSNOEI:
                soort = "Onderhoud";
                break;
            // These nine cases fall through to one shared assignment, so another type can join the
            // group with just a new case label.
            case ERPBESTRIJDING:
            case VTAINSPECTIE:
            case ERPMONITORINGNESTEN:
            case ERPNATUURLIJKEBESTRIJDING:
            case VEILIGHEID:
            case OPLEVERINSPECTIE:
            case OPERATIONEEL:
            case CONTROLE:
            case VISUEEL:
                soort = "Inspectie";
                break;
            case METING:
                soort = "Meting";
                break;
            case KLEINONDERHOUD:
                soort = "Klein onderhoud";
                break;
            case MIDDELONDERHOUD:
                soort = "Middel onderhoud";
                break;
            case GROOTONDERHOUD:
                soort = "Groot onderhoud";
                break;
            case QUICKSCAN:
                soort = "Quickscan";
                break;
            case CHECKLISTONDERHOUD:
                soort = "Onderhoud";
                break;
            case STORINGEN:
                soort = "Onderhoud";
                break;
            case REINIGINGINTENSIEF:
                soort = "Onderhoud";
                break;
            case REINIGINGREGULIER:
                soort = "Onderhoud";
                break;
            case UNITNIETBEREIKBAAR:
                soort = "Onderhoud";
                break;
            case ONDERHOUDREINIGING:
               soort = "Onderhoud";
               break;
            // Any constant not listed above, including one added to inspectietypes later, yields
            // "" instead of a category.
            default:
                soort = "";
        }
        return soort;
    }

    /**
     * Returns the type label, or "" for a type without a case. ONDERHOUD, KLEINONDERHOUD,
     * MIDDELONDERHOUD, GROOTONDERHOUD and CHECKLISTONDERHOUD have no case here, so they give "".
     * Those five are the only difference from getInspectieTypeForObjectString, whose other labels
     * match word for word.
     */
    public String getInspectieTypeString() {
        String tekst = "";
        switch (_inspectietype) {
            case ERPBESTRIJDING:
                tekst = "ERP Bestrijding";
                break;
            case VTAINSPECTIE:
                tekst = "Boomveiligheidsinspectie";
                break;
            case ERPMONITORINGNESTEN:
                tekst = "Monitoring nesten";
                break;
            case ERPNATUURLIJKEBESTRIJDING:
                tekst = "Natuurlijke bestrijding";
                break;
            case METING:
                tekst = "Meting inspectie";
                break;
            case BOOMONDERHOUDREGULIER:
                tekst = "Regulier";
                break;
            case BOOMONDERHOUDSNOEI:
                tekst = "Snoeien";
                break;
            case VEILIGHEID:
                tekst = "Veiligheids inspectie";
                break;
            case OPLEVERINSPECTIE:
                tekst = "Opleverinspectie";
                break;
            case OPERATIONEEL:
                tekst = "Operationele inspectie";
                break;
            case CONTROLE:
                tekst = "Controle inspectie";
                break;
            case VISUEEL:
                tekst = "Visuele inspectie";
                break;
            case STORINGEN:
                tekst = "Storingen";
                break;
            case REINIGINGINTENSIEF:
                tekst = "Reiniging intensief";
                break;
            case REINIGINGREGULIER:
                tekst = "Reiniging regulier";
                break;
            case UNITNIETBEREIKBAAR:
                tekst = "Unit niet bereikbaar";
                break;
             case ONDERHOUDREINIGING:
                tekst = "Onderhoud - Reiniging";
                break;
            case QUICKSCAN:
                tekst = "Quickscan";
                break;
            default:
                break;
        }
        return tekst;
    }

    /**
     * Uses the same labels as getInspectieTypeString plus labels for the five maintenance types. A
     * label changed in one method must be changed in the other to keep them in step. Example:
     * KLEINONDERHOUD gives "Klein onderhoud inspectie" here but "" there.
     */
    public String getInspectieTypeForObjectString() {
        String tekst = "";
        switch (_inspectietype) {
            case ERPBESTRIJDING:
                tekst = "ERP Bestrijding";
                break;
            case VTAINSPECTIE:
                tekst = "Boomveiligheidsinspectie";
                break;
            case ERPMONITORINGNESTEN:
                tekst = "Monitoring nesten";
                break;
            case ERPNATUURLIJKEBESTRIJDING:
                tekst = "Natuurlijke bestrijding";
                break;
            case METING:
                tekst = "Meting inspectie";
                break;
            case KLEINONDERHOUD:
                tekst = "Klein onderhoud inspectie";
                break;
            case MIDDELONDERHOUD:
                tekst = "Middel onderhoud inspectie";
                break;
            case GROOTONDERHOUD:
                tekst = "Groot onderhoud inspectie";
                break;
            // ONDERHOUD and CHECKLISTONDERHOUD share one label, so the returned text cannot tell
            // them apart.
            case ONDERHOUD:
            case CHECKLISTONDERHOUD:
                tekst = "Onderhoud inspectie";
                break;
            case BOOMONDERHOUDREGULIER:
                tekst = "Regulier";
                break;
            case BOOMONDERHOUDSNOEI:
                tekst = "Snoeien";
                break;
            case VEILIGHEID:
                tekst = "Veiligheids inspectie";
                break;
            case OPLEVERINSPECTIE:
                tekst = "Opleverinspectie";
                break;
            case OPERATIONEEL:
                tekst = "Operationele inspectie";
                break;
            case CONTROLE:
                tekst = "Controle inspectie";
                break;
            case VISUEEL:
                tekst = "Visuele inspectie";
                break;
            case STORINGEN:
                tekst = "Storingen";
                break;
            case REINIGINGINTENSIEF:
                tekst = "Reiniging intensief";
                break;
            case REINIGINGREGULIER:
                tekst = "Reiniging regulier";
                break;
            case UNITNIETBEREIKBAAR:
                tekst = "Unit niet bereikbaar";
                break;
            case ONDERHOUDREINIGING:
                tekst = "Onderhoud - Reiniging";
                break;
            case QUICKSCAN:
                tekst = "Quickscan";
                break;
            // A type without a case keeps the empty starting text.
            default:
                break;
        }
        return tekst;
    }

    /**
     * Gives a sentence about the norm verdict only for VEILIGHEID and OPLEVERINSPECTIE; every
     * other type returns "". Example: VEILIGHEID with NEE gives "Niet conform norm !!", while
     * METING with NEE gives "". For the two listed types _conformnorm must be set. A verdict
     * constant other than the three handled ones leaves the text empty, since there is no default.
     */
    public String getConformNormString() {
        String tekst = "";
        // These == checks run before the switch, so a null type ends here with "" rather than an
        // exception.
        if (_inspectietype == inspectietypes.VEILIGHEID || _inspectietype == inspectietypes.OPLEVERINSPECTIE) {
            switch (_conformnorm) {
                case JA:
                    tekst = "Conform norm.";
                    break;
                case NEE:
                    tekst = "Niet conform norm !!";
                    break;
                case JA_NA_REPARATIE:
                    tekst = "Conform norm na reparatie.";
                    break;
            }
        }
        return tekst;
    }

    /**
     * This field and the following ones up to _checklistitemdata are stored exactly as passed; the
     * class neither parses nor checks them.
     */
    private String _verzakking = "";

    public String getVerzakking() {
        return _verzakking;
    }

    public void setVerzakking(String verzakking) {
        this._verzakking = verzakking;
    }

    /**
     * Kept as an int starting at 0, unlike the neighbouring text fields.
     */
    private int _obstakelsaanwezig = 0;

    public int getObstakelsAanwezig() {
        return _obstakelsaanwezig;
    }

    public void setObstakelsAanwezig(int obstakelsAanwezig) {
        this._obstakelsaanwezig = obstakelsAanwezig;
    }

    private String _onderhouduitvoeren = "";

    public String getOnderhoudUitvoeren() {
        return _onderhouduitvoeren;
    }

    public void setOnderhoudUitvoeren(String onderhoudUitvoeren) {
        this._onderhouduitvoeren = onderhoudUitvoeren;
    }

    private String _algehelekwaliteit= "";

    public String getAlgeheleKwaliteit() {
        return _algehelekwaliteit;
    }

    public void setAlgeheleKwaliteit(String algeheleKwaliteit) {
        this._algehelekwaliteit = algeheleKwaliteit;
    }

    private String _adviesvervangen = "";

    public String getAdviesVervangen() {
        return _adviesvervangen;
    }

    public void setAdviesVervangen(String adviesVervangen) {
        this._adviesvervangen = adviesVervangen;
    }

    private String _adviesonderhoud = "";

    public String getAdviesOnderhoud() {
        return _adviesonderhoud;
    }

    public void setAdviesOnderhoud(String adviesOnderhoud) {
        this._adviesonderhoud = adviesOnderhoud;
    }

    private String _paalvervangen = "";

    public String getPaalVervangen() {
        return _paalvervangen;
    }

    public void setPaalVervangen(String paalVervangen) {
        this._paalvervangen = paalVervangen;
    }

    private String _schotvervangen = "";

    public String getSchotVervangen() {
        return _schotvervangen;
    }

    public void setSchotVervangen(String schotVervangen) {
        this._schotvervangen = schotVervangen;
    }

    private String _onderloopaanpak = "";

    public String getOnderloopAanpak() {
        return _onderloopaanpak;
    }

    public void setOnderloopAanpak(String onderloopAanpak) {
        this._onderloopaanpak = onderloopAanpak;
    }

    private String _grondvervangen = "";

    public String getGrondVervangen() {
        return _grondvervangen;
    }

    public void setGrondVervangen(String grondVervangen) {
        this._grondvervangen = grondVervangen;
    }

    private String _grondaanvullen = "";

    public String getGrondAanvullen() {
        return _grondaanvullen;
    }

    public void setGrondAanvullen(String grondAanvullen) {
        this._grondaanvullen = grondAanvullen;
    }

    /**
     * Held as text like its neighbours, so any numeric use needs parsing by the caller.
     */
    private String _aantalsteigers = "";

    public String getAantalSteigers() {
        return _aantalsteigers;
    }

    public void setAantalSteigers(String aantalSteigers) {
        this._aantalsteigers = aantalSteigers;
    }

    private String _scheefstand = "";

    public String getScheefstand() {
        return _scheefstand;
    }

    public void setScheefstand(String scheefstand) {
        this._scheefstand = scheefstand;
    }

    private String _scheurvorming = "";

    public String getScheurvorming() {
        return _scheurvorming;
    }

    public void setScheurvorming(String scheurvorming) {
        this._scheurvorming = scheurvorming;
    }

    /**
     * Int starting at 0; no range is enforced by the setter.
     */
    private int _droogleggingpaalfundering = 0;

    public int getDroogleggingPaalfundering() {
        return _droogleggingpaalfundering;
    }

    public void setDroogleggingPaalfundering(int droogleggingPaalfundering) {
        this._droogleggingpaalfundering = droogleggingPaalfundering;
    }

    private String _actueelwaterpeil = "";

    public String getActueelWaterpeil() {
        return _actueelwaterpeil;
    }

    public void setActueelWaterpeil(String actueelWaterpeil) {
        this._actueelwaterpeil = actueelWaterpeil;
    }

    private String _prioriteit = "";

    public String getPrioriteit() {
        return _prioriteit;
    }

    public void setPrioriteit(String prioriteit) {
        this._prioriteit = prioriteit;
    }

    private String _crowkwaliteit = "";

    public String getCROWKwaliteit() {
        return _crowkwaliteit;
    }

    public void setCROWKwaliteit(String crowkwaliteit) {
        this._crowkwaliteit = crowkwaliteit;
    }

    /**
     * Text kept separately from _checklistitems; setting one does not change the other.
     */
    private String _checklistitemdata= "";

    public String getChecklistitemdata() {
        return _checklistitemdata;
    }

    public void setChecklistitemdata(String checklistitemdata) {
        this._checklistitemdata = checklistitemdata;
    }

    /**
     * This field and the next three are public, so code can read or write them directly as well as
     * through their accessors.
     */
    public String _gebrekenwortels= "";

    public String getGebrekenwortels() {
        return _gebrekenwortels;
    }

    public void setGebrekenwortels(String gebrekenwortels) {
        this._gebrekenwortels = gebrekenwortels;
    }

    public String _gebrekenstamvoet= "";

    public String getGebrekenstamvoet() {
        return _gebrekenstamvoet;
    }

    public void setGebrekenstamvoet(String gebrekenstamvoet) {
        this._gebrekenstamvoet = gebrekenstamvoet;
    }

    public String _gebrekenstam = "";

    public String getGebrekenstam() {
        return _gebrekenstam;
    }

    public void setGebrekenstam(String gebrekenstam) {
        this._gebrekenstam = gebrekenstam;
    }

    public String _gebrekenkroon = "";

    public String getGebrekenkroon() {
        return _gebrekenkroon;
    }

    public void setGebrekenkroon(String gebrekenkroon) {
        this._gebrekenkroon = gebrekenkroon;
    }

    /**
     * Boxed Integer starting at 0. setUrgentie accepts null and getUrgentie then returns null, so
     * a caller that unboxes it must check first.
     */
    private Integer _urgentie = 0;

    public Integer getUrgentie() {
        return _urgentie;
    }

    public void setUrgentie(Integer urgentie) {
        this._urgentie = urgentie;
    }

    /**
     * Follows the same rules as _urgentie: it starts at 0 and may be set to null.
     */
    private Integer _veiligheidsklasse = 0;

    public Integer getVeiligheidsklasse() {
        return _veiligheidsklasse;
    }

    public void setVeiligheidsklasse(Integer veiligheidsklasse) {
        this._veiligheidsklasse = veiligheidsklasse;
    }

    /**
     * Null until set. The setter keeps the caller's list itself and the getter hands that same
     * list back, so changes made through either reference show in both.
     */
    private List<baseobject> _checklistitems;

    public List<baseobject> getChecklistItems() {
        return _checklistitems;
    }

    public void setChecklistItems(List<baseobject> checklistItems) {
        this._checklistitems = checklistItems;
    }

    /**
     * True only for ONDERHOUD, BOOMONDERHOUDREGULIER, BOOMONDERHOUDSNOEI and the three sized
     * maintenance types. It does not follow getSoortString: STORINGEN and CHECKLISTONDERHOUD are
     * "Onderhoud" there but give false here. A null type throws NullPointerException at the
     * switch.
     */
    public boolean getInspectietypeIsOnderhoud() {
        boolean result=false;
         switch (getInspectietype()) {
            case ONDERHOUD:
            case BOOMONDERHOUDREGULIER:
            case BOOMONDERHOUDSNOEI:
            case KLEINONDERHOUD:
            case MIDDELONDERHOUD:
            case GROOTONDERHOUD:
                result = true;
                break;
        }
        return result;
    }
}
