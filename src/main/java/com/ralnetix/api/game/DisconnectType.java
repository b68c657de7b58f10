package com.ralnetix.api.game;

import java.util.HashMap;

/**
 * This class is a helper to describe the disconnect type as a message that the
 * user could understand.
 */
public class DisconnectType {

	/** Holds the different disconnect codes and their messages */
	public static HashMap<Integer, String> map = new HashMap<Integer, String>();

	// Populates the codes and messages for the disconnect types
	static {
		// Codes 1 and 3 share the same message. Codes 13 to 16 and anything above 18 have no
		// entry.
		map.put(1, "Server is full");
		map.put(2, "Version different");
		map.put(3, "Server is full");
		map.put(4, "Error during handshaking");
		map.put(5, "Feature not supported in shareware");
		map.put(6, "Error downloading level");
		map.put(7, "Connection lost");
		map.put(8, "Winsock error");
		map.put(9, "Connection timed out");
		map.put(10, "Server stopped");
		map.put(11, "Kicked off");
		map.put(12, "Banned");
		map.put(17, "Unauthorized file request");
		map.put(18, "No splitscreeners allowed");
	}

	/**
	 * Private, since only the static map and method are meant to be used.
	 */
	private DisconnectType() {

	}

	/**
	 * Gets the message that has a representation for the disconnect type.
	 * 
	 * @param key
	 *            The type of the disconnect to get the message for.
	 * @return The message representation for the disconnect type.
	 */
	public static String getMessage(Integer key) {
		// Returns null for any code without an entry, and also for a null key.
		return map.get(key);
	}
}
