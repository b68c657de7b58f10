package com.ralnetix.api.game;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Chat color the user is using.
 */
public enum ChatColor {

	/** White chat color. */
	WHITE(0),

	/** Green chat color. */
	GREEN(1),

	/** Red chat color. */
	RED(2),

	/** Blue chat color. */
	BLUE(3),

	/** Yellow chat color. */
	YELLOW(4),

	/** Pink chat color. */
	PINK(5),

	/** Light blue chat color. */
	LIGHT_BLUE(7),

	/** Light green chat color. */
	LIGHT_GREEN(8);

	/** The code that is set in the ordinal of the chat color. */
	private int code;

	/** Lookup table for finding the chat color for a code. */
	private static final Map<Integer, ChatColor> lookup = new HashMap<Integer, ChatColor>();

	/*
	 * Populates the lookup map with all the chat colors for their code
	 * representation.
	 */
	static {
		// Runs once, after all the constants exist. A duplicate code would replace the earlier
		// entry, so each code must stay unique.
		for (ChatColor g : EnumSet.allOf(ChatColor.class)) {
			lookup.put(g.getCode(), g);
		}

	}

	/**
	 * Creates a new ChatColor and sets the code to be used for the chat color.
	 * The codes are used by the server to identify the chat color that a user
	 * is using.
	 * 
	 * @param code
	 *            The code to represent the chat color.
	 */
	private ChatColor(int code) {
		this.code = code;
	}

	/**
	 * Gets the code that represents the chat color.
	 * 
	 * @return The code representation of the chat color.
	 */
	public int getCode() {
		return code;
	}

	/**
	 * Gets the ChatColor type for the locally set code type. All codes are 0 to
	 * 8. See {@link #getCode()} and {@link #ChatColor(int)} for code details.
	 * 
	 * Note: the code 6 does not exist.
	 * 
	 * @param code
	 *            The code to get a chat color for.
	 * @return The chat color for the code, or {@link #WHITE} if unknown.
	 */
	public static ChatColor get(int code) {
		// Codes with no entry, such as 6 or any negative value, fall back to WHITE rather than
		// null, so callers never need a null check.
		ChatColor type = lookup.get(code);
		if (type == null) {
			return WHITE;
		}
		return type;
	}
}
