/*
 * Outgoing UDP packets whose first two bytes get a checksum of the remaining bytes on every
 * setBytes.
 */
package com.ralnetix.api.packet;

/**
 * Indicates an outgoing udp packet.
 * 
 */
public class PacketUdpOutbound extends AbstractPacket implements PacketUdp, PacketOutbound {

	protected static final String CHECKSUM_PLACEHOLDER = "yy";
	private static int counter = 0;
	
	// Creates a packet without bytes, e.g. for subclasses
	public PacketUdpOutbound() {;}
	
	public PacketUdpOutbound(byte[] bytes) {
		setBytes(bytes);
	}
	

	@Override
	protected void setBytes(byte[] bytes) {
		super.setBytes(UDPCheckSum(bytes));
	}
	
	
	private byte[] UDPCheckSum(byte[] buffer) {
		int x = 1, y = 1;
		int size = buffer.length;
		
		// Bytes from index 2 on count as unsigned; x sums them, and y sums each running x, both
		// starting at 1.
		for( int i = 2; i < size; i++) {
			x += (buffer[i] < 0 ? 256+buffer[i] : buffer[i]);
			y += x;
		} 
		
		// The sums, reduced modulo 251, overwrite bytes 0 and 1 of the caller's array in place.
		buffer[0] = (byte)(x % 251);
		buffer[1] = (byte)(y % 251);
		
		return buffer;
	}
}
