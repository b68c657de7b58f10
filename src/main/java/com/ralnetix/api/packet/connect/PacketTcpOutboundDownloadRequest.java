/*
 * Builds an outbound TCP request for a file by name: size byte, opcode 0x15, name length, then the
 * name bytes.
 */
package com.ralnetix.api.packet.connect;

import com.ralnetix.api.packet.PacketTcpOutbound;
import com.ralnetix.api.util.Util;

import org.apache.commons.lang3.ArrayUtils;

public class PacketTcpOutboundDownloadRequest extends PacketTcpOutbound {

    private String filename;

    public PacketTcpOutboundDownloadRequest(String fileName) {
        this.filename = fileName;

        byte[] bytes = new byte[3];
        // The size counts the three header bytes, e.g. a five-character name gives 8.
        bytes[0] = (byte) (filename.length() + 3);
        bytes[1] = 0x15;
        bytes[2] = (byte) filename.length();
        bytes = ArrayUtils.addAll(bytes, filename.getBytes());
        // Both forms go to standard output on every construction.
        System.out.println(Util.hex(bytes));
        System.out.println(new String(bytes));
        setBytes(bytes);

    }

    public String getFilename() {
        return filename;
    }

    @Override
    public String toString() {
        return super.toString() +
                "\n>DOWNLOAD-REQUEST" +
                ":filename:" + filename;
    }

}
