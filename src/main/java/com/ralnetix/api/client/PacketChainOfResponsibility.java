/*
 * Base for the listening jobs. Each pass of call blocks for one raw packet from the subclass,
 * picks a factory by the packet's id byte, falls back to UnrecognizedPacket, then logs the packet
 * and hands it to every listener in list order on the listening thread. Subclasses supply the
 * reading, id lookup, logging and default factories. The job runs until kill, an interrupt, or an
 * exception from reading or from a listener, which ends call and surfaces through the job's
 * future.
 */
package com.ralnetix.api.client;

import com.ralnetix.api.exception.UnknownPacketException;
import com.ralnetix.api.packet.PacketInbound;
import com.ralnetix.api.packet.PacketInboundFactory;
import com.ralnetix.api.packet.UnrecognizedPacket;
import com.ralnetix.api.settings.Settings;

import java.io.IOException;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public abstract class PacketChainOfResponsibility implements Callable<Void> {

    private volatile boolean running = true;
    /**
     * Maps packet id to factory; only the low byte of each key is compared, as call shows.
     */
    private HashMap<Integer, PacketInboundFactory> factories = new HashMap<Integer, PacketInboundFactory>();

    private boolean logPackets = false;

    /**
     * The list given to the constructor is kept as is, so addListener also changes it for anyone
     * else holding that list.
     */
    private List<PacketInboundListener> listeners;

    public PacketChainOfResponsibility(List<PacketInboundListener> listeners, int packetIdIndex) {
	this.listeners = listeners;
    }

    public abstract void addDefaultPackets();

    protected HashMap<Integer, PacketInboundFactory> getFactories() {
	return factories;
    }

    public void addListener(PacketInboundListener listener) {
	this.listeners.add(listener);
    }

    public synchronized void kill() {
	this.running = false;
    }

    public synchronized boolean isRunning() {
	return this.running;
    }

    public synchronized PacketInboundFactory put(Integer packetIdentifier, Class<? extends PacketInbound> clazz) {
	return factories.put(packetIdentifier, new PacketInboundFactory(clazz));
    }

    /**
     * Remove a packet from the chain of responsibility.
     * 
     * @param packetIdentifier
     * @return {@code null}, if no packet exists with the given identifier
     */
    public synchronized PacketInboundFactory remove(Integer packetIdentifier) {
	return factories.remove(packetIdentifier);
    }

    /**
     * Check if a given packet exists in the chain of responsibility.
     * 
     * @param packetIdentifier
     * @return
     */
    public synchronized boolean contains(Integer packetIdentifier) {
	return factories.containsKey(packetIdentifier);
    }

    // Boxed Byte so that null can signal a missing id
    public abstract Byte getPacketId(final byte[] data);

    public List<PacketInboundListener> getListeners() {
	return listeners;
    }

    protected abstract byte[] listenForData() throws UnknownPacketException, IOException;

    protected abstract void logPacket(PacketInbound packet, PrintStream print);

    @Override
    public Void call() throws Exception {

	// The running flag and the interrupt are checked only between packets, so a kill takes effect
	// once the current read and dispatch return.
	while (!Thread.currentThread().isInterrupted() && this.isRunning()) {
	    PacketInbound packet = null;

	    byte[] buffer = listenForData();
	    boolean createdPacket = false;
	    Byte identifier = getPacketId(buffer);

	    if (identifier != null) {
		for (Map.Entry<Integer, PacketInboundFactory> entry : getFactories().entrySet()) {
		    // The unboxed id is compared with the key's low byte, so key 128 matches id byte -128;
		    // the first matching entry in HashMap order wins.
		    if (identifier == entry.getKey().byteValue()) {
			createdPacket = true;
			packet = entry.getValue().createPacket(buffer);
			break;
		    }
		}
	    }

	    if (!createdPacket) {
		packet = new UnrecognizedPacket(buffer);
	    }

	    // With error notices on, unrecognized packets go to standard error; otherwise everything
	    // goes to standard out, and the subclass decides whether to print at all.
	    if (Settings.getInstance().notifyErrors()) {
		if (packet instanceof UnrecognizedPacket) {
		    logPacket(packet, System.err);
		} else {
		    logPacket(packet, System.out);
		}
	    } else {
		logPacket(packet, System.out);
	    }

	    // Pass the message to listeners
	    for (PacketInboundListener listener : getListeners()) {
		listener.processMessage(packet);
	    }
	}
	return null;
    }

}
