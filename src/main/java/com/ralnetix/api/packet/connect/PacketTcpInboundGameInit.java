/*
 * Wraps a received TCP game-init packet without reading any field; only its text form adds a
 * marker.
 */
package com.ralnetix.api.packet.connect;

import com.ralnetix.api.packet.PacketTcpInbound;

public class PacketTcpInboundGameInit extends PacketTcpInbound {

    public PacketTcpInboundGameInit(byte[] bytes) {
        super(bytes);
    }

    @Override
    public String toString() {
        return super.toString() + "" +
               "\n<TCP-GAME-INIT";
    }

}
