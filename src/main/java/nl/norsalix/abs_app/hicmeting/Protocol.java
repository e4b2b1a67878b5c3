/*
 * Command IDs carried in the byte after the packet number of a CMD_DATA packet. Replies have bit 7
 * set, so GET_RAW_DATA 16 pairs with RAW_DATA 144.
 */
package nl.norsalix.abs_app.hicmeting;

public class Protocol {

	public static final int POLL = 0;

	public static final int GET_SW_VERSION = 8;

	public static final int GET_RAW_DATA = 16;

	public static final int GET_PROCESSED_DATA = 17;

	public static final int RAW_DATA = 144;

	public static final int PROCESSED_DATA = 145;

	public static final int SW_VERSION = 136;

	public static final int ERROR_CFM = 241;

	public static final int GENERAL_CFM = 240;

	public static final int DROP = 4;
}
