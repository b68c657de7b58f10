/*
 * Wraps a received TCP reply carrying the plus game type, which the constructor decodes once and
 * the getter and text form then return.
 */
package com.ralnetix.api.packet.connect;

import com.ralnetix.api.game.PlusGameType;
import com.ralnetix.api.packet.PacketTcpInbound;

public class PacketTcpInboundConnectPlusResponse extends PacketTcpInbound {

    PlusGameType plusGameType;

    public PacketTcpInboundConnectPlusResponse(byte[] bytes) {
        super(bytes);
        // The type comes from offset 6 alone.
        this.plusGameType = PlusGameType.get(bytes[6]);
    }

    public PlusGameType getPlusGameType() {
        return plusGameType;
    }

    public String toString() {
        String str = super.toString();

        str += "\n<PLUS-CONNECT-RESPONSE";
        str += ";plusGameType:" + plusGameType;

        return str;
    }
}
