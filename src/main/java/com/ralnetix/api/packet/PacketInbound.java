package com.ralnetix.api.packet;

/**
 * This is an interface to tell the Handler this packet should be parsed to
 * abstract game-information The packet has to get an constructor which takes a
 * byte array in order to use the PacketInboundFactory
 * 
 */
public interface PacketInbound {
}
