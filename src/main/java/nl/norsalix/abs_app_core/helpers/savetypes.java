package nl.norsalix.abs_app_core.helpers;

/** Hoe datafieldhelper.setObjectValue de keuze van een lookup-veld opslaat. */
public enum savetypes {
    text,
    value,
    skip
}
