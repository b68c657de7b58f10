/*
 * Parses a received level-cycle TCP packet into the next level name and two optional four-byte
 * plus blocks, all read once in the constructor.
 */
package com.ralnetix.api.packet.connect;

import com.ralnetix.api.packet.PacketTcpInbound;

import java.util.Arrays;

/**
 * Server packet which cycles to the next level
 */
public class PacketTcpInboundLevelCycle extends PacketTcpInbound {

    private String levelName;

    private byte[] plusData1;
    private byte[] plusData2;

    public PacketTcpInboundLevelCycle(byte[] bytes) {
        super(bytes);

        int index = 10;
        int size = bytes[index++] & 0xFF;
        // Clamps a length byte that overruns the packet, e.g. 0xFF with 5 bytes left reads 5.
        size = Math.min(size, bytes.length - index);

        levelName = new String(Arrays.copyOfRange(bytes, index, index + size));
        index += size;
        if(index < bytes.length) {
            // copyOfRange pads with zeros when fewer than eight bytes remain.
            plusData1 = Arrays.copyOfRange(bytes, index, index += 4);
            plusData2 = Arrays.copyOfRange(bytes, index, index += 4);
        }

    }

    public String getLevelName() {
        return levelName;
    }

    public byte[] getPlusData1() {
        return plusData1;
    }

    public byte[] getPlusData2() {
        return plusData2;
    }
}
