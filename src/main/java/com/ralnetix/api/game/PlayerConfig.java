package com.ralnetix.api.game;

/**
 * Configuration for the player which holds the necessary data for joining the
 * server and setting of the name, character and colors for the player.
 */
public class PlayerConfig {

	/** The name of the player. */
	private String name;

	/** The character the player is using. */
	private JJ2Character character;

	/** The fur colors used by the character. */
	private FurColors colors;

	/**
	 * Creates the player configuration and sets the name, character and fur
	 * colors to display for the player when entering the game and sending
	 * movement data to other clients.
	 * 
	 * @param name
	 *            The name to set for the player.
	 * @param character
	 *            The character to set for the player. This is the character to
	 *            display.
	 * @param colors
	 *            The colors to set for the character. See {@link FurColors} for
	 *            the byte array of 4 that is decoded.
	 */
	public PlayerConfig(String name, JJ2Character character, FurColors colors) {
		// None of the arguments are checked, so any of them may be null, and the caller must not
		// rely on a copy of the colors being made.
		this.name = name;
		this.character = character;
		this.colors = colors;
	}

	/**
	 * Gets the name of the player.
	 * 
	 * @return The name given to the player.
	 */
	public String getName() {
		return name;
	}

	/**
	 * Gets the character the player is using.
	 * 
	 * @return The character the player is using.
	 */
	public JJ2Character getCharacter() {
		return character;
	}

	/**
	 * Gets the fur colors the player is using.
	 * 
	 * @return The fur colors to set for the player.
	 */
	public FurColors getColors() {
		// Returns the same FurColors object that was passed in, not a copy.
		return colors;
	}

}
