package nl.norsalix.abs_app.helper;

/**
 * Cirkel door drie punten (RD-meters), berekend ten opzichte van het eerste punt zodat
 * de grote RD-waarden geen precisie kosten. Geeft null bij ongeldige of collineaire punten.
 */
public class circleCalculation2 {

    private static final int SEGMENTS = 10;

    public circlePoint[] calculate(circlePoint puntA, circlePoint puntB, circlePoint puntC) {
        if (puntA == null || puntB == null || puntC == null) return null;

        double bx = puntB.getX() - puntA.getX();
        double by = puntB.getY() - puntA.getY();
        double cx = puntC.getX() - puntA.getX();
        double cy = puntC.getY() - puntA.getY();

        double d = 2 * (bx * cy - by * cx);
        if (Double.isNaN(d) || Math.abs(d) < 1e-9) return null;

        double b2 = bx * bx + by * by;
        double c2 = cx * cx + cy * cy;
        double ux = (cy * b2 - by * c2) / d;
        double uy = (bx * c2 - cx * b2) / d;
        double radius = Math.sqrt(ux * ux + uy * uy);

        double middenX = puntA.getX() + ux;
        double middenY = puntA.getY() + uy;

        circlePoint[] circlePoints = new circlePoint[SEGMENTS];
        for (int i = 0; i < SEGMENTS; i++) {
            double angle = Math.toRadians(((double) i / (double) SEGMENTS) * 360.0);
            circlePoints[i] = new circlePoint(middenX + radius * Math.cos(angle), middenY + radius * Math.sin(angle));
        }
        return circlePoints;
    }
}
