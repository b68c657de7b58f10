package com.ralnetix.api.packet;

/**
 * Indicates a packet received from the server. This is an abstract class,
 * any subclasses have to implement the required classes to be supported by the
 * PacketInboundFactory
 * 
 */
public abstract class PacketUdpInbound extends AbstractPacket implements PacketUdp, PacketInbound {
	
	/**
	 * Subclasses get the raw bytes stored before their own parsing runs.
	 */
	public PacketUdpInbound(byte[] bytes) {
		setBytes(bytes);
	}
}
