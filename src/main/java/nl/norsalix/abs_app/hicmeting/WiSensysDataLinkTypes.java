/*
 * Data-link byte values: three control characters and the command codes written as the first byte
 * of each packet; ACK and NACK also sort first under WiSensysDataLinkMessage.compareTo.
 */
package nl.norsalix.abs_app.hicmeting;

public class WiSensysDataLinkTypes {

	public static final int CHAR_STX = 0x02;

	public static final int CHAR_ETX = 0x03;

	public static final int CHAR_DLE = 0x10;

	public static final int CMD_ACK = 0x40;

	public static final int CMD_NACK = 0x41;

	public static final int CMD_DATA = 0x01;

	public static final int CMD_DUMMY = 0xfe;

	public static final int CMD_ERROR = 0xff;

	public static final int CMD_NONE = 0x00;

}
