package nl.norsalix.abs_app.hicmeting.wirelessvalue.shared;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Properties;

public class Measurement extends StandardEntity implements Comparable<Measurement> {
	private static final long serialVersionUID = 1L;

	public static final int LENGTH = 108;
	
	public static final int SAMPLES_MIN_COUNT_MINIMUM = 33;
	public static final int SAMPLES_MIN_COUNT_DEFAULT = 100;
	public static final int MAX_NUMBER_OF_SAMPLES = 32640; // 255*2^7
	public static final int SAMPLE_START = 0;
	public static final int FILTER = 1;
	public static final double SAMPLE_RATE = 6000000.0 / 180.0;
	public static final double SAMPLE_INTERVAL = 3e-05;
	public static final double A = 0.146484375;
	public static final double G = 9.81;
	public static final double M = 4.6; // mass in kg
	public static final double FCUT = 1650;
	public static final int INCREMENT_STEP = 1;
	public static final int IMPACT_MIN_VECTOR = 5;
	public static final int FALL_MAX_VECTOR = 5;
	
	private String raw;
	public ArrayList<Double> data = null;
	private double hic, dropHeight, maximumG, fallTime, hicTime, verticalDeformation, restitution, impactSpeed;
	private int maximumGIndex, hicTimeStartIndex, hicTimeEndIndex;

	private double calculatedHIC, calculatedDropHeight, calculatedMaxG, calculatedMaxAccel, calculatedMaxForce, calculatedHICTime, calculatedCriticalDropHeight, calculatedFallTime;
	private int calculatedMaxGIndex, calculatedHICTimeStartIndex, calculatedHICTimeEndIndex;
	
	private HashMap<Double, Double> snelheid, valDiepte;
	private double temperature, humidity;
	private final Date timestamp = new Date(); // default current date
	private Session session = null; // default null
	private Properties extraData = new Properties();
	private String errorMessage = null;
	
	public int impactStartIndex, impactEndIndex;
	
	// Slagoppervlak in mm2
	private double impactSurfaceArea;
	
	private SessionMode sessionMode = SessionMode.HIC; // default
	private int features = (int) 65535L; // default
	private double gravity = G;
	private double mass = M;
	private int minimumSamplesCount = SAMPLES_MIN_COUNT_DEFAULT;
	
	private double sampleRate;
	
	// Selects the sample offset used in calculateSpeed (0, 1 or 2)
	private int dropHeightMode = 0;
	
