package com.ralnetix.api.packet.connect;

import com.ralnetix.api.packet.PacketTcpOutbound;

import java.util.Arrays;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Packet which signals the server the level data is successfully downloaded.
 */
public class PacketTcpOutboundDownloadComplete extends PacketTcpOutbound {

    /**
     * Constructor for a complete level download scenario.
     */
    public PacketTcpOutboundDownloadComplete(byte[] plusData) {
        // The size byte is set last, once the final length is known.
        byte[] bytes = new byte[2];
        bytes[1] = 0x1A;

        // Only the first 4 bytes of plus data are appended, and a shorter array is zero-padded to
        // 4.
        if(plusData != null)
            bytes = ArrayUtils.addAll(bytes, Arrays.copyOfRange(plusData, 0, 4));
        // The size byte counts the whole packet: 6 with plus data, 2 without.
        bytes[0] = (byte) bytes.length;

        setBytes(bytes);
    }

    @Override
    public String toString() {
        return super.toString() + "" +
                "\n>TCP-DOWNLOAD-COMPLETE";
    }
}
