/*
 * Reads TCP packets from a socket stream, framing each by its length prefix, and finds each
 * packet's id for the base chain. A short packet starts with a size byte that counts itself, while
 * a zero size byte marks a long packet whose length follows in two bytes. Returned arrays keep the
 * framing bytes, so the id sits at index 1 for short packets and at index 3 for long ones.
 */
package com.ralnetix.api.client;

import com.ralnetix.api.exception.UnknownPacketException;
import com.ralnetix.api.packet.PacketInbound;
import com.ralnetix.api.packet.UnrecognizedPacket;
import com.ralnetix.api.packet.chat.PacketTcpInboundChat;
import com.ralnetix.api.packet.connect.PacketTcpInboundConnectPlusResponse;
import com.ralnetix.api.packet.connect.PacketTcpInboundDisconnect;
import com.ralnetix.api.packet.connect.PacketTcpInboundGameInit;
import com.ralnetix.api.packet.connect.PacketTcpInboundLevelCycle;
import com.ralnetix.api.packet.connect.PacketTcpInboundPingData;
import com.ralnetix.api.packet.connect.PacketTcpInboundPlayerJoin;
import com.ralnetix.api.packet.connect.PacketTcpInboundPlayerList;
import com.ralnetix.api.packet.connect.PacketTcpInboundServerInfo;
import com.ralnetix.api.packet.id.PacketIdTcp;
import com.ralnetix.api.settings.Settings;
import com.ralnetix.api.util.Util;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.Socket;
import java.net.SocketException;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

public class TcpPacketChainOfResponsibility extends PacketChainOfResponsibility {

    public static final int MAX_RECEIVE_PACKET_SIZE = 1024;

    private DataInputStream stream;

    public TcpPacketChainOfResponsibility(List<PacketInboundListener> listeners) {
	super(listeners, 1);
    }

    /**
     * Must be called before the chain is submitted, since listenForData reads from the stream set
     * here.
     */
    protected void setSocket(Socket sock) throws IOException {
	this.stream = new DataInputStream(sock.getInputStream());
    }

    @Override
    public byte[] listenForData() throws UnknownPacketException, IOException {
	// Unsigned size byte, -1 at end of stream
	int packetSize = stream.read();

	if (packetSize == -1) {
	    // Ends the listening job; ErrorPrinter treats a SocketException as quiet.
	    throw new SocketException("End of Stream");
	}

	byte[] bytes;
	int index = 0;
	int offset = 0;
	if (packetSize == 0) {
	    // We have a long packet
	    bytes = new byte[3];
	    bytes[0] = 0;
	    bytes[1] = stream.readByte();
	    bytes[2] = stream.readByte();

	    packetSize = Util.readUInt16LE(bytes, 1);
	    bytes = ArrayUtils.addAll(bytes, new byte[packetSize]);
	    offset = 3;
	    index = offset;
	} else {

	    // The size counts its own byte: size 5 gives 5 bytes, where byte 0 is the size and 4 more
	    // are read.
	    bytes = new byte[packetSize];
	    bytes[0] = (byte) packetSize;
	    index = 1;

	}

	// Fills indexes from index up to packetSize + offset - 1, which is 1 to 4 for size 5 and 3 to
	// 302 for a 300-byte long packet; readByte throws EOFException if the stream ends mid-packet.
	for (int i = index; i < packetSize + offset; i++) {
	    bytes[i] = stream.readByte();
	}

	return bytes;
    }

    @Override
    public synchronized void logPacket(PacketInbound packet, PrintStream print) {
	if (Settings.getInstance().logTcp()) {
	    if (packet instanceof UnrecognizedPacket) {
		print.println(packet + " TCP\n" + Settings.logSeperator());
	    } else {
		print.println(packet + "\n" + Settings.logSeperator());
	    }
	}
    }

    //@formatter:off
    @Override
    public void addDefaultPackets() {
        put(PacketIdTcp.SERVER_INFO.getId(), PacketTcpInboundServerInfo.class);
        put(PacketIdTcp.PLUS_CONNECT_RESPONSE.getId(), PacketTcpInboundConnectPlusResponse.class);
        put(PacketIdTcp.PLAYER_LIST.getId(), PacketTcpInboundPlayerList.class);
        put(PacketIdTcp.GAME_INIT.getId(), PacketTcpInboundGameInit.class);
        put(PacketIdTcp.DISCONNECT.getId(), PacketTcpInboundDisconnect.class);
        put(PacketIdTcp.PING.getId(), PacketTcpInboundPingData.class);
        put(PacketIdTcp.CHAT.getId(), PacketTcpInboundChat.class);
        put(PacketIdTcp.PLAYER_LIST.getId(), PacketTcpInboundPlayerList.class);
        put(PacketIdTcp.JOIN.getId(), PacketTcpInboundPlayerJoin.class);
        put(PacketIdTcp.LEVEL_CYCLE.getId(), PacketTcpInboundLevelCycle.class);
    }
    //@formatter:on

    @Override
    public Byte getPacketId(byte[] bytes) {
	// A size-1 short packet has no id byte, so it becomes an UnrecognizedPacket.
	if (bytes.length < 2) {
	    return null;
	}
	if (bytes[0] == 0) { // long packet
	    // A long packet with an empty payload has no id either.
	    if (bytes.length < 4) {
		return null;
	    }
	    return bytes[3];
	} else {
	    return bytes[1];
	}

    }
}
