/*
 * Converts a list of doubles to compact text and back. pack scales each value to a whole number of
 * 0.146484375-sized steps, writes the steps as big-endian shorts into a gzip stream and
 * Base64-encodes the bytes. unpack reverses each stage in the opposite order. Both sides must use
 * the same step size, or data packed earlier reads back at the wrong scale.
 */
package nl.norsalix.abs_app.hicmeting.wirelessvalue.shared;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class PackerV2 implements Packer {

	public String pack(ArrayList<Double> values) {
		
        byte[] buf = null;
        
		DataOutputStream oos = null;

		try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream((0xff)<<8);
            GZIPOutputStream gzos = new GZIPOutputStream(baos);
            oos = new DataOutputStream(gzos);
            Iterator<Double> ivalues = values.iterator();
            while (ivalues.hasNext()) {
            	Double value = ivalues.next();
                // The division truncates toward zero, so 10.0 becomes 68 steps and unpacks as 68 ×
                // 0.146484375 = 9.9609375. Only values within about ±4799.85 fit in a short.
                int i = (int)(value/0.146484375);
                oos.writeShort((short)i);
            }
            // finish writes the gzip trailer, and toByteArray would return an incomplete stream
            // without it.
            gzos.finish();
            buf = baos.toByteArray();
            }
		catch (IOException ioe) {
			System.err.println("Error while packing: " + ioe.getMessage());
		}

		try {
			oos.close();
		}
		catch (Exception e) {
			System.err.println("Could not close DataOutputStream: " + e.getMessage());
		}

		return Base64.encodeToString(buf, true);
	}

	public ArrayList<Double> unpack(byte[] buf) {
		
        ArrayList<Double> values = new ArrayList<Double>((0xff)<<7);

		DataInputStream ois = null;

		try {
            ByteArrayInputStream bais = new ByteArrayInputStream(buf);
            GZIPInputStream gzis = new GZIPInputStream(bais);
            ois = new DataInputStream(gzis);

           	// Each readShort adds one value, and the EOFException at the end of the decompressed
           	// data ends reading normally.
           	while (true) {
	           	try {
	           		while(true) {
			           	short i = ois.readShort();
			           	double value = ((double)i)*0.146484375; 
			           	values.add(value);
	           		}
	           	}
	           	catch (java.io.EOFException e) {
	           		//Expected behaviour!
	           		break;
	           	} 
	           	catch (java.io.IOException ioe) {
					System.err.println("An IOException was caught: " + ioe.getMessage());
					break;
				}
           	}
		}
		catch (IOException ioe) {
			// Reached when the gzip header cannot be read, in which case the list is returned
			// empty.
			System.err.println("Error while unpacking: " + ioe.getMessage() + " [values=" + values.size() + "]");
		}

		try {
			ois.close();
		}
		catch (Exception e) {
			System.err.println("Could not close DataInputStream: " + e.getMessage());
		}

		return values;
	}

	public ArrayList<Double> unpack(String data) {
		return unpack(Base64.decode(data));
	}
}
