package nl.norsalix.abs_app.helper;

import com.google.android.gms.maps.model.LatLng;

/**
 * WGS84 <-> Rijksdriehoek (RD, EPSG:28992) met de benaderingsformules van
 * Schreutelkamp en Strang van Hees (referentiepunt Amersfoort). Nauwkeurig tot op ongeveer een meter.
 */
public class rdConverter {

    private static final double X0 = 155000.0;
    private static final double Y0 = 463000.0;
    private static final double PHI0 = 52.15517440;
    private static final double LAM0 = 5.38720621;

    // {p, q, R}: X = X0 + som R * dPhi^p * dLam^q
    private static final double[][] R = {
            {0, 1, 190094.945}, {1, 1, -11832.228}, {2, 1, -114.221}, {0, 3, -32.391}, {1, 0, -0.705},
            {3, 1, -2.340}, {1, 3, -0.608}, {0, 2, -0.008}, {2, 3, 0.148}};
    // {p, q, S}: Y = Y0 + som S * dPhi^p * dLam^q
    private static final double[][] S = {
            {1, 0, 309056.544}, {0, 2, 3638.893}, {2, 0, 73.077}, {1, 2, -157.984}, {3, 0, 59.788},
            {0, 1, 0.433}, {2, 2, -6.439}, {1, 1, -0.032}, {0, 4, 0.092}, {1, 4, -0.054}};
    // {p, q, K}: phi = PHI0 + som K * dX^p * dY^q / 3600
    private static final double[][] K = {
            {0, 1, 3235.65389}, {2, 0, -32.58297}, {0, 2, -0.24750}, {2, 1, -0.84978}, {0, 3, -0.06550},
            {2, 2, -0.01709}, {1, 0, -0.00738}, {4, 0, 0.00530}, {2, 3, -0.00039}, {4, 1, 0.00033}, {1, 1, -0.00012}};
    // {p, q, L}: lambda = LAM0 + som L * dX^p * dY^q / 3600
    private static final double[][] L = {
            {1, 0, 5260.52916}, {1, 1, 105.94684}, {1, 2, 2.45656}, {3, 0, -0.81885}, {1, 3, 0.05594},
            {3, 1, -0.05607}, {0, 1, 0.01199}, {3, 2, -0.00256}, {1, 4, 0.00128}, {0, 2, 0.00022},
            {2, 0, -0.00022}, {5, 0, 0.00026}};

    public static circlePoint convertToRijksdriehoek(double lat, double lng) {
        double dPhi = 0.36 * (lat - PHI0);
        double dLam = 0.36 * (lng - LAM0);
        return new circlePoint(X0 + som(R, dPhi, dLam), Y0 + som(S, dPhi, dLam));
    }

    public static LatLng convertToLatLng(double x, double y) {
        double dX = (x - X0) * 1e-5;
        double dY = (y - Y0) * 1e-5;
        return new LatLng(PHI0 + som(K, dX, dY) / 3600.0, LAM0 + som(L, dX, dY) / 3600.0);
    }

    private static double som(double[][] coefficienten, double a, double b) {
        double result = 0;
        for (double[] c : coefficienten) {
            result += c[2] * Math.pow(a, c[0]) * Math.pow(b, c[1]);
        }
        return result;
    }
}
