package com.ralnetix.api.packet;

/**
 * Produces an outgoing tcp-packet.
 *
 */
public class PacketTcpOutbound extends AbstractPacket implements PacketTcp, PacketOutbound {
	
}
