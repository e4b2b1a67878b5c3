package nl.norsalix.abs_app.hicmeting.wirelessvalue.shared;

/**
 * Only two versions exist, so any switch over this enum has to handle both.
 */
public enum CompressionVersion {
	VERSION_1,
	VERSION_2
}
