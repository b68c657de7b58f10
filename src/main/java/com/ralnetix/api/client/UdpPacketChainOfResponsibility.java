/*
 * Reads UDP datagrams from a socket and hands their bytes to the inherited packet chain.
 * listenForData blocks for one datagram and returns exactly the bytes received. getPacketId takes
 * the id from the third byte, and addDefaultPackets maps three UDP ids to the classes that decode
 * them. setSocket must be called before listenForData, because the socket field starts out null.
 * Packets are logged only when UDP logging is enabled in Settings.
 */
package com.ralnetix.api.client;

import com.ralnetix.api.exception.UnknownPacketException;
import com.ralnetix.api.packet.PacketInbound;
import com.ralnetix.api.packet.UnrecognizedPacket;
import com.ralnetix.api.packet.connect.PacketUdpInboundCheckPasswordResponse;
import com.ralnetix.api.packet.connect.PacketUdpInboundKeepAlive;
import com.ralnetix.api.packet.id.PacketIdUdp;
import com.ralnetix.api.packet.serverinfo.PacketUdpInboundServerInfoResponse;
import com.ralnetix.api.settings.Settings;

import java.io.IOException;
import java.io.PrintStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.util.Arrays;
import java.util.List;

public class UdpPacketChainOfResponsibility extends PacketChainOfResponsibility {

	/**
	 * A datagram longer than this buffer is cut to 1024 bytes by receive, and the rest is lost.
	 */
	public static final int MAX_RECEIVE_PACKET_SIZE = 1024;
	private DatagramSocket socket;
	
	public UdpPacketChainOfResponsibility(List<PacketInboundListener> listeners) {
		super(listeners, 2);
	}

	@Override
	public byte[] listenForData() throws UnknownPacketException, IOException {
byte[] receiveData = new byte[MAX_RECEIVE_PACKET_SIZE];
	
        DatagramPacket receivePacket = new DatagramPacket(receiveData, receiveData.length);
        // receive blocks until a datagram arrives. getLength then gives its real size, so a 5-byte
        // datagram yields a 5-byte array.
        socket.receive(receivePacket);
        // Crop data to match the received packet size
        receiveData = Arrays.copyOfRange(receivePacket.getData(), 0, receivePacket.getLength());
        return receiveData;
	}

	protected void setSocket(DatagramSocket socket) {
		this.socket = socket;
	}

	
	@Override
	public synchronized void logPacket(PacketInbound packet, PrintStream stream) {
		if (Settings.getInstance().logUdp()) {
			// Unrecognized packets get a UDP tag on their log line.
			if (packet instanceof UnrecognizedPacket) {
				stream.println(packet + " UDP\n" + Settings.logSeperator());
			} else {
				stream.println(packet + "\n" + Settings.logSeperator());
			}
		}
	}

	@Override
	public void addDefaultPackets() {
        put(PacketIdUdp.CHECK_PASSWORD_RESPONSE.getId(), PacketUdpInboundCheckPasswordResponse.class);
        put(PacketIdUdp.SERVER_INFO.getId(), PacketUdpInboundServerInfoResponse.class);
        put(PacketIdUdp.KEEP_ALIVE.getId(), PacketUdpInboundKeepAlive.class);
	}

	/*
	 * The packet id of a UDP packet is its third byte; packets shorter than
	 * three bytes have no id.
	 */
	@Override
	public Byte getPacketId(byte[] bytes) {
		if (bytes.length < 3)
			return null;
		return bytes[2];
	}
}
