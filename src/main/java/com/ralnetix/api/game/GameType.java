package com.ralnetix.api.game;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Game modes that can be picked from the lobby in JJ2. These are modes that
 * existed in vanilla JJ2.
 * 
 * The code defined in this enum should be the one that is sent to the server
 * for the client set and used for representation in the code.
 * 
 * The set type {@link #UNKNOWN} is a special one to represent unknown game
 * types. This should never be set for the client type.
 */
public enum GameType {

	/**
	 * UNKNOWN takes code 0, so get(0) returns UNKNOWN, the same result as any code with no entry.
	 */
	UNKNOWN(0), COOP(1), BATTLE(2), RACE(3), TREASURE(4), CTF(5);

	/** The code representation of the game type. */
	private int code;

	/** Lookup table for a code search of the game type. */
	private static final Map<Integer, GameType> lookup = new HashMap<Integer, GameType>();

	// Loads the lookup table with the game types matching the code given for
	// each type.
	static {
		// Fills the lookup table once, at class load. Codes must be unique, or a later constant
		// would hide an earlier one.
		for (GameType g : EnumSet.allOf(GameType.class)) {
			lookup.put(g.getCode(), g);
		}
	}

	/**
	 * Creates the GameType with a code so that it can be represented when the
	 * packet is sent.
	 * 
	 * @param code
	 *            The code to set for the game type.
	 */
	private GameType(int code) {
		this.code = code;
	}

	/**
	 * Gets the code for the game type.
	 * 
	 * @return The code that represents the game type.
	 */
	public int getCode() {
		return code;
	}

	/**
	 * Gets the GameType for the code specified.
	 * 
	 * @param code
	 *            The code to find the game type for.
	 * @return The GameType that matches the code, or {@link #UNKNOWN} if
	 *         unknown.
	 */
	public static GameType get(int code) {
		// Unknown codes map to UNKNOWN, so the result is never null.
		GameType type = lookup.get(code);
		if (type == null) {
			return UNKNOWN;
		}
		return type;
	}
}