	/**
	 * Calculates the HIC, maximum G, fall time, impact speed, drop height and restitution from the decoded data.
	 */
	@SuppressWarnings("unused")
	public void calculate() {
		getMeasurementDataDecoded();

		// Bepaal startwaarde
		int rp = calculateReleasePoint(data);

		// Bepaal eindwaarde
		int i = 0;
		int j = 0;
		boolean t = false;
		for (int ii = 0; ii < data.size(); ii++) {
			if ((data.get(ii) > IMPACT_MIN_VECTOR) && (!t)) {
				j = i;
				t = true;
			}
			i++;
		}

		try {
			calculateHIC(data);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			calculateSpeed(data, rp, j);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			calculateEnergyRestitution();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public double getHIC() {
		return hic;
	}
	
	public double getDropHeight() {
		return dropHeight;
	}
	
	public double getRestitution() {
		return restitution;
	}
	
	public double getVerticalDeformation() {
		return verticalDeformation;
	}
	
	public double getImpactSpeed() {
		return impactSpeed;
	}
	
	public double getMaximumG() {
		return maximumG;
	}
	
	public int getMaximumGIndex() {
		return maximumGIndex;
	}
	
	public double getMaximumAcceleration() {
		return maximumG * G;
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
	
	/**
	 * Calculates the HIC value, the maximum G and the impact and HIC indexes of the given data.
	 * 
	 * @param data the decoded measurement data
	 */
	private void calculateHIC(ArrayList<Double> data) {
		
		final int minimumSamplesCount = getMinimumSamplesCount();
		// Bepaal maximale waarde en index
		double m = 0;
		int mi = 0;
		for (int i = 0; i < data.size(); i++) {
			if (data.get(i) > m) {
				m = data.get(i);
				mi = i;
			}
		}
		
		maximumG = m;
		maximumGIndex = mi;

		// Bepaal startwaarde
		int v = mi;
		while ((v > 0) && (data.get(v) >= IMPACT_MIN_VECTOR)) {
			v--;
		}

		// Bepaal eindwaarde
		int e = mi;
		while ((e < data.size()) && (data.get(e) >= IMPACT_MIN_VECTOR)) {
			e++;
		}
		// No end of the impact found
		if (e >= data.size()) {
			e = 0;
		}
		
		setImpactStartIndex(v);
		setImpactEndIndex(e);
		
		if (e - v > 15000) {
			// mogelijk geen HIC waarde
			return;
		}

		double hic = Double.MIN_VALUE;
		int hicTimeStartIndex = 0;
		int hicTimeEndIndex = 0;
		double hicTime = 0;
		
		for (int begin = v; begin <= e - minimumSamplesCount; begin += INCREMENT_STEP) {
			int maximumEnd = e;
			int minimumEnd = begin + minimumSamplesCount - 1;
			int incrementEnd = INCREMENT_STEP;
			int end = minimumEnd;
			double sigmaG = 0.0;
			// Calculate sigmaG for first iteration: for (begin till minimumEnd)
			for(int i = begin; i <= end; i++) {
				sigmaG += data.get(i);
			}
			
			while (end < maximumEnd) {
				int samples = end - begin + 1;
				double time = samples * SAMPLE_INTERVAL;
				
				if (end > minimumEnd) {
					// Add new element to sigmaG for this repetition: for ((previous) end +1 till end);
					for(int i = end - incrementEnd + 1; i <= end; i++) {
						sigmaG += data.get(i);
					}
				}
				
				double h = time * Math.pow(sigmaG / samples, 2.5);

				if (h > hic) {
					hic = h;
					hicTime = time;
					hicTimeStartIndex = begin;
					hicTimeEndIndex = end;
				}
				
				end += incrementEnd;
				incrementEnd = 1;
			}
		}
		
		this.hic = hic;
		this.hicTime = hicTime;
		this.hicTimeStartIndex = hicTimeStartIndex;
		this.hicTimeEndIndex = hicTimeEndIndex;
	}
	
	/**
	 * Returns the first index at which the average of the next 50 samples lies at least 0.5 below
	 * the average of the first 150 samples, or 0 if there is none.
	 * 
	 * @param data the decoded measurement data
	 * @return the index of the release point
	 */
	public int calculateReleasePoint(ArrayList<Double> data) {
		// Bepaal de gemiddelde waarde van de eerste samples
		double avgValue = 0.0;

		for (int i = 0; i < 150; i++) {
			avgValue = avgValue + data.get(i);
		}

		avgValue = avgValue / 150.0;

		// Bepaal wanneer de bal wordt los gelaten
		for (int i = 0; i < 2066; i++) {

			double v = 0.0;
			for (int j = i; j < i + 50; j++) {
				v = v + data.get(j);
			}

			if (avgValue - v / 50.0 >= 0.5) {
				return i;
			}
		}
		
		return 0;
	}

	/**
	 * Calculates the fall time, the impact speed and the drop height.
	 * 
	 * @param data the decoded measurement data
	 * @param measurementStartIndex the release point
	 * @param measurementEndIndex the start of the impact, 0 to use the end of the data
	 */
	private void calculateSpeed(ArrayList<Double> data, int measurementStartIndex, int measurementEndIndex) {
		if (measurementEndIndex == 0) {
			measurementEndIndex = data.size();
		}
		
		// Sample offset depending on the drop height mode
		int highRangeOffset = 0;
		switch(dropHeightMode) {
		case 1:
			highRangeOffset = 8192;
			break;
		case 2:
			highRangeOffset = 18432;
			break;
		}
		
		this.fallTime = (measurementEndIndex + highRangeOffset - measurementStartIndex) * SAMPLE_INTERVAL;
		this.impactSpeed = G * this.fallTime;
		this.dropHeight = G / 2.0 * Math.pow(this.fallTime, 2);
	}
	
	/**
	 * Calculates the speed and displacement during the impact, the vertical deformation and the restitution.
	 */
	public void calculateEnergyRestitution() {
		int i, j, g2Size;

		if ((this.data == null) && (!this.raw.isEmpty())) {
			this.data = getMeasurementDataDecoded();
			this.dropHeight = getCalculatedDropHeight();
		}

		// Bepaal maximale waarde en index
		double m = Double.MIN_VALUE;
		int mi = 0;
		g2Size = data.size();
		for (i = 0; i < g2Size; i++) {
			Double g = data.get(i);
			if (g > m) {
				m = g;
				mi = i;
			}
		}

		// Bepaal startwaarde
		int firstImpactIndex = 0;
		i = mi;
		boolean l = true;
		while ((i > 0) && (l)) {
			if (data.get(i) < 1.0) {
				firstImpactIndex = i + 1;
				l = false;
			}
			i--;
		}

		// Integrate the acceleration to speed and displacement, starting at the impact speed
		j = firstImpactIndex;
		snelheid = new HashMap<Double, Double>();
		valDiepte = new HashMap<Double, Double>();
		double v = -Math.sqrt(2.0 * G * dropHeight);
		double a;
		double d = 0;
		int e = Integer.MAX_VALUE;
		boolean t = false;
		do {
			a = ((((double) data.get(j)) - 1.0) * G) * SAMPLE_INTERVAL;
			v = v + a; // in m/s
			snelheid.put(j * SAMPLE_INTERVAL, v);
			d = d + v * SAMPLE_INTERVAL;
			valDiepte.put(j * SAMPLE_INTERVAL, d);

			if ((!t) && (a <= 0.0)) {
				e = (j + 100 > g2Size ? (g2Size) : (j + 100));
				t = true;
			}
			j++;
		} while ((j < g2Size) && (j < e));

		m = Collections.max(snelheid.values());

		verticalDeformation = Collections.min(valDiepte.values()) * 1000.0;
		restitution = m * m / (Math.sqrt(2.0 * G * dropHeight) * Math.sqrt(2.0 * G * dropHeight)) * 100.0;
	}
	
	@Override
	public String toString() {
		return new StringBuffer().append("HIC: " + (int)calculatedHIC + " \n")
		.append("Maximum G: " + (int)calculatedMaxG + " \n")
		.append("Height: " + Utilities.F2.format(calculatedDropHeight) + " m").toString();
		
	}
	
	/**
	 * Sets the session to which this measurement belongs.
	 * 
	 * @param session The session to which this measurement belongs.
	 */
	public void setSession(Session session) {
		this.session = session;
	}
	
	/**
	 * Returns the session to which this measurement belongs.
	 * 
	 * @return the session to which this measurement belongs.
	 */
	public Session getSession() {
		return session;
	}

	/**
	 * @return a map of time to speed
	 */
	public HashMap<Double, Double> getSnelheid() {
		return snelheid;
	}

	/**
	 * 
	 * @return a map of time to displacement
	 */
	public HashMap<Double, Double> getValDiepte() {
		return valDiepte;
	}

	
	/**
	 * Set the raw data, and clears the old decoded data(if any)
	 * The next call to getMeasurementDataDecoded() will decode the data
	 * 
	 * @param measurementData The raw measurement data
	 */
	public void setMeasurementData(String measurementData) {
		raw = measurementData;
		data = null;
	}

	/**
	 * Sets the measurementData as a ArrayList of Doubles.
	 * Clears the old undecoded data(if any)
	 * 
	 * @param data The measurementData as a ArrayList of Doubles
	 */
	public void setMeasurementData(ArrayList<Double> data) {
		this.data = new ArrayList<Double>(data);
		raw = null;
	}

	/**
	 * Returns the decoded measurementData, if the measurementData is new
	 * or set trough {@link #setMeasurementData(String)} it will decode
	 * the raw values, otherwise it will return the decoded set through {@link #setMeasurementData(ArrayList)}
	 * 
	 * @return the decoded measurementData as a ArrayList of Doubles
	 */
	public ArrayList<Double> getMeasurementDataDecoded() {
		if (data == null) {
			data = PackerFactory.getPacker(CompressionVersion.VERSION_2).unpack(raw);
		}
		
		return data;
	}
	
	/**
	 * Returns the raw compressed measurementData.
	 * If the raw data hasn't been set before by the user
	 * it will be compressed using the version depending on the version of the calculator of the session.
	 * The Old compression is used for calculator version 1.x.x and the new otherwise
	 *  
	 * @return The raw measurement data as a String
	 */
	public String getMeasurementDataRaw() {
		if (raw == null) {
			Version calculatorVersion = new Version(session.getVersionCalculator());
			raw = (calculatorVersion.getMajor() > 1 ? PackerFactory.getPacker(CompressionVersion.VERSION_2) : PackerFactory.getPacker(CompressionVersion.VERSION_1)).pack(data);
		}
		
		return raw;
	}

	/**
	 * Sets the calculated HIC value.
	 * 
	 * @param calculatedHIC The HIC value to set.
	 */
	public void setCalculatedHIC(double calculatedHIC) {
		this.calculatedHIC = calculatedHIC;
	}
	
	/**
	 * Returns the hic value as calculated by the calculation software
	 * @return
	 */
	public double getCalculatedHIC() {
		return calculatedHIC;
	}

	/**
	 * Sets the calculated drop height.
	 * 
	 * @param calculatedDropHeight The drop height to set.
	 */
	public void setCalculatedDropHeight(double calculatedDropHeight) {
		this.calculatedDropHeight = calculatedDropHeight;
	}
	
	/**
	 * Returns the drop height as calculated by the calculation software
	 * @return
	 */
	public double getCalculatedDropHeight() {
		return calculatedDropHeight;
	}

	/**
	 * Sets the calculated maximum G value.
	 * 
	 * @param calculatedMaxG The maximum G value to set.
	 */
	public void setCalculatedMaxG(double calculatedMaxG) {
		this.calculatedMaxG = calculatedMaxG;
	}

	
	/**
	 * Returns the maximum G as calculated by the calculation software
	 * @return
	 */
	public double getCalculatedMaxG() {
		return calculatedMaxG;
	}
	
	/**
	 * Sets the calculated maximum G value index.
	 * 
	 * @param calculatedMaxGIndex The maximum G value index to set.
	 */
	public void setCalculatedMaxGIndex(int calculatedMaxGIndex) {
		this.calculatedMaxGIndex = calculatedMaxGIndex;
	}

	/**
	 * Returns the maximum G index as calculated by the calculation software
	 * 
	 * @return
	 */
	public int getCalculatedMaxGIndex() {
		return calculatedMaxGIndex;
	}

	/**
	 * Sets the calculated maximum acceleration.
	 * 
	 * @param calculatedMaxAccel The calculated maximum acceleration.
	 */
	public void setCalculatedMaxAcceleration(double calculatedMaxAccel) {
		this.calculatedMaxAccel = calculatedMaxAccel;
	}

	/**
	 * Returns the maximum acceleration.
	 * If the calculated maximum acceleration is above zero, the maximum G value is multiplied with {@link #getGravity()},
	 * otherwise with {@link #G}.
	 * 
	 * @return the maximum acceleration.
	 */
	public double getCalculatedMaxAcceleration() {
		return calculatedMaxAccel > 0 ? calculatedMaxG * gravity : calculatedMaxG * G;
	}

	/**
	 * Sets the calculated maximum force
	 * 
	 * @param calculatedMaxForce
	 */
	public void setCalculatedMaxForce(double calculatedMaxForce) {
		this.calculatedMaxForce = calculatedMaxForce;
	}

	/**
	 * Returns the maximum force as calculated by the calculation software.
	 * If this value is not set or zero or less, the maximum acceleration is multiplied with the mass.<br/> 
	 * <em> {@link #getCalculatedMaxAcceleration()} * {@link #M}</em>
	 * @return
	 */
	public double getCalculatedMaxForce() {
		return calculatedMaxForce <= 0 ? getCalculatedMaxAcceleration() * M : calculatedMaxForce;
	}
	
	/**
	 * Returns the maximum force as calculated by this library with {@link #calculate()}
	 * 
	 * @return the maximum force as calculated by this library
	 */
	public double getMaximumForce() {
		return getMaximumAcceleration() * M;
	}

	/**
	 * Sets the calculated HIC time
	 * 
	 * @param calculatedHICTime
	 */
	public void setCalculatedHICTime(double calculatedHICTime) {
		this.calculatedHICTime = calculatedHICTime;
	}

	/**
	 * Returns the calculated HIC time as calculated by the calculation software.
	 * 
	 * @return
	 */
	public double getCalculatedHICTime() {
		return calculatedHICTime;
	}

	/**
	 * Sets the calculated HIC time's start index.
	 * 
	 * @param calculatedHICTimeStartIndex
	 */
	public void setCalculatedHICTimeStartIndex(int calculatedHICTimeStartIndex) {
		this.calculatedHICTimeStartIndex = calculatedHICTimeStartIndex;
	}
	
	/**
	 * Returns the calculated HIC time's start index as calculated by the calculation software.
	 * 
	 * @return
	 */
	public int getCalculatedHICTimeStartIndex() {
		return calculatedHICTimeStartIndex;
	}

	/**
	 * Sets the calculated HIC time's end index.
	 * 
	 * @param calculatedHICTimeEndIndex
	 */
	public void setCalculatedHICTimeEndIndex(int calculatedHICTimeEndIndex) {
		this.calculatedHICTimeEndIndex = calculatedHICTimeEndIndex;
	}
	
	/**
	 * Returns the calculated HIC time's end index as calculated by the calculation software.
	 * 
	 * @return
	 */
	public int getCalculatedHICTimeEndIndex() {
		return calculatedHICTimeEndIndex;
	}

	/**
	 * Set the calculated value of the Critical Drop Height, this is calculated
	 * using the clients values.
	 * 
	 * @param calculatedCriticalDropHeight a calculated criticalDropHeight
	 */
	public void setCalculatedCriticalDropHeight(double calculatedCriticalDropHeight) {
		this.calculatedCriticalDropHeight = calculatedCriticalDropHeight;
	}

	/**
	 * Get the calculated value of the Critical Drop Height, this is calculated
	 * using the clients values.
	 * 
	 * @return a calculated criticalDropHeight
	 */
	public double getCalculatedCriticalDropHeight() {
		return calculatedCriticalDropHeight;
	}

	/**
	 * Set the temperature at the moment of creation of the Measurement object on the client
	 * 
	 * @param temperature a temperature in Celsius
	 */
	public void setTemperature(double temperature) {
		this.temperature = temperature;
	}

	/**
	 * Get the temperature at the moment of creation of the Measurement object on the client
	 * 
	 * @return a temperature in Celsius
	 */
	public double getTemperature() {
		return temperature;
	}

	/**
	 * Set the air humidity at the moment of creation of the Measurement object on the client
	 * 
	 * @param humidity a percentage in millis
	 */
	public void setHumidity(double humidity) {
		this.humidity = humidity;
	}

	/**
	 * Get the air humidity at the moment of creation of the Measurement object on the client
	 * 
	 * @return a percentage in millis
	 */
	public double getHumidity() {
		return humidity;
	}
	
	/**
	 * Sets the timestamp in milliseconds.
	 * 
	 * @param timestamp The timestamp in milliseconds
	 */
	public void setTimestamp(long timestamp) {
		this.timestamp.setTime(timestamp);
	}
	
	/**
	 * Returns the timestamp in milliseconds
	 * 
	 * @return the timestamp in milliseconds.
	 */
	public long getTimestamp() {
		return timestamp.getTime(); 
	}

	public void setCalculatedFallTime(double calculatedFallTimeScore) {
		calculatedFallTime = calculatedFallTimeScore;
	}
	
	public double getCalculatedFallTime() {
		return calculatedFallTime;
	}
	
	public double getCalculatedImpactSpeed() {
		return calculatedFallTime * G;
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	@Override
	public int compareTo(Measurement o) {
		return Double.compare(this.getCalculatedDropHeight(), o.getCalculatedDropHeight());
	}
	
	@Override
	public boolean equals(Object other) {
		if (other != null) {
			if (other instanceof Measurement) {
				Measurement obj = (Measurement) other;
				if (obj.getUUID() != null) {
					return obj.getUUID().equals(getUUID());
				}
			}
		}
		return super.equals(other);
	}

	
	/**
	 * Set extra data for this measurement and update the checksum.
	 * 
	 * @param key The key accessor for this extra data
	 * @param value Extra data to include in this measurement
	 */
	public synchronized void setExtraData(String key, String value) {
		 extraData.setProperty(key, value);
		 updateExtraDataChecksum();
	}
	
	/**
	 * Set extra data for this measurement and update the checksum.
	 * 
	 * @param key The key accessor for this extra data
	 * @param value Extra data to include in this measurement
	 * @see #setExtraData(String, String)
	 */
	public synchronized void setExtraData(String key, double value) {
		 extraData.setProperty(key, Double.toString(value));
		 updateExtraDataChecksum();
	}
	
	public synchronized Double getExtraDataDouble(String key) {
		Double tmp = null;
		
		try {
			tmp = Double.valueOf(extraData.getProperty(key));
		} catch(Exception e) {
			// missing or not a number: return null
		}
		
		return tmp;
	}

	/**
	 * Set extra data for this measurement and update the checksum.
	 * 
	 * @param key The key accessor for this extra data
	 * @param value Extra data to include in this measurement
	 * @see #setExtraData(String, String)
	 */
	public synchronized void setExtraData(String key, long value) {
		 extraData.setProperty(key, Long.toString(value));
		 updateExtraDataChecksum();
	}
	
	/**
	 * Set extra data for this measurement and update the checksum.
	 * 
	 * @param key The key accessor for this extra data
	 * @param value Extra data to include in this measurement
	 * @see #setExtraData(String, String)
	 */
	public synchronized void setExtraData(String key, boolean value) {
		 extraData.setProperty(key, Boolean.toString(value));
		 updateExtraDataChecksum();
	}
	
	/**
	 * Returns the extra data.
	 * 
	 * @return the extra data properties
	 */
	public synchronized Properties getExtraData() {
		return extraData;
	}

	/**
	 * Parse the string into the class's internal Properties object
	 * Assumes the Key=Value(\n or \r\n) format
	 * 
	 * @param data a string containing the Key=Value(\n or \r\n) format
	 */
	public synchronized void setExtraDataString(String data) {
		try {
			Properties extraData = new Properties();
			if (data != null) {
				StringReader input = new StringReader(data);
				extraData.load(input);
			}
			
			this.extraData = extraData;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the extra data as a string.
	 *  
	 * @return the extra data in a string in the Key=Value\r\n format
	 */
	public synchronized String getExtraDataString() {
		Properties data = getExtraData();
		String result = null;
		try {
			StringWriter buffer = new StringWriter();
			data.store(buffer, "ExtraData");
			result = buffer.getBuffer().toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}

	/**
	 * Stores the encrypted hash of the extra data as the "checksum" property.
	 */
	private synchronized void updateExtraDataChecksum() {
		String checksum = Utilities.hash(extraData);
		try {
			checksum = Utilities.encrypt(checksum);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		extraData.setProperty("checksum", checksum);
	}

	/**
	 * Set the {@link SessionMode} corresponding to the integer specified.
	 * 
	 * @param mode The integer corresponding to the specified {@link SessionMode}.
	 */
	public void setSessionMode(int mode) {
		setSessionMode(SessionMode.getSessionMode(mode));
	}
	
	/**
	 * Set the {@link SessionMode} for this measurement.
	 * 
	 * @param sessionMode The desired session mode.
	 */
	public void setSessionMode(SessionMode sessionMode) {
		this.sessionMode = sessionMode;
	}
	
	/**
	 * Returns the {@link SessionMode} of this measurement.
	 * 
	 * @return The associated session mode.
	 */
	public SessionMode getSessionMode() {
		return sessionMode;
	}
	
	/**
	 * Set the impact surface area of the measurement in mm2.
	 * 
	 * @param impactSurfaceArea The impact surface in mm2
	 */
	public void setImpactSurfaceArea(double impactSurfaceArea) {
		this.impactSurfaceArea = impactSurfaceArea;
	}
	
	/**
	 * Get the impact surface of the measurement in mm2.
	 * 
	 * @return the impact surface in mm2
	 */
	public double getImpactSurfaceArea() {
		return impactSurfaceArea;
	}

	/**
	 * Get the average surface compression of the measurement: the calculated maximum force divided by the impact surface area.
	 * @return the average surface compression.
	 */
	public double getAverageSurfaceCompression() {
		return calculateAverageSurfaceCompression(getCalculatedMaxForce(), getImpactSurfaceArea());
	}

	/**
	 * Calculate the average surface compression given a force and a surface area
	 * 
	 * @param force The amount of force
	 * @param area The impact surface area
	 * @return the force divided by the area
	 */
	public static double calculateAverageSurfaceCompression(double force, double area) {
		return force / area;
	}

	/**
	 * Set the features/capabilities of the device performing this measurement, for internal use.
	 * 
	 * @param features An integer vector containing the features/capabilities of the device.
	 */
	public void setFeatures(int features) {
		this.features = features;
	}

	/**
	 * Append an integer vector to the features of the device of this session.
	 * 
	 * @param features The features to append.
	 */
	public void appendFeatures(int features) {
		this.features |= features;
	}
	
	/**
	 * Returns the features of this device.
	 * 
	 * @return the features of this device.
	 * 
	 * @see #setFeatures(int)
	 */
	public int getFeatures() {
		return features;
	}

	/**
	 * Set the local gravity in m/s2 (default: 9.81)
	 * @param gravity
	 */
	public void setGravity(double gravity) {
		this.gravity = gravity;
	}
	
	/**
	 * Get the local gravity in m/s2
	 * @return
	 */
	public double getGravity() {
		return gravity;
	}
	
	/**
	 * Set an error message as a description of an error which occured when performing/processing the measurement.
	 * @param errorMessage A description of the occured error. Set to <tt>null</tt> to indicate no error occured.
	 */
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
	
	/**
	 * Will return <tt>null</tt> if no error has occured.
	 * @return
	 */
	public String getErrorMessage() {
		return errorMessage;
	}

	// Mass in kg
	public void setMass(double mass) {
		this.mass = mass;
	}
	
	// Mass in kg
	public double getMass() {
		return mass;
	}

	public void setSampleRate(double sampleRate) {
		this.sampleRate = sampleRate;
		
	}
	
	public double getSampleRate() {
		return sampleRate;
	}

	public void setMinimumSamplesCount(int minimumSamplesCount) {
		/*
		 * Assert minimum samples count
		 */
		if (minimumSamplesCount < 2) {
			minimumSamplesCount = 2;
		} else if (minimumSamplesCount > 1000) { // Arbitrary max
			minimumSamplesCount = 1000;
		}
		this.minimumSamplesCount = minimumSamplesCount;
	}
	
	public int getMinimumSamplesCount() {
		return minimumSamplesCount;
	}

	public int getImpactStartIndex() {
		return impactStartIndex;
	}

	public void setImpactStartIndex(int impactStartIndex) {
		this.impactStartIndex = impactStartIndex;
	}

	public int getImpactEndIndex() {
		return impactEndIndex;
	}

	public void setImpactEndIndex(int impactEndIndex) {
		this.impactEndIndex = impactEndIndex;
	}

	public void setDropHeightMode(int mode) {
		this.dropHeightMode = mode;
	}
}
