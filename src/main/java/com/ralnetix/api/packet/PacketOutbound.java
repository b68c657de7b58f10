package com.ralnetix.api.packet;

/**
 * This is an interface to packets which aren't forwarded to the game but produced by libSAL.
 */
public interface PacketOutbound {}
