package nl.norsalix.abs_app_core.helpers;

public enum vtainspectiepages {
    INSPECTIE,
    ONDERHOUD
}
