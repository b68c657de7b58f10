package com.ralnetix.api.packet.connect;

import com.ralnetix.api.packet.PacketUdpInbound;

/**
 * A packet representation which the server sends in response to an attempt to connect to a password protected game
 */
public class PacketUdpInboundCheckPasswordResponse extends PacketUdpInbound {

    private boolean isCorrect;

    /**
     * Creates the packet and parses the UDP packet data into the corresponding password response and check value
     * @param bytes The byte array of the UDP Packet
     */
    public PacketUdpInboundCheckPasswordResponse(byte[] bytes) {
        super(bytes);

        // Any nonzero byte at offset 3 counts as correct; only zero means incorrect. The packet
        // needs at least 4 bytes.
        isCorrect = bytes[3] != 0;
    }

    public boolean isCorrect() {
        return isCorrect;
    }

    public String toString() {
        String toString = super.toString()
                + "\n<UDP-CHECK-PASSWORD-RESPONSE;";

        if(isCorrect)
            toString += "PASSWORD CORRECT";
        else
            toString += "PASSWORD INCORRECT";

        return toString;
    }

}
