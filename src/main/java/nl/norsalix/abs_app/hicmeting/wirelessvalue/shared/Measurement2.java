/*
 * Holds one drop-test measurement: an acceleration trace in g sampled every SAMPLE_INTERVAL
 * seconds, plus environment values, externally supplied "calculated" results and a free-form
 * Properties store. The trace is kept either as a packed string or as a decoded list, and each
 * setter clears the other form so it is rebuilt lazily on demand. calculate() decodes the trace
 * and finds the release and first impact samples. It then runs the HIC search, the free-fall speed
 * and height step and the restitution integration in that order, leaving results in fields that
 * the plain getters read. Extra-data setters are synchronized and rewrite a "checksum" entry after
 * every change.
 */
package nl.norsalix.abs_app.hicmeting.wirelessvalue.shared;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Properties;

/**
 * An entity that holds measurement data and associated information
 */
public class Measurement2 extends StandardEntity{
	
	private static final long serialVersionUID = 1L;
	
	public static final double SAMPLE_RATE = 33333.333333333336D;
	
	/**
	 * SAMPLE_INTERVAL is the reciprocal of SAMPLE_RATE (1 / 33333.33 = 0.00003 s) and is the value
	 * every time conversion in this class multiplies by.
	 */
	public static final double SAMPLE_INTERVAL = 0.00003;
	public static final int MAX_NUMBER_OF_SAMPLES = 32640; // 4080 * 8
	public static final int SAMPLE_START = 0;
	public static final int LENGTH = 108;
	public static final int IMPACT_MIN_VECTOR = 5;
	public static final int FALL_MAX_VECTOR = 5;
	public static final double FCUT = 1650.0;
	public static final int FILTER = 1;
	public static final int INCREMENT_STEP = 1;
	
	public static final int SAMPLES_MIN_COUNT_DEFAULT = 100;
	public static final int SAMPLES_MIN_COUNT_MINIMUM = 33;
		
	public static final double AREA = 0.146484375;
	
	/**
	 * The (hardcoded) default gravity value to use
	 */
	public static final double DEFAULT_GRAVITY = 9.81;
	
	/**
	 * DEFAULT_MASS, not the mass field, is what the force getters multiply by.
	 */
	public static final double DEFAULT_MASS = 4.6;
	
	/**
	 * This holds the _UNCOMPRESSED_ measurement values
	 */
	public ArrayList<Double> data = null;
	
	/**
	 * The sample index where the impact started
	 */
	public int impactStartIndex;
	
	/**
	 * Set by calculateHIC to the first sample at or after the peak that is below 5 g, or to 0 when
	 * the trace never drops back below 5.
	 */
	public int impactEndIndex;
	
	/**
	 * The packed (compressed) measurement data
	 */
	private String raw;
	
	/**
	 * An extra error message (or what appears to be an error message)
	 */
	private String errorMessage = null;
	
	/**
	 * A Properties object that allows other parties to store extra data belonging to this measurement
	 */
	private Properties extraData = new Properties();
	
	/**
	 * An integer with (bit)flags set
	 */
	private int features = 65535;
	
	/**
	 * The measured gravity
	 */
	private double gravity = DEFAULT_GRAVITY;
	
	/**
	 * The mass of the item falling in kilograms
	 */
	private double mass = DEFAULT_MASS;
	
	/**
	 * The sample rate
	 */
	private double sampleRate;
	
	/**
	 * Shortest window, in samples, that the HIC search considers; setMinimumSamplesCount keeps it
	 * in 2..1000, so the default of 100 means 100 * 0.00003 = 0.003 s.
	 */
	private int minimumSamplesCount = SAMPLES_MIN_COUNT_DEFAULT;
	
	/*
	 * Environment and time of the measurement
	 */
	private double temperature;
	private double humidity;
	/**
	 * The reference is final, but setTimestamp changes the held Date in place through setTime.
	 */
	private final Date timestamp = new Date();
	
	private Session session = null;
	
	private SessionMode sessionMode = SessionMode.HIC;
	/**
	 * The calculated* fields are only written through their setters, never by calculate();
	 * toString, compareTo, the force getters and the restitution fallback read them.
	 */
	private double calculatedFallTime;
	private double calculatedMaxG;
	private int calculatedMaxGIndex;
	private double calculatedMaxAccel;
	private double calculatedMaxForce;
	private double calculatedDropHeight;
	private double calculatedCriticalDropHeight;
	private int calculatedHICTimeStartIndex;
	private int calculatedHICTimeEndIndex;
	private double calculatedHICTime;
	private double calculatedHIC;
	
