/*
 * Maps player numbers to pings read once from a received TCP packet; getPings returns that same
 * map.
 */
package com.ralnetix.api.packet.connect;

import com.ralnetix.api.packet.PacketTcpInbound;
import com.ralnetix.api.util.Util;

import java.util.HashMap;

/**
 * Packet which notifies the client of the pings of all connected players
 */
public class PacketTcpInboundPingData extends PacketTcpInbound {
    private HashMap<Integer, Integer> pingMap = new HashMap<>();

    public PacketTcpInboundPingData(byte[] bytes) {
        super(bytes);

        int index = 2;
        while(index < bytes.length) {
            // Each entry is three bytes: the player number, then a 16-bit little-endian ping, e.g.
            // 01 2C 01 gives player 1 with ping 300; a repeated number keeps the last ping.
            int playerNumber = bytes[index++];
            int ping = Util.readUInt16LE(bytes, index);
            index += 2;
            pingMap.put(playerNumber, ping);
        }

    }

    public HashMap<Integer, Integer> getPings() {
        return pingMap;
    }

    @Override
    public String toString() {
        return super.toString()
                + "\n<TCP-PING-DATA"
                + ";pingData:" + pingMap;
    }

}
