/*
 * Encodes client player info for the server. The constructor assembles a fixed header, the player
 * id, six constant bytes and the zero-terminated name, then prepends a size byte; the getters
 * return the constructor arguments.
 */
package com.ralnetix.api.packet.connect;

import com.ralnetix.api.game.JJ2Character;
import com.ralnetix.api.packet.PacketTcpOutbound;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Packet which updates the server with client metadata (i.e. name)
 */
public class PacketTcpOutboundPlayerInfo extends PacketTcpOutbound {

    private int playerId;
    private String name;
    private JJ2Character character;

    public PacketTcpOutboundPlayerInfo(int playerId, String name, JJ2Character character) {
        this.playerId = playerId;
        this.name = name;
        this.character = character;

        // playerId is cast to a byte, so only its low eight bits are sent.
        byte[] bytes = ArrayUtils.addAll(new byte[]{0x0E, 0x01}, (byte) playerId);
        byte[] bs = new byte[6];
        bs[0] = 2;
        bs[2] = 0x18;
        bs[3] = 0x10;
        bs[4] = 0x28;
        bs[5] = 0x20;
        bytes = ArrayUtils.addAll(bytes, bs);

        bytes = ArrayUtils.addAll(bytes, name.getBytes());
        // One zero byte terminates the name.
        bytes = ArrayUtils.addAll(bytes, new byte[1]);
        // The size counts itself too, e.g. "Jazz" gives 3 + 6 + 4 + 1 = 14 bytes, so 15.
        bytes = ArrayUtils.addAll(new byte[]{(byte) (bytes.length + 1)}, bytes);

        setBytes(bytes);
    }

    public int getPlayerId() {
        return playerId;
    }

    public String getName() {
        return name;
    }

    public JJ2Character getCharacter() {
        return character;
    }


    public String toString() {
        return super.toString()
                + "\n>TCP-PLAYER-INFO"
                + ";playerId:" + playerId
                + ";name:" + name
                + ";character:" + character;
    }
}
