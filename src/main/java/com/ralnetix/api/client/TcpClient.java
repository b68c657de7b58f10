/*
 * Opens a TCP connection to a server, runs a TcpPacketChainOfResponsibility on a cached pool to
 * read from it, and writes outbound packets straight to the socket. Calls go openConnection, then
 * sendMessage, then closeConnection. The pool is shut down on close and cannot run jobs again, so
 * each instance serves one connection.
 */
package com.ralnetix.api.client;

import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.ralnetix.api.packet.PacketTcpOutbound;
import com.ralnetix.api.server.JJ2ServerAddress;
import com.ralnetix.api.settings.Settings;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class TcpClient extends NetworkClient {

    private Socket socket;
    private DataOutputStream out;
    /**
     * Unless a chain was given to the constructor, it is created with the default packets on the
     * first openConnection.
     */
    private TcpPacketChainOfResponsibility chain = null;
    private ExecutorService threadExec;
    private List<PacketInboundListener> listeners;

    public TcpClient(List<PacketInboundListener> listeners) {
	Preconditions.checkNotNull(listeners, "You must provide a listener");
	this.listeners = listeners;
	initThreadExecutor();
    }

    public TcpClient(List<PacketInboundListener> listeners, TcpPacketChainOfResponsibility chain, int port) throws IOException {
	Preconditions.checkNotNull(listeners, "You must provide a listener");
	this.listeners = listeners;
	this.chain = chain;
	initThreadExecutor();
    }

    private void initThreadExecutor() {
	ThreadFactoryBuilder builder = new ThreadFactoryBuilder();
	builder.setNameFormat("TCPClientThreads");
	this.threadExec = Executors.newCachedThreadPool(builder.build());
    }

    public void openConnection(final JJ2ServerAddress server) throws IOException {
	if (this.chain == null) {
	    this.chain = new TcpPacketChainOfResponsibility(this.listeners);
	    this.chain.addDefaultPackets();
	}

	this.socket = new Socket(server.getInetAddress(), server.getPort());
	chain.setSocket(this.socket);
	// sendMessage writes to this stream, so it fails until openConnection has run.
	this.out = new DataOutputStream(socket.getOutputStream());

	if (this.socket == null || this.socket.isClosed()) {
	    this.socket = new Socket();
	}

	// Reading starts only after the chain has the socket's input stream.
	setFuture(threadExec.submit(chain));

	if (Settings.getInstance().notifyErrors()) {
	    threadExec.execute(new ErrorPrinter());
	}
    }

    public List<PacketInboundListener> getListeners() {
	return listeners;
    }

    public int getLocalPort() {
	Preconditions.checkNotNull(socket, "Call openConnection first");
	return this.socket.getLocalPort();
    }

    public void sendMessage(PacketTcpOutbound packet) throws IOException {
	if (Settings.getInstance().logTcp()) {
	    System.out.println(packet + "\n" + Settings.logSeperator());
	}
	this.out.write(packet.getBytes());
    }

    /**
     * Closes the connection, stops the listening job and returns the future of that job.
     * 
     * @return the future of the listening job, {@code null} if none was started
     * @throws IOException
     */
    public Future<Void> closeConnection() throws IOException {
	if (this.socket != null && !this.socket.isClosed()) {
	    // Closing the socket makes a read blocked on it fail, which ends the chain's job along
	    // with kill.
	    this.socket.close();
	}
	if (this.chain != null) {
	    this.chain.kill();
	}
	// After this the pool rejects new jobs, so openConnection cannot be called again on this
	// instance.
	this.threadExec.shutdownNow();

	return getFuture();
    }

}
