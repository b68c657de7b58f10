package com.ralnetix.api.game;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Plus game modes that only show inside the lobby once the user has picked a
 * level. These are modes that exist in the plus client but not in vanilla JJ2
 * lobby.
 * 
 * <p>
 * For game types that are used in vanilla or plus lobby {@link GameType} is
 * preferred.
 * </p>
 */
public enum PlusGameType {

	/**
	 * Unknown plus game type. Should never be set for client use, simply for
	 * find unknown plus game types.
	 */
	UNKNOWN(-1),

	/** Normal deathmatch. */
	NORMAL(0),

	/** Team battle. */
	TEAM_BATTLE(1),

	/** Last Riders Standing. */
	LRS(2),

	/** Pestilence. */
	PESTILENCE(4),

	/** Domination flag. */
	DCTF(13),

	/** Team last riders standing. */
	TEAM_LRS(15);

	/** The code representing the value of the plus game type. */
	private int code;

	/** Lookup for plus game type search. */
	private static final Map<Integer, PlusGameType> lookup = new HashMap<Integer, PlusGameType>();

	/*
	 * Loads the lookup with the type and code information.
	 */
	static {
		// Fills the lookup table once, at class load. The codes are not contiguous (0, 1, 2, 4,
		// 13, 15), which is why a map is used instead of ordinal().
		for (PlusGameType g : EnumSet.allOf(PlusGameType.class)) {
			lookup.put(g.getCode(), g);
		}
	}

	/**
	 * Creates the plus game type and sets the code used to represent the
	 * PlusGameType
	 * 
	 * @param code
	 *            The code to set.
	 */
	private PlusGameType(int code) {
		this.code = code;
	}

	/**
	 * Gets the code that represents the plus game type.
	 * 
	 * @return The code that represents this plus game type.
	 */
	public int getCode() {
		return code;
	}

	/**
	 * Gets the PlusGameType for the code specified, or {@link #UNKNOWN} if
	 * unknown.
	 * 
	 * @param code
	 *            The code to find plus game type for.
	 * @return The PlusGameType for the code, or {@link #UNKNOWN} if unknown.
	 */
	public static PlusGameType get(int code) {
		// Gaps such as 3 or 14 return UNKNOWN. UNKNOWN itself uses code -1, so get(-1) also
		// returns UNKNOWN.
		PlusGameType type = lookup.get(code);
		if (type == null) {
			return UNKNOWN;
		}
		return type;
	}

}
