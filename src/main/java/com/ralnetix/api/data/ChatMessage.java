package com.ralnetix.api.data;

/**
 * A chat message received from the server, with the name of the player who
 * sent it.
 */
public class ChatMessage {

	/** The name of the player who sent the message. */
	private String playerName;

	/** The text of the message. */
	private String message;

	/**
	 * Both values are stored as given, with no check for null.
	 */
	public ChatMessage(String playerName, String message) {
		this.playerName = playerName;
		this.message = message;
	}

	public String getPlayerName() {
		return playerName;
	}

	public String getMessage() {
		return message;
	}

}
