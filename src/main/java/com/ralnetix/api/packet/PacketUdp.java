package com.ralnetix.api.packet;

import com.ralnetix.api.common.BunchOfBytes;

/**
 * This is an interface to distinguish between tcp and udp packets. In this case
 * we've a udp packet!
 * 
 */
public interface PacketUdp extends BunchOfBytes {
}