	/**
	 * Results written by calculate() and its helpers; the plain getters return them as they stand,
	 * so they read zero before any calculation has run.
	 */
	private double fallTime;
	private double dropHeight;
	/**
	 * Selects a fixed number of samples that calculateSpeed adds to the measured fall length: 8192
	 * for mode 1, 18432 for mode 2, none otherwise.
	 */
	private int dropHeightMode;
	private double maximumG;
	private int maximumGIndex;
	private double hicTime;
	private int hicTimeStartIndex;
	private int hicTimeEndIndex;
	private double hic;
	private double impactSurfaceArea;
	
	/**
	 * The restitution of the measurement, in percent
	 */
	private double restitution;
	
	/**
	 * Speed per sample time, as calculated by {@link #calculateEnergyRestitution()}
	 */
	private HashMap<Double, Double> snelheid;
	
	/**
	 * Depth per sample time, as calculated by {@link #calculateEnergyRestitution()}
	 */
	private HashMap<Double, Double> valDiepte;
	
	/**
	 * Vertical Deformation (mm) as calculated by {@link #calculateEnergyRestitution()}
	 */
	private double verticalDeformation;
	
	/**
	 * IMPACT SPEED (m/s)
	 */
	private double impactSpeed;
	
	/**
	 * Performs all the necessary calculations based on the data of this measurement object
	 */
	public void calculate() {
		// Decoding caches the list in data, so the later calculateEnergyRestitution call works on
		// this same list.
		ArrayList<Double> list = getMeasurementDataDecoded();
		
		// Unlike the steps below, this call is not wrapped in try, so a trace too short for the
		// release search aborts the whole calculation.
		int index = calculateReleasePoint(list);
		
		// Find the first sample above the impact threshold
		int iStart = 0;
		boolean processing = false;
		
		int samplesCount = 0;
		for(double v : list) {
			
			// Only the first sample above 5 is recorded, because processing stays true afterwards;
			// if no sample exceeds 5, iStart stays 0, which calculateSpeed reads as the end of the
			// trace.
			if (v > 5 && !processing) {
				iStart = samplesCount;				
				processing = true;
			}

			samplesCount++;
		}
		
		// Each step has its own try, so a failure in one still lets the later steps run; fields
		// that a failed step had not yet written keep their previous values.
		try {
			calculateHIC(list);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			calculateSpeed(list, index, iStart);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			calculateEnergyRestitution();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public double getHIC(){
		return hic;
	}
	
	public double getDropHeight() {
		return dropHeight;
	}
	
	public double getRestitution(){
		return restitution;
	}
	
	public double getVerticalDeformation(){
		return verticalDeformation;
	}	
	
	public double getImpactSpeed() {
		return impactSpeed;
	}	
	
	public double getMaximumG(){
		return maximumG;
	}
	
	public int getMaximumGIndex(){
		return maximumGIndex;		
	}

	/**
	 * Converts the peak g from calculateHIC to m/s² with DEFAULT_GRAVITY, ignoring the gravity
	 * field; for example, 120 g gives 1177.2 m/s².
	 */
	public double getMaximumAcceleration(){
		return (maximumG * DEFAULT_GRAVITY);
	}
	
	public double getFallTime() {

		return fallTime;
	}

	public double getHICTime() {
		
		return hicTime;
	}
	
	public int getHICTimeStartIndex() {
		return hicTimeStartIndex;
	}
	
	public int getHICTimeEndIndex() {
		return hicTimeEndIndex;
	}

	private void calculateHIC(ArrayList<Double> list) {
		
		
		// Finds the peak sample and widens around it to the impact bounds while values stay at or
		// above 5. It then tests every window of at least samples length inside those bounds and
		// keeps the one with the largest (mean)^2.5 * duration.
		int samples = getMinimumSamplesCount();
		int iMaxValue = 0;
		double maxValue = 0.0D;
		
		for (int xBvm = 0; xBvm < list.size(); xBvm++) {
			
			if (list.get(xBvm) > maxValue) {
				
				maxValue = list.get(xBvm);
				iMaxValue = xBvm;
			}
		}
		maximumG = maxValue;
		maximumGIndex = iMaxValue;
		
		// Walks back from the peak to the first sample below 5, stopping at index 0 when none is
		// found.
		int iStart = iMaxValue;
		while (iStart > 0) {

			if (list.get(iStart) < 5) {
				break;
			}
			iStart--;
		}
		if (iStart < 0) {
			iStart = 0;
		}

		// If no sample after the peak falls below 5, iEnd is set to 0; iEnd - samples then lies
		// below iStart, so the window loop does not run and hic becomes Double.MIN_VALUE with
		// start and end indices of 0.
		int iEnd = iMaxValue;		
		while (iEnd < list.size()) {

			if (list.get(iEnd) < 5) {
				break;
			}
			iEnd++;
		}
		if (iEnd >= list.size()) {
			iEnd = 0;
		}
		
		setImpactStartIndex(iStart);
		setImpactEndIndex(iEnd);
		
		// Impacts wider than 15000 samples (0.45 s) skip the search and leave hic, hicTime and
		// their indices from any earlier run.
		if(iEnd - iStart > 15000) return;

		// Starts at the smallest positive double, so any positive window score replaces it.
		double maximalHic = Double.MIN_VALUE;
		int viSteps = 0;
		int maximalStart = 0;
		int maximalEnd = 0;
		double maximalIc = 0;
		
		// Every start index is tried as long as at least samples values remain before iEnd.
		for (int iHicStart = iStart; iHicStart <=  iEnd - samples; iHicStart++) {

			viSteps = iEnd - iHicStart;
			double valueTotal = 0.0D;
			
			// The running sum grows by the next samples with each longer interval
			int jStart = iHicStart;
			int stepSize = samples;
			
			for (int stepMax = samples; stepMax <= viSteps; stepMax++) {

				// The first pass sums samples values from iHicStart; after that stepSize is 1, so
				// each pass adds one more sample and valueTotal stays the sum of
				// iHicStart..iHicEnd, a window of stepMax samples that ends at most at iEnd - 1.
				int iHicEnd = ((stepSize - 1) + jStart);
				for (int jHicStart = jStart; jHicStart <= iHicEnd; jHicStart++) {

					valueTotal += list.get(jHicStart).doubleValue();
				}
				
				double deltaTime = (stepMax * SAMPLE_INTERVAL);
				
				// Worked example: a 100-sample window averaging 50 g lasts 0.003 s and scores
				// 50^2.5 * 0.003 = 17677.7 * 0.003, about 53.0.
				double icTime = Math.pow(valueTotal / stepMax, 2.5) * deltaTime;
				if (icTime > maximalHic) {
					maximalHic = icTime;
					maximalIc = deltaTime;
					maximalStart = iHicStart;
					maximalEnd = iHicEnd;
				}
				jStart += stepSize;
				stepSize = INCREMENT_STEP;
			}
		}
		hic = maximalHic;
		hicTime = maximalIc;
		hicTimeStartIndex = maximalStart;
		hicTimeEndIndex = maximalEnd;
		
		
	}
	
	public int calculateReleasePoint(ArrayList<Double> list) {

		 // The baseline is the mean of the first 150 samples. A 50-sample window then slides from
		 // 0 to 2065, and the method returns the first start whose window mean sits at least 0.5
		 // below the baseline, or 0 if none does. For example, a baseline of 1.0 and a window mean
		 // of 0.45 give 0.55, so that start is returned. The list needs at least 150 samples, and
		 // 2115 when no drop is found earlier.
		 int kkSamples = (int)(50);
		    
	    double beginValue = 0;
	    for (int kk = 0; kk < kkSamples * 3; kk++) {

	        beginValue += list.get(kk);
	    }
	    beginValue /= (kkSamples * 3);
	    
	    for (int kStart = 0; kStart < 2066; kStart++) {

	    	 double sumValue = 0.0;	    
	    	 
	    	 for (int k = kStart; k <  kStart + kkSamples; k++) {
	             sumValue += list.get(k);	          
	         }	     
	         double grens = beginValue - (sumValue / kkSamples);
	    
	         if (grens >= 0.5) {

	        	 return kStart;
	         }
	    }	
	    return 0;
		
	}
	
	private void calculateSpeed(ArrayList<Double> list, int releasePoint, int endFallH) {

		// A zero impact index, which calculate passes when no sample exceeds 5, makes the fall run
		// to the end of the trace.
		if(endFallH == 0){
			endFallH = list.size();
		}
		
		int fallTime = -releasePoint + endFallH;
		fallTime += dropHeightMode == 1 ? 8192 : (dropHeightMode == 2) ? 18432 : 0;
		
		// Example with mode 0: release at 1000 and impact at 11000 give 10000 samples, or 0.3 s;
		// that yields an impact speed of 9.81 * 0.3 = 2.943 m/s and a height of 0.5 * 9.81 * 0.09
		// = 0.441 m.
		this.fallTime = fallTime * SAMPLE_INTERVAL;

		impactSpeed = DEFAULT_GRAVITY * this.fallTime;
		dropHeight = 0.5 * DEFAULT_GRAVITY * Math.pow(this.fallTime, 2);
	}
	
	public void calculateEnergyRestitution() {
				
		// When only the packed form is present, the trace is decoded and the externally supplied
		// calculatedDropHeight replaces dropHeight. Called from calculate(), data is already set,
		// so the free-fall height from calculateSpeed is used.
		if(data == null && !this.raw.isEmpty()) {
			data = getMeasurementDataDecoded();
			dropHeight = getCalculatedDropHeight();
		}
		
		// Finds the first index of the largest sample; a trace with no positive sample leaves
		// maxIndex at 0.
		Double maxD = Double.MIN_VALUE;
		int maxIndex = 0;

		int range = data.size();
		
		for(int i=0; i < range; i++){
			Double value = data.get(i);
			if(value > maxD){
				maxD = value;
				maxIndex = i;
			}			
		
		}
		int endRestitution = range;
		double twra = 0;
		
		// Walks back from the peak to the last sample below 1 g before it, and integration starts
		// on the sample after it. If none is found (index 0 is not tested), twra stays 0 and
		// integration starts at the first sample.
		for (int twri = maxIndex; twri > 0; twri--) {
			
			if (data.get(twri) < 1) {
					  twra = twri + 1;
					  break;
			} 
			
		}
		  
		int twri = (int)twra;
		  
		double afsnelh;
		double deltaV;
	    
	    snelheid = new HashMap<Double, Double>();
		valDiepte = new HashMap<Double, Double>();
		
		// The impact speed follows from the drop height as v = sqrt(2 * 9.81 * h) and enters as a
		// downward, negative start velocity; for h = 0.5 m it is about 3.13 m/s.
		afsnelh = Math.sqrt(2 * 9.81 * dropHeight);
		
		deltaV = -afsnelh;		 
		
		double diepte = 0.0;			  
		boolean vertsnelh = true;
		do {
				// Each step adds the net acceleration (a - 1 g) * 9.81 over one sample interval to
				// the velocity, then integrates velocity into depth; both values are keyed by the
				// sample's time.
				deltaV += 9.81* (-1 + data.get(twri)) * SAMPLE_INTERVAL;
				snelheid.put((double) (twri * SAMPLE_INTERVAL), deltaV);
				diepte += (SAMPLE_INTERVAL * deltaV);
				valDiepte.put((double) (twri * SAMPLE_INTERVAL), diepte);
				
				// At the first sample at or below 1 g, the integration end is fixed 100 samples
				// later, capped at the trace length.
				if (vertsnelh) {
					if (9.81 * (-1 + data.get(twri)) * SAMPLE_INTERVAL <= 0) {
						endRestitution = twri + 100;
						if (endRestitution > range) {
							endRestitution = range;
						}
						vertsnelh = false;
					}
				}
				twri++;
				
				if(twri >= endRestitution){
					break;
				}
		   } while (twri < range);
		
		  
		// Restitution is the squared ratio of the largest rebound velocity to the impact speed,
		// times 100; a rebound of 1.566 m/s after a 3.13 m/s impact gives 25 %. Deformation is the
		// minimum depth converted from metres to millimetres.
		double maxvel = Collections.max(snelheid.values());
		  verticalDeformation = 1000.0 * Collections.min(valDiepte.values());
		  double temp = 0;
		  temp = (maxvel * maxvel) / (afsnelh * afsnelh) * 100;
		  restitution = temp;
		  double maxveliMps = Collections.max(snelheid.values());
		  verticalDeformation = 1000.0 * Collections.min(valDiepte.values());
		  double restitutionInProcent = (maxveliMps * maxveliMps) / (afsnelh * afsnelh) * 100;

		  restitution = restitutionInProcent;
	}

	@Override
	public String toString() {
		// Reports the externally set calculated* values, truncating HIC and G to int and
		// formatting the height with Utilities.F2.
		StringBuffer buf = new StringBuffer();
		
		buf
		.append("HIC: ").append((int)calculatedHIC).append(" \n")	// HIC 
		.append("Maximum G: ").append((int)calculatedMaxG).append(" \n")									// Max. G
		.append("Height: ").append(Utilities.F2.format(calculatedDropHeight))
		.append(" m");		// Drop Height
		
		return buf.toString();
	}

	public void setSession(Session session) {
		this.session = session;
	}

	public Session getSession() {
		return session;
	}

	public HashMap<Double, Double> getSnelheid() {
		return snelheid;
	}

	public HashMap<Double, Double> getValDiepte() {
		return valDiepte;
	}

	public void setMeasurementData(String rawData) {

		// Clearing data makes the next getMeasurementDataDecoded call unpack this string.
		raw = rawData;
		data = null;
	}
	
	public void setMeasurementData(ArrayList<Double> dataSaved) {
		
        // The list is copied, and raw is cleared so that getMeasurementDataRaw packs the new
        // values on demand.
        data = new ArrayList<Double>(dataSaved);
		raw = null;
	}
	
	public ArrayList<Double> getMeasurementDataDecoded() {

		// Unpacking always uses the VERSION_2 packer.
		if(data == null) {
			
			data = PackerFactory.getPacker(CompressionVersion.VERSION_2).unpack(this.raw);
		}
		
		return data;
	}

	public String getMeasurementDataRaw() {
		
		if(raw == null){
			
			// Packing needs a session: a calculator major version above 1 selects VERSION_2,
			// otherwise VERSION_1.
			Version v = new Version(this.session.getVersionCalculator());
			int version = v.getMajor();
			
			if(version > 1){
				raw = PackerFactory.getPacker(CompressionVersion.VERSION_2).pack(data);
			}
			else{
				raw = PackerFactory.getPacker(CompressionVersion.VERSION_1).pack(data);
			}
			
		}
			
		return raw;
	}
	
	public void setCalculatedHIC(double hic) {
		this.calculatedHIC = hic;
	}
	
	public double getCalculatedHIC() {
		return this.calculatedHIC;
	}
	
	public void setCalculatedDropHeight(double dropHeight) {
		this.calculatedDropHeight = dropHeight;
	}
	
	public double getCalculatedDropHeight() {
		return calculatedDropHeight;
	}
	
	public void setCalculatedMaxG(double maxG) {
		this.calculatedMaxG = maxG;
	}
	
	public double getCalculatedMaxG() {
		return calculatedMaxG;
	}
	
	public void setCalculatedMaxGIndex(int maxGIndex) {
		this.calculatedMaxGIndex = maxGIndex;
	}
	
	public int getCalculatedMaxGIndex() {
		return calculatedMaxGIndex;
	}
	
	public void setCalculatedMaxAcceleration(double maxAccel) {
		this.calculatedMaxAccel = maxAccel;
	}
	
	public double getCalculatedMaxAcceleration() {
		// calculatedMaxAccel only decides which gravity applies: when it is positive the gravity
		// field is used, otherwise DEFAULT_GRAVITY; the stored acceleration itself is not
		// returned.
		double accel = 0;
		
		if(this.calculatedMaxAccel >  0)
			accel = this.calculatedMaxG * this.gravity;
		else
			accel = this.calculatedMaxG * DEFAULT_GRAVITY;
		
		return accel;
	}
	
	public void setCalculatedMaxForce(double maxForce) {

		this.calculatedMaxForce = maxForce;
	}
	
	/**
	 * Returns calculatedMaxForce, if already set.<br /><br />
	 * Otherwise calculatedMaxAcceleration is multiplied with the default mass
	 * @return
	 */
	public double getCalculatedMaxForce() {
		// Example: with no stored force or acceleration and a calculatedMaxG of 100, the result is
		// 100 * 9.81 * 4.6 = 4512.6 N.
		double force = this.calculatedMaxForce;
		
		if(this.calculatedMaxForce <= 0) {
			force = this.getCalculatedMaxAcceleration() * DEFAULT_MASS;
		}
		
		return force;
	}
	
	public double getMaximumForce(){
		return getMaximumAcceleration() * DEFAULT_MASS;
	}
	
	public void setCalculatedHICTime(double time) {
		this.calculatedHICTime = time;
	}
	
	public double getCalculatedHICTime() {
		return calculatedHICTime;
	}
	
	public void setCalculatedHICTimeStartIndex(int start) {
		this.calculatedHICTimeStartIndex = start;
	}
	
	public int getCalculatedHICTimeStartIndex() {
		return this.calculatedHICTimeStartIndex;
	}

	public void setCalculatedHICTimeEndIndex(int end) {
		this.calculatedHICTimeEndIndex = end;
	}
	
	public int getCalculatedHICTimeEndIndex() {
		return this.calculatedHICTimeEndIndex;
	}
	
	public void setCalculatedCriticalDropHeight(double dropHeight) {
		this.calculatedCriticalDropHeight = dropHeight;
	}
	
	public double getCalculatedCriticalDropHeight() {
		return this.calculatedCriticalDropHeight;
	}

	/**
	 * Set the temperature while the item was dropping
	 * @param temperature
	 */
	public void setTemperature(double temperature) {
		this.temperature = temperature;
	}
	
	public double getTemperature() {
		return temperature;
	}

	/**
	 * Set the humidity while the item was dropped
	 * @param humidity
	 */
	public void setHumidity(double humidity) {
		this.humidity = humidity;
	}
	
	public double getHumidity() {
		return humidity;
	}
	
	/**
	 * Set the measurement timestamp in milliseconds
	 * @param timestamp
	 */
	public void setTimestamp(long timestamp) {
		this.timestamp.setTime(timestamp);
	}
	
	public long getTimestamp() {
		return this.timestamp.getTime();
	}
	
	public void setCalculatedFallTime(double fallTime) {
		calculatedFallTime = fallTime;
	}
	
	public double getCalculatedFallTime() {
		return calculatedFallTime;
	}
	
	public double getCalculatedImpactSpeed() {
		// Free-fall speed v = g t from the externally set fall time; 0.3 s gives 2.943 m/s.
		return calculatedFallTime * DEFAULT_GRAVITY;
	}

	public int compareTo(Measurement2 me2) {
		// Orders measurements by their externally set drop height, ascending.
		return Double.compare(this.getCalculatedDropHeight(), me2.getCalculatedDropHeight());
	}

	@Override
	public boolean equals(Object o) {
		
		// When the argument has a UUID, equality is decided by UUID alone; otherwise the inherited
		// equality decides.
		if(o != null && o instanceof Measurement2) {
			Measurement2 me2 = (Measurement2) o;
			
			if(me2.getUUID() != null) {
				return me2.getUUID().equals(getUUID());
			}
		}
		
		return super.equals(o);
	}
	
	/**
	 * setExtraData : set an extra key/value association to store in this measurement<br />
	 * Regenerates the checksum upon each call
	 * 
	 * @param key
	 * @param value
	 */
	public synchronized void setExtraData(String key, String value) {
		extraData.setProperty(key, value);
		
		updateExtraDataChecksum();
	}
	
	/**
	 * setExtraData : set an extra key/value association to store in this measurement<br />
	 * Regenerates the checksum upon each call
	 * 
	 * @param key
	 * @param value
	 */
	public synchronized void setExtraData(String key, double value) {
		extraData.setProperty(key, Double.toString(value));
		
		updateExtraDataChecksum();
	}
	
	public synchronized Double getExtraDataDouble(String key) {
		
		Double value = null;
		
		try {
			// A missing key makes getProperty return null and valueOf throw, so both missing and
			// unparseable values yield null.
			value = Double.valueOf(extraData.getProperty(key));
			
		} catch(Exception e) {
			
		}
		
		return value;
	}
	
	/**
	 * setExtraData : set an extra key/value association to store in this measurement<br />
	 * Regenerates the checksum upon each call
	 * 
	 * @param key
	 * @param value
	 */
	public synchronized void setExtraData(String key, long value) {
		extraData.setProperty(key, Long.toString(value));
		
		updateExtraDataChecksum();
	}
	
	/**
	 * setExtraData : set an extra key/value association to store in this measurement<br />
	 * Regenerates the checksum upon each call
	 * 
	 * @param key
	 * @param value
	 */
	public synchronized void setExtraData(String key, boolean value) {
		extraData.setProperty(key, Boolean.toString(value));
		
		updateExtraDataChecksum();
	}
	
	/**
	 * getExtraData : get a Properties object
	 * @return Properties object
	 */
	public synchronized Properties getExtraData() {
		// Returns the live object; changes made through it do not refresh the checksum.
		return this.extraData;
	}
	
	public synchronized void setExtraDataString(String extraData2) {
		
		try {
			// Loading into a fresh object means a parse failure keeps the old data, while a null
			// string replaces it with empty properties; the checksum is not recomputed here.
			Properties saveProps = new Properties();
			
			if(extraData2 != null) {
				saveProps.load(new StringReader(extraData2));
			}
			
			this.extraData = saveProps;
			
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Get the Extra Data properties in their String format
	 * 
	 * @return String object that contains a String representation of the Extra Data Properties object
	 */
	public synchronized String getExtraDataString() {

		Properties props = this.getExtraData();
		String data = null;
		
		try {
			StringWriter writer = new StringWriter();

			// Properties.store writes the "ExtraData" comment and a date comment line before the
			// entries; null is returned if writing fails.
			props.store(writer, "ExtraData");
			
			data = writer.getBuffer().toString();
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return data;
	}
	
	private synchronized void updateExtraDataChecksum() {
		// The hash covers the whole Properties object, which from the second call on includes the
		// previous checksum entry; if encryption throws, the plain hash is stored instead.
		String data = Utilities.hash(extraData);
		
		try {
			data = Utilities.encrypt(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		extraData.setProperty("checksum", data);
	}
	
	public void setSessionMode(SessionMode sessionMode) {
		
		this.sessionMode = sessionMode;
	}
	
	public void setSessionMode(int mode) {
		
		this.setSessionMode(SessionMode.getSessionMode(mode));
	}
	
	public SessionMode getSessionMode() {
		
		return this.sessionMode;
	}

	// Impact surface area and average surface compression
	public void setImpactSurfaceArea(double SurfaceArea){
		impactSurfaceArea = SurfaceArea;		
	}
	
	public double getImpactSurfaceArea(){
		return impactSurfaceArea;
	}
	
	public static double calculateAverageSurfaceCompression(double maxForce, double surfaceArea) {
		
		// Plain force divided by area; with double division, a zero area gives Infinity or NaN
		// instead of an exception.
		double maxpressure = maxForce / surfaceArea;
		
		return maxpressure;
	}
	
	public double getAverageSurfaceCompression(){
		
		// Uses the calculated force, so it falls back to calculatedMaxG * 9.81 * 4.6 when no force
		// or acceleration has been set.
		return calculateAverageSurfaceCompression(getCalculatedMaxForce(), getImpactSurfaceArea());
	}
	
	public void setFeatures(int features) {
		this.features = features;
	}
	
	public void appendFeatures(int features) {
		// ORs the new bits in, so existing flags are never cleared; with the default of 65535,
		// only bits above the lowest 16 can change.
		this.features = this.features | features;
	}
	
	public int getFeatures() {
		return this.features;
	}

	public void setGravity(double gravity) {
		this.gravity = gravity;
	}
	
	public double getGravity() {
		return this.gravity;
	}
	
	public void setErrorMessage(String message) {
		this.errorMessage = message; 
	}
	
	public String getErrorMessage() {
		return this.errorMessage;
	}
	
	public void setMass(double mass) {
		this.mass = mass;
	}
	
	public double getMass() {
		return this.mass;
	}

	public void setSampleRate(double sampleRate) {
		this.sampleRate = sampleRate;
	}

	public double getSampleRate() {
		
		return this.sampleRate;
	}

	public void setMinimumSamplesCount(int minimumSamplesCount) {
		
		// Clamps the count to 2..1000: 1 becomes 2 and 5000 becomes 1000.
		if(minimumSamplesCount < 2) {
			
			minimumSamplesCount = 2;
		
		} else if(minimumSamplesCount > 1000) {
			
			minimumSamplesCount = 1000;
		}
		
		this.minimumSamplesCount = minimumSamplesCount;
	}

	public int getMinimumSamplesCount() {
		
		return this.minimumSamplesCount;
	}

	public int getImpactStartIndex() {

		return this.impactStartIndex;
	}

	public void setImpactStartIndex(int startIndex) {
		
		this.impactStartIndex = startIndex;
	}
	
	public void setImpactEndIndex(int endIndex) {
		
		this.impactEndIndex = endIndex;
	}
	
	public int getImpactEndIndex() {

		return this.impactEndIndex;
	}

	public void setDropHeightMode(int mode) {
		
		// Read only by calculateSpeed, so it must be set before calculate() to affect the fall
		// time.
		this.dropHeightMode  = mode;
	}
}
