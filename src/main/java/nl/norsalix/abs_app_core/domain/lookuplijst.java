/*
 * Lookup entry with a default text, an English and a German text, a lookuptypes kind and a sort
 * order. toString picks the text matching the language of the default locale.
 */
package nl.norsalix.abs_app_core.domain;

import java.util.Locale;

import nl.norsalix.abs_app_core.helpers.lookuptypes;

public class lookuplijst extends baseobject {
    private String _tekst;

    public String getTekst() {
        return _tekst;
    }

    public void setTekst(String tekst) {
        _tekst = tekst;
    }

    private String _tekst_en;

    public String getTekst_En() {
        return _tekst_en;
    }

    public void setTekst_En(String tekst_En) {
        _tekst_en = tekst_En;
    }

    private String _tekst_de;

    public String getTekst_De() {
        return _tekst_de;
    }

    public void setTekst_De(String tekst_De) {
        _tekst_de = tekst_De;
    }

    private lookuptypes _lookuptype;

    public lookuptypes getLookupType() {
        return _lookuptype;
    }

    public void setLookupType(lookuptypes lookuptype) {
        _lookuptype = lookuptype;
    }

    private int _volgorde;

    public int getVolgorde() {
        return _volgorde;
    }

    public void setVolgorde(int volgorde) {
        _volgorde = volgorde;
    }

    @Override
    public String toString() {
        String tekst="";
        // Takes the first two letters of the uppercased locale string, so "nl_NL" gives "NL". The
        // locale string needs at least two characters for substring to succeed.
        String taal= Locale.getDefault().toString().toUpperCase(Locale.getDefault()).substring(0,2);
        switch (taal)
        {
            // Any language other than DE or NL uses the English text.
            default:
                tekst=getTekst_En();
                break;
            case "DE":
                tekst=getTekst_De();
                break;
            case "NL":
                tekst=getTekst();
                break;
        }
        // A null choice falls back to English, then to the default text, then to "", so toString
        // never returns null.
        if (tekst==null)
        {
            tekst=getTekst_En();
            if (tekst==null)
                tekst=getTekst();
        }

        if (tekst==null)
            tekst="";

        return tekst;
    }


}
