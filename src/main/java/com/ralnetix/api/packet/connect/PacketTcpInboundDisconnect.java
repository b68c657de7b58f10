/*
 * Decodes a received TCP disconnect packet. The constructor reads a reason code and a socket id
 * from fixed offsets and resolves the code to a message, which the getters and toString then
 * return.
 */
package com.ralnetix.api.packet.connect;

import com.ralnetix.api.game.DisconnectType;
import com.ralnetix.api.packet.PacketTcpInbound;

public class PacketTcpInboundDisconnect extends PacketTcpInbound {

    private int disconnectId;
    private String disconnectMessage;
    private int socketId;

    public PacketTcpInboundDisconnect(byte[] bytes) {
        super(bytes);

        // Bytes are signed in Java, so codes above 127 arrive negative.
        disconnectId = bytes[4];
        disconnectMessage = DisconnectType.getMessage(disconnectId);
        socketId = bytes[5];
    }

    public int getDisconnectId() {
        return disconnectId;
    }

    public String getDisconnectMessage() {
        return disconnectMessage;
    }

    public int getSocketId() {
        return socketId;
    }

    @Override
    public String toString() {
        return super.toString() + "" +
                "<\nTCP-DISCONNECT" +
                ";playerId:" + socketId +
                ";message:" + disconnectMessage;
    }
}
