package com.ralnetix.api.packet.connect;

import com.ralnetix.api.packet.PacketUdpOutbound;

/**
 * A packet representation which this client sends to a JJ2 server to send a password
 *
 * The first 2 bytes are always "yy", followed by a newline byte
 * The next byte is the length of the password
 * The following bytes are the password itself
 */
public class PacketUdpOutboundCheckPassword extends PacketUdpOutbound {

    private String password;

    /**
     * Constructor
     *
     * @param password The password the client is sending to the server
     */
    public PacketUdpOutboundCheckPassword(String password) {
        this.password = password;

        // Layout is the checksum placeholder, a newline, one length character, then the password.
        // The length counts characters, so it matches the byte count only for one-byte encodings.
        String toSend = CHECKSUM_PLACEHOLDER + "\n" + (char) password.length() + password;
        setBytes(toSend.getBytes());
    }

    public String getPassword() {
        return password;
    }

    /**
     * Returns a String of data about the packet
     *
     * @return The string of data
     */
    @Override
    public String toString() {
        return super.toString()
                + "\n>UDP-CHECK-PASSWORD"
                + ";Password:" + password;
    }
}
