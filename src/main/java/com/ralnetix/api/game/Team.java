package com.ralnetix.api.game;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Team colors that the player could choose.
 */
public enum Team {

	/** Unknown team spot. Should not be set unless reported by server. */
	UNKNOWN(-1),

	/** Red team. */
	RED(1),

	/** Blue team. */
	BLUE(0);

	/** Team colour code. */
	private int code;

	/** Lookup for team colour code. */
	private static final Map<Integer, Team> lookup = new HashMap<Integer, Team>();

	/*
	 * Loads the lookup table for the team color and the code of the team
	 * color.
	 */
	static {
		// RED uses code 1 and BLUE uses code 0, so the declaration order does not match the codes.
		for (Team g : EnumSet.allOf(Team.class)) {
			lookup.put(g.getCode(), g);
		}
	}

	private Team(int code) {
		this.code = code;
	}

	/**
	 * Gets the code that represents the team.
	 * 
	 * @return The code that represents the team color.
	 */
	public int getCode() {
		return code;
	}

	/**
	 * Gets the team for the code, or {@link #UNKNOWN} if not found to be a
	 * valid team entry.
	 * 
	 * @param code
	 *            The code to find the team for.
	 * @return The team for the code, or {@link #UNKNOWN} if unknown.
	 */
	public static Team get(int code) {
		// Codes other than 0 and 1 give UNKNOWN rather than null.
		Team type = lookup.get(code);
		if (type == null) {
			return UNKNOWN;
		}
		return type;
	}
}
