/*
 * Records when measurements were taken, at which position, and the measurements themselves. It
 * also holds critical thresholds and critical heights, product and version strings, and free-form
 * extra data carrying a checksum entry. The static methods fit HIC, and also maxG, against drop
 * height and solve the fit for the height at which a critical value is reached. The instance
 * setters only store results and do no calculation. Each typed extra-data setter rewrites the
 * checksum afterwards.
 */
package nl.norsalix.abs_app.hicmeting.wirelessvalue.shared;

import java.io.StringReader;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Properties;

import org.jscience.mathematics.number.Real;

/**
 * A Session contains all Measurements performed at certain timestamp in the past,
 * and data about this session that is needed when showing this timestamp in the a table/list.
 */
public class Session extends StandardEntity {

	/**
	 * Nothing in this class applies these defaults, because criticalHIC and criticalMaxG start at
	 * zero.
	 */
	public static final double DEFAULT_CRITICAL_HIC = 1000;
	public static final double DEFAULT_CRITICAL_MAXG = 200; 

	//Serialization
	private static final long serialVersionUID = 1L;
	
	//Static Objects
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm (EEE)");
	
	
	//Position
	private Position measurementPosition;
	/**
	 * Starts at the creation time. Because the field is final, setTimestamp changes this same Date
	 * object, so it is never null.
	 */
	private final Date timestamp = new Date(); 
	//Measurements
	private final ArrayList<Measurement> measurements = new ArrayList<Measurement>();
	
	private double criticalMaxG, criticalHIC, calculatedCriticalHeight,calculatedCriticalHeightMaxG,calculatedCriticalHeightHic;
	
	public void setPosition(Position p) {
		measurementPosition = p;
	}
	
	public Position getPosition() {
		return measurementPosition;
	}
	
	/**
	 * Returns the live list, so callers add and remove measurements on it directly.
	 */
	public ArrayList<Measurement> getMeasurements() {
		return measurements;
	}
	
	/**
	 * User written description.
	 */
	private String description; 
	public void setDescription(String s) {
		description = s;
	}
	
	public String getDescription() {
		return description;
	}

	public void setTimestamp(long t) {
		timestamp.setTime(t);
	}
	
	public long getTimestamp() {
		return timestamp.getTime();
	}
	
	@Override 
	public String toString() {
		if (timestamp != null) return Session.dateFormat.format(timestamp);
		else return "Session (unknown date)";
	}

	/**
	 * Fits HIC = a·h² + b·h + c exactly through three (drop height, HIC) points, then returns the
	 * +√ root of a·h² + b·h + (c − criticalHIC) = 0. Points (1,1), (2,4), (3,9) give a=1, b=0,
	 * c=0, so criticalHIC 1000 returns √1000 ≈ 31.62. Two equal heights make a denominator zero,
	 * and a negative discriminant makes Math.sqrt return NaN.
	 */
	public static double calculateCriticalDropHeight(ArrayList<Measurement> measurements, double criticalHIC) throws IllegalArgumentException {
		
		if (measurements.size() != 3) {
			throw new IllegalArgumentException();
		} else {
			Measurement m1 = measurements.get(0);
			Measurement m2 = measurements.get(1);
			Measurement m3 = measurements.get(2);
			
			double hic1 = m1.getCalculatedHIC();
			double hic2 = m2.getCalculatedHIC();
			double hic3 = m3.getCalculatedHIC();
			
			double h1 = m1.getCalculatedDropHeight();
			double h2 = m2.getCalculatedDropHeight();
			double h3 = m3.getCalculatedDropHeight();
			
			// a comes from differencing point 1 against points 2 and 3, which eliminates c and b.
			// b then follows from points 1 and 3, and c from point 3.
			double a = (((hic1-hic3)*(h1-h2)) - ((hic1-hic2)*(h1-h3)))/(((h1*h1-h3*h3)*(h1-h2))-((h1*h1-h2*h2)*(h1-h3)));
			double b = (((hic1-hic3)-((h1*h1-h3*h3)*a))/(h1-h3));
			double c = hic3-a*h3*h3-b*h3;
			
			return (-b + Math.sqrt(b*b-4.0*a*(c-criticalHIC)))/(2.0*a);
		}
	}

