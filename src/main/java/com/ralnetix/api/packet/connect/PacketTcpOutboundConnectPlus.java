package com.ralnetix.api.packet.connect;

import com.ralnetix.api.packet.PacketTcpOutbound;

/**
 * Packet which signals the server the client supports Jazz Jackrabbit 2 Plus levels
 */
public class PacketTcpOutboundConnectPlus extends PacketTcpOutbound {

    /**
     * Notifies the server which plus levels the client supports.
     * The constant parameters will always be used by this client
     */
    public PacketTcpOutboundConnectPlus() {
        // Fixed 8-byte packet. Offsets 4 and 5 stay zero because Java arrays start zeroed.
        byte[] bytes = new byte[8];

        // The size byte counts the whole packet, here 8.
        bytes[0] = (byte) bytes.length;
        bytes[1] = 0x3F;
        bytes[2] = 0x20;
        bytes[3] = 0x01;

        bytes[6] = 0x04;
        bytes[7] = 0x01;


        setBytes(bytes);
    }

    @Override
    public String toString() {
        return super.toString() + "" +
                "\n>TCP-CONNECT-PLUS";
    }
}
