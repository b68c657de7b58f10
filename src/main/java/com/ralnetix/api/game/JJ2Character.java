package com.ralnetix.api.game;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Enumeration of all characters available to the player by default.
 */
public enum JJ2Character {

	/** Unknown character type, should not be set unless it really is! */
	UNKNOWN(0),

	/** Jazz: The ideal hero for kicking Devan butt */
	JAZZ(1),

	/** Spaz: The out of control hyper rabbit */
	SPAZ(2),

	/** Lori: The defense specialist */
	LORI(3);

	/** The code representing the character. */
	private int code;

	/** Lookup table for finding the JJ2Character for a specific code. */
	private static final Map<Integer, JJ2Character> lookup = new HashMap<Integer, JJ2Character>();

	// Loads up the lookup for all characters so that the lookup of the code can
	// occur.
	static {
		// Fills the lookup table once, at class load. Codes must stay unique for the lookup to be
		// one-to-one.
		for (JJ2Character g : EnumSet.allOf(JJ2Character.class)) {
			lookup.put(g.getCode(), g);
		}
	}

	/**
	 * Creates the Character by setting the code value representing the entry.
	 * 
	 * @param code
	 *            The code to set to be representing the character. This is 0 -
	 *            3.
	 */
	private JJ2Character(int code) {
		this.code = code;
	}

	/**
	 * Gets the code for the Character type.
	 * 
	 * @return The code representing the Character type.
	 */
	public int getCode() {
		return code;
	}

	/**
	 * Gets the Character for the code value, or {@link #UNKNOWN} if the code is
	 * unknown to an entry in this enum.
	 * 
	 * @param code
	 *            The code to search for.
	 * @return The JJ2Character for the code specified.
	 */
	public static JJ2Character get(int code) {
		// Any code outside 0 to 3 yields UNKNOWN, which shares code 0, so get(0) and get(99) both
		// return UNKNOWN.
		JJ2Character type = lookup.get(code);
		if (type == null) {
			return UNKNOWN;
		}
		return type;
	}

}
