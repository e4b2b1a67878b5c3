package nl.norsalix.abs_app.helper;

import java.io.Serializable;

/** Resultaat van een transponderscan, als "SCAN_RESULT" in een Intent meegegeven. */
public class transponderscanresult implements Serializable {

    private static final long serialVersionUID = 1L;

    public String ascii_id = "";
    public String byte_id = "";
    public int type_id;
}
