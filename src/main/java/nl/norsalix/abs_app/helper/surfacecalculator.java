package nl.norsalix.abs_app.helper;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;

import java.util.List;

/** Oppervlakte (m2) van een vlak en lengte (m) van een lijn op de kaart. */
public class surfacecalculator {

    public static double calculateArea(List<LatLng> points) {
        if (points == null || points.size() < 3) return 0.0;
        return SphericalUtil.computeArea(points);
    }

    public static double calculateDistance(List<LatLng> points) {
        if (points == null || points.size() < 2) return 0.0;
        return SphericalUtil.computeLength(points);
    }
}