	/**
	 * Builds the same three-point parabola as calculateCriticalDropHeight and evaluates it at
	 * height. With points (1,1), (2,4), (3,9) and height 5 it returns 25. Any count other than
	 * three throws.
	 */
	public static double calculateHICForHeight(ArrayList<Measurement> measurements, double height) throws IllegalArgumentException {
		
		if (measurements.size() != 3) {
			throw new IllegalArgumentException();
		} else {
			Measurement m1 = measurements.get(0);
			Measurement m2 = measurements.get(1);
			Measurement m3 = measurements.get(2);
			
			double hic1 = m1.getCalculatedHIC();
			double hic2 = m2.getCalculatedHIC();
			double hic3 = m3.getCalculatedHIC();
			
			double h1 = m1.getCalculatedDropHeight();
			double h2 = m2.getCalculatedDropHeight();
			double h3 = m3.getCalculatedDropHeight();
			
			double a = (((hic1-hic3)*(h1-h2)) - ((hic1-hic2)*(h1-h3)))/(((h1*h1-h3*h3)*(h1-h2))-((h1*h1-h2*h2)*(h1-h3)));
			double b = (((hic1-hic3)-((h1*h1-h3*h3)*a))/(h1-h3));
			double c = hic3-a*h3*h3-b*h3;
			
			return a*height*height + b*height + c;
		}
	}

	/**
	 * Returns {HIC critical height, maxG critical height}, read from slots 4 and 5 of
	 * calcCriticalLine, with NaN replaced by 0. A single measurement returns {0,0} without
	 * fitting.
	 */
	public static double[] calcCritical(ArrayList<Measurement> measurements, double critHic, double critG) {

		if (measurements.size()==1) return new double[]{0,0};
		
		//Calculate line constants for HIC
		double[] constants = calcCriticalLine(measurements, critHic, critG);

		double criticalDropHeight = constants[4];
		double criticalDropHeightMaxG = constants[5];

		return new double[]{(Double.isNaN(criticalDropHeight))?0:criticalDropHeight,(Double.isNaN(criticalDropHeightMaxG))?0:criticalDropHeightMaxG};
	
	}
	
