/*
 * Owns one UDP socket that both sends to servers and receives their replies, which a
 * UdpPacketChainOfResponsibility reads on a cached pool and passes to the listeners.
 * startListening must run before checkPassword, sendMessage, getLocalPort or stopListening, since
 * they use the socket it binds. stopListening closes the socket and shuts the pool down for good,
 * so a stopped client cannot listen again.
 */
package com.ralnetix.api.client;

import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.ralnetix.api.packet.PacketUdpOutbound;
import com.ralnetix.api.packet.connect.PacketUdpOutboundCheckPassword;
import com.ralnetix.api.packet.serverinfo.PacketUdpOutboundServerInfo;
import com.ralnetix.api.server.JJ2ServerAddress;
import com.ralnetix.api.settings.Settings;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Client to handle server communication.
 * 
 */
public class UdpClient extends NetworkClient {

    /**
     * Port 0 lets the system pick a free port, and getLocalPort reports the one chosen.
     */
    public static final int DEFAULT_PORT = 0; // ephemeral port

    private DatagramSocket socket;
    private int port;
    private UdpPacketChainOfResponsibility chain = null;
    private ExecutorService threadExec;

    public UdpClient(List<PacketInboundListener> listeners) {
	Preconditions.checkNotNull(listeners, "You must provide a listener");
	this.port = DEFAULT_PORT;

	// Default packets are registered here, so the chain is ready before startListening submits it.
	this.chain = new UdpPacketChainOfResponsibility(listeners);
	this.chain.addDefaultPackets();

	initThreadExecutor();
    }

    /**
     * Create a new client listening on the given port.
     */
    public UdpClient(List<PacketInboundListener> listeners, UdpPacketChainOfResponsibility chain, int port) {
	Preconditions.checkNotNull(listeners, "You must provide a listener");
	this.port = port;

	// A given chain is used as it is, and no default packets are added to it.
	if (chain == null) {
	    this.chain = new UdpPacketChainOfResponsibility(listeners);
	    this.chain.addDefaultPackets();
	} else {
	    this.chain = chain;
	}

	initThreadExecutor();
    }

    private void initThreadExecutor() {
	ThreadFactoryBuilder builder = new ThreadFactoryBuilder();
	builder.setNameFormat("UDPClientThreads");
	this.threadExec = Executors.newCachedThreadPool(builder.build());
    }

    /**
     * Sends a server info request packet to the server. The reply is delivered to the listeners.
     * 
     * @param server
     * @throws IOException
     */
    public void requestServerInfo(JJ2ServerAddress server) throws IOException {
	sendMessage(server, new PacketUdpOutboundServerInfo());
    }

    /**
     * Start listening for packets.
     * 
     * @throws SocketException
     */
    public void startListening() throws SocketException {
	// An open socket is kept, so the bound port stays the same; only a missing or closed socket is
	// replaced.
	if (this.socket == null || this.socket.isClosed()) {
	    this.socket = new DatagramSocket(this.port);
	}

	this.chain.setSocket(this.socket);

	setFuture(threadExec.submit(this.chain));

	if (Settings.getInstance().notifyErrors()) {
	    threadExec.execute(new ErrorPrinter());
	}
    }

    /**
     * Stops the current job and the threads dedicated to processing or sending.
     */
    public Future<Void> stopListening() {
	// Closing the socket ends any receive blocked on it, and kill stops the chain's loop.
	this.socket.close();
	this.chain.kill();

	threadExec.shutdownNow();

	return getFuture();
    }

    public int getLocalPort() {
	// Reports the port actually bound, which JJ2Client sends to the server in its connect packet.
	return this.socket.getLocalPort();
    }

    public void checkPassword(JJ2ServerAddress server, String password) throws IOException {
	Preconditions.checkNotNull(this.socket, "startListening() before calling checkPassword to listen for replies");
	if (password == null) {
	    // A null password is sent as an empty one.
	    password = "";
	}
	sendMessage(server, new PacketUdpOutboundCheckPassword(password));
    }

    public void sendMessage(JJ2ServerAddress server, PacketUdpOutbound message) throws IOException {

	final byte[] buffer = message.getBytes();
	// Sent from the listening socket, so the server's reply arrives at the port the chain reads.
	DatagramPacket packet = new DatagramPacket(buffer, buffer.length, server.getInetAddress(), server.getPort());

	if (Settings.getInstance().logUdp()) {
	    System.out.println(message + "\n" + Settings.logSeperator());
	}

	this.socket.send(packet);
    }
}
