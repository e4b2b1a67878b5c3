package nl.norsalix.abs_app.hicmeting.wirelessvalue.shared;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * The format is big-endian 16-bit values, each value times 100, then GZIP, then Base64.
 */
public class PackerV1 implements Packer{
	
	/**
	 * The signed short byte threshold
	 */
	public static final int SIGNED_SHORT_LIMIT = -12800;

	/**
	 * The 'magic' number by which all values are multiplied for proper storage/usage
	 */
	public static final double FACTOR = 100;
	
	/**
	 * Packs the given data using GZIP compression and returns it as a Base64 encoded String
	 * @param data
	 * @return
	 */
	@Override
	public String pack(ArrayList<Double> data) {
		
		byte[] compressed = new byte[0];
		DataOutputStream dos = null;

		try {
			// 65280 bytes is two bytes for each of 32640 samples. The buffer grows if needed.
			ByteArrayOutputStream baos = new ByteArrayOutputStream(0xFF00);
			GZIPOutputStream gzipOut = new GZIPOutputStream(baos, 8192);

			dos = new DataOutputStream(gzipOut);
			for(double d : data){
								
				// The cast truncates toward zero: 1.239 becomes 123 and decodes as 1.23. Values
				// outside the readable range wrap and do not round-trip.
				d *= FACTOR;
				int in = (int) d;

				dos.writeShort( (short) in );
			}
			
			// finish writes the GZIP trailer before the bytes are taken. Without it the output is
			// truncated.
			gzipOut.finish();
			compressed = baos.toByteArray();

		} catch(IOException e){
			System.err.println("Error while packing: " + e.getMessage());
		}
		
		// If the streams were never opened, dos is null. The resulting exception is caught and
		// printed. A failed pack returns the Base64 of an empty array.
		try {
			dos.close();
		} catch(Exception e) {
			System.err.println("Could not close DataOutputStream: " + e.getMessage());
		}
		
		return Base64.encodeToString(compressed, true);
	}
	
	/**
	 * Unpacks a previously packed data ArrayList<Double> using the same compression method
	 * @param data
	 */
	@Override
	public ArrayList<Double> unpack(byte[] data) {

		int size = Measurement2.MAX_NUMBER_OF_SAMPLES;
		ArrayList<Double> unpacked = new ArrayList<Double>( size );
		
		DataInputStream dis = null;
		try {
			dis = new DataInputStream( new GZIPInputStream( new ByteArrayInputStream( data ) ) );

			// Reading stops at end of input, and a trailing odd byte is dropped. Read errors
			// return the values decoded so far instead of throwing.
			while(true) {
				
				try {
					int value = dis.readShort();
					
					// Sign
					if(value < SIGNED_SHORT_LIMIT)
						value += 0x10000;

					if(value == 0){
						unpacked.add(0.0);
						continue;
					}
					
					unpacked.add(value / FACTOR);
					
				// End of input stream
				} catch(EOFException eof) {
					break;

				// Something went wrong
				} catch(IOException ioe) {
					System.err.println("An IOException was caught: " + ioe.getMessage());
					break;
				}
			}
		} catch (IOException e) {
			System.err.println("Error while unpacking: " + e.getMessage() + " [values="+unpacked.size()+"]");
		}
		
		try {
			if(dis != null)
				dis.close();
		} catch(IOException e) {
			System.err.println("Could not close DataInputStream: " + e.getMessage());
		}

		return unpacked;
	}
	
	@Override
	public ArrayList<Double> unpack(String data) {
		return unpack(Base64.decode(data));
	}	
}
