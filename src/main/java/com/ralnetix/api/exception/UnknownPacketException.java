package com.ralnetix.api.exception;

/**
 * Thrown by the protocol when an unknown packet that cannot be interpreted is
 * received.
 */
public class UnknownPacketException extends Exception {

	/**
	 * The message is the only detail carried. No cause is attached.
	 */
	public UnknownPacketException(String message) {
		super(message);
	}

}
