/*
 * Checks packet framing and encoding without a game server: TCP reads through
 * TcpPacketChainOfResponsibility over a loopback socket pair, UDP receiving through UdpClient, the
 * bytes of outbound packets, and which version strings Version accepts.
 */
package com.ralnetix.api.client;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ralnetix.api.game.Version;
import com.ralnetix.api.packet.PacketInbound;
import com.ralnetix.api.packet.PacketUdpOutbound;
import com.ralnetix.api.packet.UnrecognizedPacket;
import com.ralnetix.api.packet.connect.PacketTcpOutboundDownloadComplete;
import com.ralnetix.api.packet.connect.PacketUdpOutboundStartGame;

import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;

class PacketsTest {

    @Test
    void readsShortAndLongTcpPackets() throws Exception {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        // The sender connects before accept is called, which works because the backlog of 1 holds
        // the pending connection.
        try (ServerSocket listener = new ServerSocket(0, 1, loopback);
                Socket sender = new Socket(loopback, listener.getLocalPort());
                Socket receiver = listener.accept()) {
            TcpPacketChainOfResponsibility chain = new TcpPacketChainOfResponsibility(new CopyOnWriteArrayList<PacketInboundListener>());
            // The chain reads only from the accepted socket; its listener list stays empty because
            // the test calls listenForData directly.
            chain.setSocket(receiver);
            OutputStream out = sender.getOutputStream();
            // Short form: the first byte, 4, is the whole packet length, and the id is the byte
            // after it, 0x1B.
            out.write(new byte[] {4, 0x1B, 7, 8});
            // Long form: a zero first byte, then the bytes 0x2C, 0x01, which read low byte first
            // give 0x2C + 0x01 * 256 = 300. The id 0x12 sits at index 3, and the read must return
            // all 3 + 300 = 303 bytes.
            byte[] longPacket = new byte[3 + 300];
            longPacket[1] = 0x2C;
            longPacket[2] = 0x01;
            longPacket[3] = 0x12;
            out.write(longPacket);

            // Both packets share one stream, so each read has to stop at its own length for the
            // second read to start at the long packet.
            byte[] shortRead = chain.listenForData();
            assertArrayEquals(new byte[] {4, 0x1B, 7, 8}, shortRead);
            assertEquals((byte) 0x1B, chain.getPacketId(shortRead));
            byte[] longRead = chain.listenForData();
            assertEquals(303, longRead.length);
            assertEquals((byte) 0x12, chain.getPacketId(longRead));
        }
    }

    @Test
    void aUdpPacketTooShortForAnIdArrivesUnrecognized() throws Exception {
        List<PacketInbound> received = new CopyOnWriteArrayList<PacketInbound>();
        List<PacketInboundListener> listeners = new CopyOnWriteArrayList<PacketInboundListener>();
        listeners.add(received::add);
        UdpClient client = new UdpClient(listeners);
        client.startListening();
        try (DatagramSocket sender = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            // Two bytes, which the test expects to be too short to carry an id; the raw bytes must
            // still reach the listener.
            sender.send(new DatagramPacket(new byte[] {1, 2}, 2, InetAddress.getLoopbackAddress(), client.getLocalPort()));
            JJ2ClientTest.await(() -> !received.isEmpty());
        } finally {
            // The listener is stopped even when the await fails.
            client.stopListening();
        }
        assertEquals(UnrecognizedPacket.class, received.get(0).getClass());
        assertArrayEquals(new byte[] {1, 2}, ((UnrecognizedPacket) received.get(0)).getBytes());
    }

    @Test
    void udpChecksumCountsBytesUnsignedModulo251() {
        byte[] bytes = new PacketUdpOutbound(new byte[] {0, 0, (byte) 0xFF, (byte) 0xFF}).getBytes();
        // Only the first two bytes change, into 9 and 15, while the payload stays 0xFF 0xFF; 0xFF
        // is where a signed count (-1) and an unsigned count (255) differ.
        assertArrayEquals(new byte[] {9, 15, (byte) 0xFF, (byte) 0xFF}, bytes);
    }

    @Test
    void outboundPacketsCarryThePlusDataTheyAreGiven() {
        byte[] startGame = new PacketUdpOutboundStartGame((byte) 3, new byte[] {1, 2, 3, 4}).getBytes();
        // Skips the two checksum bytes and expects 9, then the given byte 3, then the plus data
        // unchanged.
        assertArrayEquals(new byte[] {9, 3, 1, 2, 3, 4}, Arrays.copyOfRange(startGame, 2, startGame.length));
        // The first byte equals the packet length: 6 with four plus data bytes, and 2 with null
        // plus data, which adds nothing.
        assertArrayEquals(new byte[] {6, 0x1A, 5, 6, 7, 8}, new PacketTcpOutboundDownloadComplete(new byte[] {5, 6, 7, 8}).getBytes());
        assertArrayEquals(new byte[] {2, 0x1A}, new PacketTcpOutboundDownloadComplete(null).getBytes());
    }

    @Test
    void versionTakesOneTwentyToOneTwentyFourOnly() {
        assertEquals("21", new Version("1.20").getShortName());
        assertEquals("24", new Version("1.24").getShortName());
        // Refused in turn: a minor version above 24, too few digits, too many digits, and a wrong
        // major version.
        for (String refused : new String[] {"1.25", "1.2", "1.234", "2.24"}) {
            assertThrows(IllegalArgumentException.class, () -> new Version(refused));
        }
    }
}
