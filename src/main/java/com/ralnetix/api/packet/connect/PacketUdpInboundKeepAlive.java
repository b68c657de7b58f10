/*
 * Wraps a received UDP keep-alive packet without parsing any field; toString only appends a marker
 * to the base text.
 */
package com.ralnetix.api.packet.connect;

import com.ralnetix.api.packet.PacketUdpInbound;

/**
 * Keep-alive packet received from the server
 */
public class PacketUdpInboundKeepAlive extends PacketUdpInbound {

    public PacketUdpInboundKeepAlive(byte[] bytes) {
        super(bytes);
    }

    @Override
    public String toString() {
        return super.toString() + "" +
                "\n<UDP-KEEP-ALIVE";
    }

}
