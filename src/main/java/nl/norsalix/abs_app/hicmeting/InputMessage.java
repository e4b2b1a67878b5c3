/*
 * Holds one protocol message as a command ID plus an int array of byte values, and decodes sample
 * payloads from it. The layout the accessors read depends on the command. Processed-data messages
 * carry a little-endian 32-bit offset in bytes 1–4, a 16-bit count in bytes 5–6 and 16-bit sample
 * words from byte 7. Raw-data messages carry a count in bytes 4–5 and words from byte 6. Callers
 * fill the array with setMessageData before using any accessor, and the accessors throw
 * InvalidMessageException when commandID does not match.
 */
package nl.norsalix.abs_app.hicmeting;

import java.util.ArrayList;
import java.util.Vector;

public class InputMessage {
	/**
	 * Mask for the 15-bit repeat count in a word whose REPEAT_FLAG bit is set.
	 */
	public static final int VALUE_BIT_SIZE = 0x7FFF;

	public static final int REPEAT_FLAG = 0x8000;

	/**
	 * Bit 13 is the sign bit of a 14-bit sample; when it is set the value is sign-extended, so
	 * 0x3FFF decodes to -1 and 0x2000 to -8192.
	 */
	public static final int SIGNED = 0x2000;

	/**
	 * Shared by all instances and overwritten by every getSamples1 call.
	 */
	public static volatile int currentProcessedValue;

	public volatile int commandID;

	public volatile int[] parameterData;

	public volatile int parameterLength;

	public long timestamp;

	public InputMessage() {
		this.timestamp = System.currentTimeMillis();
		commandID = 0;
		parameterData = new int[0];
	}

	/**
	 * Exceptions from the accessors are swallowed, so the command and length part is still
	 * returned.
	 */
	public String getDebugMessage() {
		String message = "[Command: " + byte2hex(commandID) + "]";
		message += "[ParameterLength: " + parameterLength + "]";
		try {
			switch (commandID) {
			case Protocol.RAW_DATA:
				message += "[Offset: " + getOffset() + "]";
				message += "[No. of Samples: " + getNumberOfSamples() + "]";
				break;
			case Protocol.GET_RAW_DATA:
				message += "[Offset: " + getOffset() + "]";
				message += "[No. of Samples: " + getNumberOfSamples() + "]";
			}
		} catch (Exception e) {
		}
		return message;
	}

	/**
	 * Pads to at least two upper-case hex digits: 10 gives "0A" and 144 gives "90".
	 */
	public static String byte2hex(int b) {
		String hex;
		String h = Integer.toString(b, 0x10);
		h = h.toUpperCase();
		if (h.length() < 2)
			h = '0' + h;
		hex = h;
		return hex;
	}

	public void setCommandID(int id) {
		commandID = id;
	}

	public int getCommandID() {
		return commandID;
	}

	/**
	 * Copies only the first length values; parameterLength follows this argument, not data.length.
	 */
	public void setMessageData(int[] data, int length) {
		parameterData = new int[length];
		parameterLength = length;
		for (int i = 0; i < parameterLength; i++)
			parameterData[i] = data[i];

	}

	/**
	 * Reads (parameterLength - 7) / 2 words from index 7, high byte second, and does not check the
	 * command. A repeat word with count 3 appends three zeros; any other word appends its
	 * sign-extended 14-bit value.
	 */
	public double[] getSamples1() throws InvalidDataException,
			InvalidMessageException {
		ArrayList<Integer> samples = new ArrayList<Integer>();
		int k = 0;
		for (int i = 0; i < (parameterLength - 7) / 2; i++) {
			k = i * 2;
			int data1 = (parameterData[k + 8] << 8) + parameterData[k + 7];
			if ((data1 & REPEAT_FLAG) == REPEAT_FLAG) {
				for (int j = 0; j < (data1 & VALUE_BIT_SIZE); j++)
					samples.add(0);
			} else {
				// sign-extend the 14-bit value
				if ((data1 & SIGNED) == SIGNED)
					currentProcessedValue = data1 & 0x00003FFF | 0xFFFFC000;
				else
					currentProcessedValue = data1 & 0x00003FFF;
				samples.add(currentProcessedValue);
			}
		}
		double retval[] = new double[samples.size()];
		for (int i = 0; i < samples.size(); i++)
			retval[i] = (samples.get(i));
		return retval;
	}

