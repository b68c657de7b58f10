/*
 * Wraps received TCP bytes unchanged, matching the byte-array constructor form the factory calls.
 */
package com.ralnetix.api.packet;

/**
 * Produces a tcp-inbound-packet.
 * 
 */
public class PacketTcpInbound extends AbstractPacket implements PacketInbound, PacketTcp {

	public PacketTcpInbound(byte[] bytes) {
		setBytes(bytes);
	}
}
