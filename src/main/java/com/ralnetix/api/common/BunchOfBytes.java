package com.ralnetix.api.common;

/**
 * A group of bytes that represent a packet or chunk of data to be sent over the
 * wire to a remote host.
 */
public interface BunchOfBytes {
	/**
	 * Gets the byte array representation of the handler.
	 * 
	 * @return The bytes of this data.
	 */
	public byte[] getBytes();
}
