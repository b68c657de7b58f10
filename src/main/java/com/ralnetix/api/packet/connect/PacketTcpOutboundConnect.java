package com.ralnetix.api.packet.connect;

import com.ralnetix.api.game.Version;
import com.ralnetix.api.packet.PacketTcpOutbound;
import com.ralnetix.api.util.Util;

/**
 * TCP packet which starts the initialization process
 * Example: 0x09 0x0F {PORT} {GAME VERSION} 0x20 0x20 0x01
 */
public class PacketTcpOutboundConnect extends PacketTcpOutbound {

    /**
     * The port number of the JJ2 game
     */
    int port;

    /**
     * The game version, which determines what "sub-game" the server will try to connect to
     */
    Version version;

    /**
     * Constructor which creates the packet according to the 0x0F TCP operation code (OPCODE)
     *
     * @param port    The port number of the game instance
     * @param version The game version, which determines what 'sub game' the server will try to connect to
     */
    public PacketTcpOutboundConnect(int port, Version version) {
        super();
        this.port = port;
        this.version = version;


        // The nine bytes are size, opcode, the port in two bytes, two version bytes, then three
        // fixed bytes.
        byte[] bytes = new byte[9];

        // The first byte holds the total packet length, here 9.
        bytes[0] = (byte) bytes.length;
        bytes[1] = 0x0F; //TCP Opcode
        // The port is written little-endian at offsets 2 and 3, so 0x1234 becomes 0x34 0x12.
        Util.writeUInt16LE(bytes, port, 2);

        // Only the first two bytes of the short name are sent. A short name with fewer than two
        // bytes throws ArrayIndexOutOfBoundsException.
        byte[] versionBytes = version.getShortName().getBytes();
        bytes[4] = versionBytes[0];
        bytes[5] = versionBytes[1];

        bytes[6] = 0x20;
        bytes[7] = 0x20;

        bytes[8] = 0x01;

        setBytes(bytes);
    }

    /**
     * Gets the JJ2 port number
     *
     * @return The port number of the server instance
     */
    public int getPort() {
        return port;
    }

    /**
     * Gets the game version object, denoting what game version (subgame) the client is running
     *
     * @return A Version denoting the version of the game
     */
    public Version getVersion() {
        return version;
    }

    @Override
    public String toString() {
        return super.toString()
                + "\n>TCP-CONNECT-REQUEST"
                + ";port:" + port
                + ";version:" + version;
    }
}
