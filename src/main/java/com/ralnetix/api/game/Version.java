package com.ralnetix.api.game;

/**
 * Represents the JJ2 version that the client is set to as the version to run.
 * 
 * The only supported versions allowed in this class are: 1.20 - 1.24.
 * 
 * The long name is the full version (e.g. 1.23), while the short name is the
 * version family used when talking with the server.
 */
public class Version {

	/** The version that is set. */
	private String version;

	/**
	 * Creates a new JJ2 Version. The only supported versions are: 1.20 -
	 * 1.24.
	 * 
	 * @param version
	 *            The version to set as the JJ2 version (e.g. 1.23). The allowed
	 *            versions are 1.20 - 1.24
	 */
	public Version(String version) {
		// Accepts only strings of exactly "1.2" plus one digit from 0 to 4. "1.25", "1.2" and
		// "1.234" all throw. A null version throws a NullPointerException.
		if (!version.startsWith("1.2") || version.length() != 4 || version.charAt(3) < '0' || version.charAt(3) > '4')
			throw new IllegalArgumentException("Invalid version number");
		this.version = version;
	}

	/**
	 * Gets the long name of the version.
	 * 
	 * @return the long name (e.g. 1.20, 1.21).
	 */
	public String getLongName() {
		return version;
	}

	/**
	 * Gets the short name of the version.
	 * 
	 * @return the short name (21 for 1.20 - 1.23, 24 for 1.24)
	 */
	public String getShortName() {
		// The input was checked to be 0 to 4, so a last digit of 0 to 3 gives "21" and 4 gives
		// "24". For example, "1.23" becomes "21".
		if (version.charAt(3) <= '3') {
			return "21";
		} else {
			return "24";
		}
	}

	/**
	 * A string representation of the version type that simply returns the long
	 * name.
	 * 
	 * @return The version as a string.
	 */
	@Override
	public String toString() {
		return getLongName();
	}
}
