package com.ralnetix.api.game;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * The possible shields that can show on the player sprite.
 */
public enum Shield {

	/** Unknown shield type. */
	UNKNOWN(-1),

	/** No shield. */
	NONE(0),

	/** Bubble shield. */
	BUBBLE(1),

	/** Fire shield. */
	FIRE(2),

	/** Plasma/water shield. */
	PLASMA(3),

	/** Laser shield. */
	LASER(4);

	/** The code representing the shield type. */
	private int code;

	/** Lookup for code type. */
	private static final Map<Integer, Shield> lookup = new HashMap<Integer, Shield>();

	static {
		// Fills the lookup table once, at class load. Each code must be unique.
		for (Shield g : EnumSet.allOf(Shield.class)) {
			lookup.put(g.getCode(), g);
		}
	}

	/**
	 * Creates the shield type and sets the code type to represent the shield.
	 * 
	 * @param code
	 *            The code of the shield. See {@link #getCode()} for the code
	 *            information.
	 */
	private Shield(int code) {
		this.code = code;
	}

	/**
	 * Gets the code representing the shield type.
	 * 
	 * @return The shield code.
	 */
	public int getCode() {
		return code;
	}

	/**
	 * Gets the shield type that represents the code for the search shield. If
	 * the shield is unknown {@link #UNKNOWN} will be returned.
	 * 
	 * @param code
	 *            The code to find the shield for.
	 * @return The shield for the code, or {@link #UNKNOWN} if unknown.
	 */
	public static Shield get(int code) {
		// Codes outside -1 to 4 give UNKNOWN, so the result is never null.
		Shield type = lookup.get(code);
		if (type == null) {
			return UNKNOWN;
		}
		return type;
	}

}