	/**
	 * Least-squares fit of y = A·x² + B·x, which has no constant term, for HIC (y) and maxG (z)
	 * against drop height x. Solving the normal equations gives A = (Σx²y·Σx² − Σxy·Σx³)/N, where
	 * N = Σx⁴·Σx² − (Σx³)², and B = (Σxy − A·Σx³)/Σx². Each critical height is (−B + √(B² +
	 * 4A·crit))/(2A).
	 */
	public static double[] calcCriticalLine(ArrayList<Measurement> measurements, double critHic, double critG) {
		
		Real xxSum = Real.ZERO;
		Real xxxSum = Real.ZERO;
		Real xxxxSum = Real.ZERO;
		Real xySum = Real.ZERO;
		Real xxySum = Real.ZERO;
		Real xzSum = Real.ZERO;
		Real xxzSum = Real.ZERO;
		
		for (Measurement m : measurements) {

			Real x = Real.valueOf(m.getCalculatedDropHeight());
			Real y = Real.valueOf(m.getCalculatedHIC());
			
			Real z = Real.valueOf(m.getCalculatedMaxG());
			
			xxSum = xxSum.plus(x.pow(2));
			xxxSum = xxxSum.plus(x.pow(3));
			xxxxSum = xxxxSum.plus(x.pow(4));
			xySum = xySum.plus(x.times(y));
			xxySum = xxySum.plus(x.times(y).times(x));
			xzSum = xzSum.plus(x.times(z));
			xxzSum = xxzSum.plus(x.times(z).times(x));
			
		}
		
		/*
		 * This is a special situation. When only one point is given,
		 * this formula gives critical heights of zero. This is strange, because with one
		 * measurement we can simply assume that critical height maxG = critical height HiC.
		 * To maintain everything in the same format, we'll virtually add one point (x,h) where 'x=h';
		 */
		if (measurements.size()==1) {
			
			// With one point, N = x⁴·x² − (x³)² is always zero, so the extra point (1,1,1) is what
			// makes the system solvable.
			Real x = Real.valueOf(1);
			Real y = Real.valueOf(1);

			Real z = Real.valueOf(1);

			xxSum = xxSum.plus(x.pow(2));
			xxxSum = xxxSum.plus(x.pow(3));
			xxxxSum = xxxxSum.plus(x.pow(4));
			xySum = xySum.plus(x.times(y));
			xxySum = xxySum.plus(x.times(y).times(x));
			xzSum = xzSum.plus(x.times(z));
			xxzSum = xxzSum.plus(x.times(z).times(x));

		}

		//N is the determinant, Ab and Ag are the factors A for HiC and maxG respectively
		Real N = xxxxSum.times(xxSum).minus(xxxSum.times(xxxSum));
		Real nominatorAb = xxySum.times(xxSum).minus(xySum.times(xxxSum));
		Real nominatorAg = xxzSum.times(xxSum).minus(xzSum.times(xxxSum));
		Real Ab = Real.ZERO;
		Real Ag = Real.ZERO;
		Real Bb = Real.ZERO;
		Real Bg = Real.ZERO;
		
		Real calculationCritHMaxG = Real.ZERO;
		Real calculationCritHHic = Real.ZERO;
		
		//Calculate coefficients
		if (!N.approximates(Real.ZERO)) {
			// N is zero when the list is empty or every measurement has the same drop height, and
			// then all six outputs stay 0. Example: points (1,2) and (2,8) give Σx²=5, Σx³=9,
			// Σx⁴=17 and N=4. They also give Σx²y=34 and Σxy=18, so A=(170−162)/4=2 and
			// B=(18−18)/5=0.
			Ab = nominatorAb.divide(N);
			Real nominatorBb = xySum.minus(Ab.times(xxxSum));
			if (!xxSum.approximates(Real.ZERO)) {
				Bb = nominatorBb.divide(xxSum);
				// −(B − √(B² + 4A·crit)) equals −B + √(…). With A=2, B=0 and crit 200 this gives
				// 40/4 = 10.
				Real divHeightHic = Bb.minus( (Bb.times(Bb).plus( Real.valueOf(4).times(Ab).times( Real.valueOf(critHic)) ) ).sqrt() ).opposite() ;
				Real denomHeightHic = Ab.times(Real.valueOf(2));
				// A zero A leaves the critical height at 0 instead of dividing by zero.
				if (!denomHeightHic.approximates(Real.ZERO)) {
					calculationCritHHic = divHeightHic .divide(denomHeightHic);
				}
			}
			Ag = nominatorAg.divide(N);
			Real nominatorBg = xzSum.minus(Ag.times(xxxSum));
			if (!xxSum.approximates(Real.ZERO)) {
				Bg = nominatorBg.divide(xxSum);
				Real divHeightMaxG = Bg.minus( (Bg.times(Bg).plus( Real.valueOf(4).times(Ag).times( Real.valueOf(critG)) ) ).sqrt() ).opposite();
				Real denomHeightMaxG = Ag.times(Real.valueOf(2));
				if (!denomHeightMaxG.approximates(Real.ZERO)) {
					calculationCritHMaxG = divHeightMaxG .divide(denomHeightMaxG);	
				}
			}
	    }
		// Slot order is A and B for HIC, then A and B for maxG, then the HIC and maxG critical
		// heights. calcCritical reads slots 4 and 5.
		return new double[]{Ab.doubleValue(),Bb.doubleValue(),Ag.doubleValue(),Bg.doubleValue(),calculationCritHHic.doubleValue(),calculationCritHMaxG.doubleValue()};

	}

	public void setCriticalHIC(double criticalHIC) {
		this.criticalHIC = criticalHIC;
		
	}

	public double getCriticalMaxG() {
		return criticalMaxG;
	}

	public void setCriticalMaxG(double criticalMaxG) {
		this.criticalMaxG = criticalMaxG;
	}

	public double getCriticalHIC() {
		return criticalHIC;
	}

	/**
	 * Only stores the value, so results from calcCritical must be copied in by the caller.
	 */
	public void setCalculatedCriticalHeight(double calculatedCriticalHeight) {
		this.calculatedCriticalHeight = calculatedCriticalHeight;
	}

	public double getCalculatedCriticalHeight() {
		return calculatedCriticalHeight;
	}

	public void setCalculatedCriticalHeightMaxG(double calculatedCriticalHeightMaxG) {
		this.calculatedCriticalHeightMaxG = calculatedCriticalHeightMaxG;
	}

	public double getCalculatedCriticalHeightMaxG() {
		return calculatedCriticalHeightMaxG;
	}
	
	public void setCalculatedCriticalHeightHic(double calculatedCriticalHeightHic) {
		this.calculatedCriticalHeightHic = calculatedCriticalHeightHic;
	}

	public double getCalculatedCriticalHeightHic() {
		return calculatedCriticalHeightHic;
	}

	/**
	 * Product ids and versions of the app, the calculator and the meter.
	 */
	private String productIDApp, productIDMeter, versionCalculator, versionApp, versionMeter, productIDCalculator;
	private int compression;
	
	public void setProductIDApp(String p) {
		productIDApp = p;
	}

	public String getProductIDApp() {
		return productIDApp;
	}
	
