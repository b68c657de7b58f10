package com.ralnetix.api.packet.connect;

import com.ralnetix.api.packet.PacketUdpOutbound;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Packet which signals the server to start the game
 */
public class PacketUdpOutboundStartGame extends PacketUdpOutbound {

    private byte socketId;

    /**
     * Constructor which creates a UDP packet for the JJ2 Server, which signals
     * that we are ready to start playing the game.
     *
     * @param socketId The ID number of the connection.
     */
    public PacketUdpOutboundStartGame(byte socketId, byte[] plusData) {
        this.socketId = socketId;

        // The header is two zero bytes, 9, then the socket id. A null plusData leaves only the
        // header, since ArrayUtils.addAll treats it as empty.
        setBytes(ArrayUtils.addAll(new byte[]{0, 0, 9, socketId}, plusData));
    }

    @Override
    public String toString() {
        return super.toString()
                + "\n>UPD-START-GAME"
                + ";socketId:" + socketId;
    }
}
