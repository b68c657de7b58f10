package com.ralnetix.api.packet;

import com.ralnetix.api.common.BunchOfBytes;

/**
 * This is an interface to distinguish between tcp and udp packets. In this case
 * we've a tcp packet!
 */
public interface PacketTcp extends BunchOfBytes {
}