	public void setProductIDMeter(String p) {
		productIDMeter = p;
	}

	public String getProductIDMeter() {
		return productIDMeter;
	}
	
	public void setVersionCalculator(String v) {
		versionCalculator = v;
	}

	public String getVersionCalculator() {
		return versionCalculator;
	}

	public void setVersionApp(String v) {
		versionApp= v;
	}

	public String getVersionApp() {
		return versionApp;
	}

	public void setVersionMeter(String v) {
		versionMeter = v;
	}

	public String getVersionMeter() {
		return versionMeter;
	}

	public void setProductIDCalculator(String p) {
		productIDCalculator = p;
	}

	public String getProductIDCalculator() {
		return productIDCalculator;
	}

	public void setCompression(int c) {
		compression = c;
	}

	public int getCompression() {
		return compression;
	}
	
	/**
	 * Also exchanged as properties text through getExtraDataString and setExtraDataString.
	 */
	private Properties extraData = new Properties();
	
	/**
	 * Each typed overload stores its value as a string and then recomputes the checksum entry.
	 */
	public synchronized void setExtraData(String key, String value) {
		extraData.setProperty(key, value);
		updateExtraDataChecksum();
	}
	
	public synchronized void setExtraData(String key, double data) {
		extraData.setProperty(key, Double.toString(data));
		updateExtraDataChecksum();
	}
	
	public synchronized void setExtraData(String key, long data) {
		extraData.setProperty(key, Long.toString(data));
		updateExtraDataChecksum();
	}
	
	public synchronized void setExtraData(String key, boolean data) {
		extraData.setProperty(key, Boolean.toString(data));
		updateExtraDataChecksum();
	}
	
	/**
	 * Returns the live Properties, so edits made through it do not refresh the checksum.
	 */
	public Properties getExtraData() {
		return extraData;
	}

	/**
	 * Parses into a new Properties and swaps it in only if loading succeeds, so on error the old
	 * data stays. Null input gives empty data. Any checksum entry in the text is kept as loaded
	 * and not recomputed.
	 */
	public synchronized void setExtraDataString(String data) {
		try {
			Properties prop = new Properties();
			if (data != null) {
				StringReader sr = new StringReader(data);
				prop.load(sr);
			}
			extraData = prop;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Properties.store writes an "ExtraData" comment line and a timestamp comment line before the
	 * entries. Returns null if storing fails.
	 */
	public synchronized String getExtraDataString() {
		Properties p = extraData;
		String retval = null;
		try {
			StringWriter stringWriter = new StringWriter();
			p.store(stringWriter,"ExtraData");
			retval = stringWriter.getBuffer().toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retval;
	}
	
	/**
	 * The hash covers the properties while any earlier "checksum" entry is still present. If
	 * encryption throws, the unencrypted hash is stored instead.
	 */
	private synchronized void updateExtraDataChecksum() {
		String hash = Utilities.hash(extraData);
		try {
			hash = Utilities.encrypt(hash);
		} catch (Exception e) {
			e.printStackTrace();
		}
		extraData.setProperty("checksum",hash);
	}
	
	/**
	 * Two sessions are equal when the argument's UUID is non-null and matches this one. Otherwise
	 * the decision falls to StandardEntity.
	 */
	@Override
	public boolean equals(Object s) {
		if (s != null && s instanceof Session) {
			if (((Session)s).getUUID() != null) {
				return ((Session)s).getUUID().equals(this.getUUID());
			}
		}
		return super.equals(s);
	}

	private SessionMode sessionMode = SessionMode.HIC;
	
	public void setSessionMode(SessionMode mode) {
		sessionMode = mode;
	}

	/**
	 * Ids with no matching mode resolve to HIC.
	 */
	public void setSessionMode(int id) {
		setSessionMode(SessionMode.getSessionMode(id));
	}
	
	
	public SessionMode getSessionMode() {
		return sessionMode;
	}

	/**
	 * The default 0xffff sets all of the low 16 bits.
	 */
	private int features = SessionFeatures.DEFAULT;

	public void setFeatures(int i) {
		features = i;
	}

	/**
	 * ORs the new bits in, and bits already set are never cleared.
	 */
	public void appendFeatures(int i) {
		features = i | features;
	}



	public int getFeatures() {
		return features;
	}
	
	/**
	 * Returns the low four bits. The default 0xffff gives 15, VERSION_EXTENDED alone gives 8, and
	 * FEATURE_SWINGTESTER (0x10000) has no effect on the result.
	 */
	public int getEdition() {
		return getFeatures()&0xf;
	}


}