	/**
	 * Accepts only PROCESSED_DATA. Fills an array of length offset + samples + 2 starting at index
	 * offset, so the slots before it stay 0.0. Each plain word is scaled by 0.146484375 (100 gives
	 * 14.6484375). A repeat word writes the last scaled value again count times, or 0.0 if no
	 * plain word has come yet.
	 */
	public double[] getSamples() throws InvalidDataException,
			InvalidMessageException {
		if (commandID != Protocol.PROCESSED_DATA) {
			throw new InvalidMessageException("This is not a RAW_DATA message");
		} else {
			int samples = parameterData[5] + parameterData[6] * 256;
			int offset = getOffset();
			// Recomputes the same little-endian offset as getOffset: bytes 1, 0, 0, 0 give 1.
			offset = parameterData[1]
					+ (parameterData[2]
							+ (parameterData[3] + parameterData[4] * 256) * 256)
					* 256;
			double retval[] = offset + samples <= 0 ? new double[0]
					: new double[(offset + samples) + 2];
			int currentSample = offset;
			double lastFlowValue = 0.0D;
			int maxvalue = 0;
			for (int i = 7; i < parameterLength; i += 2) {
				int sampleVal = parameterData[i] + parameterData[i + 1] * 256;
				if ((sampleVal & REPEAT_FLAG) == REPEAT_FLAG) {
					for (int j = 0; j < (sampleVal & VALUE_BIT_SIZE); j++) {
						retval[currentSample] = lastFlowValue;
						currentSample++;
					}

				} else {
					int actualSampleVal = 0;
					// sign-extend the 14-bit value
					if ((sampleVal & SIGNED) == SIGNED)
						actualSampleVal = sampleVal & 0x00003FFF | 0xFFFFC000;
					else
						actualSampleVal = sampleVal & 0x00003FFF;
					if (actualSampleVal > maxvalue)
						maxvalue = actualSampleVal;
					lastFlowValue = 0.146484375D * actualSampleVal;
					retval[currentSample] = lastFlowValue;
					currentSample++;
				}
			}

			return retval;
		}
	}

	public Vector<Integer> getRawSamples() throws InvalidDataException,
			InvalidMessageException {
		if (commandID != Protocol.RAW_DATA)
			throw new InvalidMessageException("This is not a RAW_DATA message");
		// The payload length minus six must be a multiple of six, for example 12 or 18 values.
		if ((parameterData.length - 6) % 6 != 0) {
			throw new InvalidDataException("The data is incomplete");
		} else {
			Vector<Integer> raw = new Vector<Integer>();
			// Words start at index 6, low byte first; the count comes from bytes 4–5.
			for (int i = 0; i < getRawNumberOfSamples(); i++)
				raw.add((parameterData[i * 2 + 7] << 8)
						+ parameterData[i * 2 + 6]);

			return raw;
		}
	}

	/**
	 * Little-endian count in bytes 5–6, so 0x10, 0x01 gives 272; GET_PROCESSED_DATA is accepted as
	 * well.
	 */
	public int getNumberOfSamples() throws InvalidMessageException {
		if (commandID != Protocol.PROCESSED_DATA
				&& commandID != Protocol.GET_PROCESSED_DATA)
			throw new InvalidMessageException(
					"This is not a RAW_DATA or GET_RAW_DATA message");
		else
			return parameterData[5] + parameterData[6] * 256;
	}

	/**
	 * Little-endian count in bytes 4–5, accepted for RAW_DATA and GET_RAW_DATA.
	 */
	public int getRawNumberOfSamples() throws InvalidMessageException {
		if (commandID != Protocol.RAW_DATA
				&& commandID != Protocol.GET_RAW_DATA)
			throw new InvalidMessageException(
					"This is not a RAW_DATA or GET_RAW_DATA message");
		else
			return (parameterData[5] << 8) + parameterData[4];
	}

	/**
	 * Byte 1 is the least significant byte and byte 4 the most significant.
	 */
	public int getOffset() throws InvalidMessageException {
		if (commandID != Protocol.PROCESSED_DATA
				&& commandID != Protocol.GET_PROCESSED_DATA)
			throw new InvalidMessageException(
					"This is not a RAW_DATA or GET_RAW_DATA message");
		else
			return (parameterData[4] << 24) + (parameterData[3] << 16)
					+ (parameterData[2] << 8) + parameterData[1];
	}

	/**
	 * Turns each value into a char but leaves out the last one, so a length of 0 or 1 yields "".
	 */
	public String parameterDataToString() {
		String retval = "";
		for (int i = 0; i < parameterLength - 1; i++) {
			try {
				retval = retval + (char) parameterData[i];
			} catch (Exception e) {
			}
		}

		return retval;
	}
}
