package nl.norsalix.abs_app.hicmeting.wirelessvalue.shared;

/**
 * Application Version String parser.
 * 
 */
public final class Version {

	/** Application Version VERSION. */
	public final static Version VERSION = new Version("R1A");

	/** The hotfix. */
	private int hotfix = 0;
	
	/** The is hotfix parsed. */
	private boolean isHotfixParsed = false;
	
	/** The is major parsed. */
	private boolean isMajorParsed = false;
	
	/** The is minor parsed. */
	private boolean isMinorParsed = false;
	
	/** The is type parsed. */
	private boolean isTypeParsed = false;
	
	/** The major. */
	private int major;
	
	/** The minor. */
	private String minor;
	
	/** The type. */
	private String type;

	/** The VERSION string to parse. */
	private final String version;

	/**
	 * Instantiates a new version.
	 * 
	 * @param version
	 *            The Version String to parse
	 */
	public Version(String version) {
		// Defaults for absent parts: minor stays "" and hotfix stays 0.
		this.minor = "";
		this.type = "";
		this.major = 0;
		
		this.version = version;
		this.parse();
	}

	/**
	 * Parses the VERSION syntax and stores the Type, Major, Minor
	 * and Hotfix values for quick retrieval.
	 */
	private final void parse() {

		// Grammar: one type character, one or more ASCII digits for major, an optional run of A-Z
		// for minor, then optional digits for hotfix. "R10CC1" gives type R, major 10, minor CC
		// and hotfix 1. Anything after the hotfix digits is ignored.
		String parseVersion = this.version;
		String errorMessage = "Invalid version syntax: " + parseVersion
				+ "\nSyntax: <type><major>[<minor>]";

		// Treat the first character as the type value
		if (!isTypeParsed && parseVersion.length() > 0) {
			// An empty string leaves the type unset and then fails the major check below.
			this.type = String.valueOf(parseVersion.charAt(0));
			isTypeParsed = true;
			parseVersion = parseVersion.substring(1);
		}

		// We need a Major number!
		if (!isMajorParsed) {
			int majorNum = 0;

			// 0x30 to 0x39 are '0' to '9'. Integer.parseInt throws NumberFormatException when the
			// digit run exceeds the int range.
			for (; (majorNum < parseVersion.length()) && (parseVersion.charAt(majorNum) >= 0x30)
					&& (parseVersion.charAt(majorNum) <= 0x39); majorNum++)
				;

			if (majorNum > 0) {
				this.major = Integer.parseInt(parseVersion.substring(0,
						majorNum));
				isMajorParsed = true;
			} else {
				throw new IllegalArgumentException(errorMessage);
			}

			// Remove the major number and continue parsing
			parseVersion = parseVersion.substring(majorNum);
		}

		// Try to parse a minor version string range "A" to "ZZ"
		if ((parseVersion.length() > 0) && !isMinorParsed) {
			int minorNum = 0;

			// 0x41 to 0x5A are 'A' to 'Z'. Any other character after the major, such as the
			// lowercase 'a' in "R1a", throws here.
			for (; (minorNum < parseVersion.length()) && (parseVersion.charAt(minorNum) >= 0x41)
					&& (parseVersion.charAt(minorNum) <= 0x5A); minorNum++)
				;

			if (minorNum > 0) {
				this.minor = parseVersion.substring(0, minorNum);
				isMinorParsed = true;
			} else {
				throw new IllegalArgumentException(errorMessage);
			}

			// Remove the minor number and continue parsing
			parseVersion = parseVersion.substring(minorNum);
		}

		// Try to parse a numeric hotfix version
		if ((parseVersion.length() > 0) && !isHotfixParsed) {
			// Digits right after the major all belong to the major, so a hotfix can only follow a
			// minor.
			int hotfixNum = 0;

			for (; (hotfixNum < parseVersion.length()) && (parseVersion.charAt(hotfixNum) >= 0x30)
					&& (parseVersion.charAt(hotfixNum) <= 0x39); hotfixNum++)
				;

			if (hotfixNum > 0) {
				this.hotfix = Integer.parseInt(parseVersion.substring(0,
						hotfixNum));
				isHotfixParsed = true;
			} else {
				throw new IllegalArgumentException(errorMessage);
			}

			// Remove the hotfix number
			parseVersion = parseVersion.substring(hotfixNum);
		}
	}

	/**
	 * Gets the type.
	 * 
	 * @return the type
	 */
	public String getType() {
		return this.type;
	}

	/**
	 * Gets the major.
	 * 
	 * @return the major
	 */
	public int getMajor() {
		return this.major;
	}

	/**
	 * Gets the minor.
	 * 
	 * @return the minor
	 */
	public String getMinor() {
		return this.minor;
	}

	/**
	 * Gets the hotfix.
	 * 
	 * @return the hotfix
	 */
	public int getHorfix() {
		return this.hotfix;
	}

	/**
	 * Return the parsed VERSION String.
	 *
	 * @return the version string
	 */
	public String getVersionString() {
		return version;
	}

	@Override
	public String toString() {
		// Parts that were not parsed print as "-". For example "R1" shows Minor "-" and Hotfix
		// "-".
		return "Type: " + (isTypeParsed ? this.type : "-") + ", Major: "
				+ (isMajorParsed ? this.major : "-") + ", Minor: "
				+ (isMinorParsed ? this.minor : "-") + ", Hotfix: "
				+ (isHotfixParsed ? this.hotfix : "-");
	}

	/**
	 * Simple test and example of VERSION number parsing.
	 *
	 * @param args the arguments
	 */
	public static void main(String[] args) {
		System.out.println("Sample Vendor Version Utilities "
				+ VERSION.getVersionString());
		System.out.println();
		System.out.println("Parsing Sample Vendor version number examples: ");
		System.out.println("----------------------------------------------- ");
		System.out.println(new Version("R1A"));
		System.out.println(new Version("R1A1"));
		System.out.println(new Version("R4C"));
		System.out.println(new Version("R4C4"));
		System.out.println(new Version("R10C"));
		System.out.println(new Version("R10C1"));
		System.out.println(new Version("R10C10"));
		System.out.println(new Version("R10CC1"));
		System.out.println(new Version("R10CC10"));
	}
}
