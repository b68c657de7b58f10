package com.ralnetix.api.packet.connect;

import com.ralnetix.api.packet.PacketUdpOutbound;
import com.ralnetix.api.packet.id.PacketIdUdp;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Keep-alive packet the client sends to the server
 */
public class PacketUdpOutboundKeepAlive extends PacketUdpOutbound {

    /**
     * Creates a keep-alive packet for the given connection.
     *
     * @param socketId The ID number of the connection.
     */
    public PacketUdpOutboundKeepAlive(byte socketId) {
        // The 4-byte header is two zero bytes, the keep-alive id, then the socket id.
        super.setBytes(new byte[]{0, 0, (byte) PacketIdUdp.KEEP_ALIVE.getId(), socketId});
    }

    public PacketUdpOutboundKeepAlive(byte socketId, byte[] plusData) {
        // Plus data follows the 4-byte header. ArrayUtils.addAll treats a null plusData as empty.
        super.setBytes(ArrayUtils.addAll(new byte[]{0, 0, (byte) PacketIdUdp.KEEP_ALIVE.getId(), socketId}, plusData));
    }

    public PacketUdpOutboundKeepAlive(byte[] bytes) {
        setBytes(bytes);
    }

    // Stores the given bytes as they are
    @Override
    public void setBytes(byte[] bytes) {
        // Overriding bypasses the base setBytes, so every constructor stores its array unchanged.
        super.bytes = bytes;
    }

    @Override
    public String toString() {
        return super.toString()
                + "\n>UDP-KEEP-ALIVE";
    }
}
