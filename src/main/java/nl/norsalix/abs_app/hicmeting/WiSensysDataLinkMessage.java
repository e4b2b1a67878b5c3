/*
 * Represents one data-link packet: a command byte, a packet number and, for CMD_DATA, an
 * InputMessage payload. getDataArray serialises it to bytes ending in an XOR checksum. compareTo
 * puts ACK and NACK before every other packet, and orders packets in the same class oldest first
 * by creation time.
 */
package nl.norsalix.abs_app.hicmeting;

import java.util.Vector;

public class WiSensysDataLinkMessage implements Comparable<WiSensysDataLinkMessage>{

	private volatile int iCommand;
	private volatile int iPacketNo;
	private volatile InputMessage message;
	private long timestamp;

	public WiSensysDataLinkMessage() {
		this(WiSensysDataLinkTypes.CMD_NONE, 0);
	}

	public WiSensysDataLinkMessage(int command, int packetNo) {
		this(command, packetNo, null);
	}

	public WiSensysDataLinkMessage(int command, int packetNo,
			InputMessage message) {
		this.iCommand = command;
		this.iPacketNo = packetNo;
		this.message = message;
		this.timestamp = System.currentTimeMillis();
	}

	public int getCommand() {
		return this.iCommand;
	}

	public void setCommand(int command) {
		this.iCommand = command;
	}

	public int getPacketNo() {
		return this.iPacketNo;
	}

	public void setPacketNo(int packetNo) {
		this.iPacketNo = packetNo;
	}

	public InputMessage getMessage() {
		return message;
	}

	public void setMessage(InputMessage message) {
		this.message = message;
	}

	/**
	 * Each int is cast to a byte, which keeps its low eight bits. For example, command 0x01,
	 * packet 0x05, command ID 0x10 and no parameters give 01 05 10 14, the last byte being
	 * 0x01^0x05^0x10.
	 */
	public byte[] getDataArray() {
		Vector<Byte> retval = new Vector<Byte>();

		retval.add((byte) iCommand);
		byte chksum = (byte) iCommand;

		retval.add((byte) iPacketNo);
		chksum ^= (byte) iPacketNo;

		// A payload is written only for CMD_DATA with a message; any other packet is three bytes
		// long.
		if (iCommand == WiSensysDataLinkTypes.CMD_DATA) {
			if (message != null) {
				retval.add((byte) message.getCommandID());
				chksum ^= (byte) message.getCommandID();
				for (int i = 0; i < message.parameterLength; i++) {
					byte param = (byte) message.parameterData[i];
					retval.add(param);
					chksum ^= param;
				}

			}

		}
		retval.add(chksum);

		byte[] ret = new byte[retval.size()];
		for (int i = 0; i < ret.length; i++)
			ret[i] = retval.get(i);

		return ret;
	}

	/**
	 * Gives two lower-case hex digits of the low byte: 0x12C gives "2c".
	 */
	private String getHexString(int num) {
		char[] hexBytes = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'a', 'b', 'c', 'd', 'e', 'f' };
		return "" + hexBytes[num >> 4 & 0x0F] + hexBytes[num & 0x0F];
	}

	public String getDebugMessage() {
		String retval = "DL cmd: " + getHexString(iCommand) + " packetNo: "
				+ getHexString(iPacketNo);
		if (message != null)
			retval += " " + message.getDebugMessage();
		return retval;
	}

	public long getTimestamp() {
		return timestamp;
	}

	/**
	 * Equal timestamps in the same class still give 1, so the result is 0 only when an exception
	 * is caught, for example on a null argument.
	 */
	@Override
	public int compareTo(WiSensysDataLinkMessage message2) {
		int comparison = 1;
		try {
			int c1 = (getCommand() == WiSensysDataLinkTypes.CMD_ACK || getCommand() == WiSensysDataLinkTypes.CMD_NACK)? 0 : 1;
			int c2 = (message2.getCommand() == WiSensysDataLinkTypes.CMD_ACK || message2.getCommand() == WiSensysDataLinkTypes.CMD_NACK)? 0 : 1;
			
			if (c1 < c2)
				comparison = -1;
			else if (c1 > c2)
				comparison = 1;
			else if (getTimestamp() < message2.getTimestamp())
				comparison = -1;
			else
				comparison = 1;
		} catch (Exception e) {
			return 0;
		}
		return comparison;
	}
}
