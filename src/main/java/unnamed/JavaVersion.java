package unnamed;

public abstract class JavaVersion {
	/**
	 * Major Java version: "1.8.0_292" gives 8 and "11.0.2" gives 11. Anything unreadable gives 6.
	 */
	public static final int MAJOR_VERSION;
	static {
		final String VERSION = System.getProperty("java.version");
		int version = -1;
		try {
			String[] parts = VERSION.split("[._]", 3);   // Split the version into no more than three parts based on period and underscore.
			version = Integer.parseInt(parts[0]);
			if (version == 1 && parts.length > 1) { // If the version is 1, then the actual major version is the second component of the version string.
				version = Integer.parseInt(parts[1]);
			}
		} catch (NumberFormatException e) {
			// Could not parse the version, default to unknown.
			version = -1;
		}
		// Covers values such as "17-ea", where the first part fails to parse. The leading digits
		// still give 17.
		if (version == -1) {
			// If for some reason a normal version could not be found, attempt to get a non-standard version, such as "abc123".
			try {
				StringBuilder numString = new StringBuilder();
				int i = 0;
				char currChar;
				for (; i < VERSION.length(); i++) {
					currChar = VERSION.charAt(i);
					if (Character.isDigit(currChar)) {
						numString.append(currChar);
					} else {
						break;
					}
				}
				// With no leading digit the string is empty, the parse fails, and the version
				// stays -1.
				version = Integer.parseInt(numString.toString());
			} catch (NumberFormatException e2) {
				// Could not parse the version, default to unknown.
			}
		}
		// If the version could not be detected, default to 6.
		MAJOR_VERSION = version != -1 ? version : 6;
	}
}
