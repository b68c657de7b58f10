package com.ralnetix.api.game;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Enumeration that represents the number of splitscreeners of the player based
 * on the lobby interface data.
 */
public enum SplitScreeners {

	/** Unknown amount of splitscreeners. */
	UNKNOWN(-1),

	/** One splitscreener (none). */
	ONE(1),

	/** Two splitscreeners. */
	TWO(2),

	/** Three splitscreeners. */
	THREE(7),

	/** Four splitscreeners. */
	FOUR(15);

	/**
	 * The split screener code that represents the number of splitscreeners
	 * according to the lobby update data packet.
	 */
	private int code;

	/** Lookup table for code search. */
	private static final Map<Integer, SplitScreeners> lookup = new HashMap<Integer, SplitScreeners>();

	static {
		// The codes are 1, 2, 7 and 15 rather than the counts 1 to 4, so the lookup must go
		// through the code and not the count.
		for (SplitScreeners g : EnumSet.allOf(SplitScreeners.class)) {
			lookup.put(g.getCode(), g);
		}
	}

	/**
	 * Creates the SplitScreener entry and sets the code value.
	 * 
	 * @param code
	 *            The code to represent the splitscreener value.
	 */
	private SplitScreeners(int code) {
		this.code = code;
	}

	/**
	 * Gets the code for the SplitScreener. See {@link #SplitScreeners(int)} for
	 * the codes that represent the number.
	 * 
	 * @return The code for the SplitScreener enum type.
	 */
	public int getCode() {
		return code;
	}

	/**
	 * Gets the SplitScreener enum type based on the code setting. The code
	 * refers to the number of splitscreeners that the client has set in the
	 * lobby. If there is an unknown potential {@link #UNKNOWN} will be set to
	 * be reported back to the caller.
	 * 
	 * @param code
	 *            The code to get the setting for.
	 * @return The SplitScreener for the code, or {@link #UNKNOWN} if none could
	 *         be determined.
	 */
	public static SplitScreeners get(int code) {
		// A code of 3 or 4, for instance, gives UNKNOWN, because the codes for three and four
		// players are 7 and 15.
		SplitScreeners type = lookup.get(code);
		if (type == null) {
			return UNKNOWN;
		}
		return type;
	}

}
