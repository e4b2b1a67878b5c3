package nl.norsalix.abs_app.helper;

import java.io.Serializable;

/** Resultaat van MapShapeActivity voor onkruid, als "MAPSHAPEACTIVITY_RESULT" in een Intent meegegeven. */
public class onkruidmapresult implements Serializable {

    private static final long serialVersionUID = 1L;

    public String latitude;
    public String longitude;
    public int map_plaats_type;
    public String points;
    public double oppervlakte;
}
