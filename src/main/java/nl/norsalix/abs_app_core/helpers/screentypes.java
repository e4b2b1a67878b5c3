package nl.norsalix.abs_app_core.helpers;

public enum screentypes {
    main,
    locaties,
    objecten,
    map,
    constateringen
}
