package com.ralnetix.api.packet;

/**
 * Represents a packet which SAL does not provide any parsing ability for.
 * 
 */
public class UnrecognizedPacket extends AbstractPacket implements PacketInbound {

	public UnrecognizedPacket(byte[] bytes) {
		setBytes(bytes);
	}
	
	@Override
	public String toString() {
		// Appended after the optional hex and raw output of the base class.
		return super.toString()+">\nUNRECOGNIZED-PACKET";
	}
}
