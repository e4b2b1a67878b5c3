package nl.norsalix.abs_app.helper;

import com.google.android.gms.maps.model.LatLng;

/** Leest een punt uit de vorm-tekst "{lat,lng},{lat,lng}" (een stuk na split op "}"), zoals MapShapeActivity.recreateShape. */
public class shapehelper {

    public static LatLng StringToLatLng(String value) {
        String cor = value
                .replace(",{", "")
                .replace("{", "")
                .replace("}", "")
                .trim();
        String[] singleCoordinate = cor.split("\\,");
        return new LatLng(Double.valueOf(singleCoordinate[0].trim()), Double.valueOf(singleCoordinate[1].trim()));
    }
}
