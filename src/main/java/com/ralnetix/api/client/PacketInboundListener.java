package com.ralnetix.api.client;

import com.ralnetix.api.packet.PacketInbound;

/**
 * Called from listener threads for every inbound packet; a thrown exception stops that read loop.
 */
public interface PacketInboundListener {

    /**
     * Handle the incoming packet.
     * 
     * @param message
     * @throws Exception
     */
    public void processMessage(PacketInbound message) throws Exception;

}
