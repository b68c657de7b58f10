/*
 * Reads one joining player's socket id, number, team, fur colors and name from fixed offsets of a
 * received TCP packet into a PlayerData.
 */
package com.ralnetix.api.packet.connect;

import com.ralnetix.api.data.PlayerData;
import com.ralnetix.api.game.FurColors;
import com.ralnetix.api.game.Team;
import com.ralnetix.api.packet.PacketTcpInbound;
import com.ralnetix.api.util.Util;

/**
 * A TCP packet which indicates a new player on the server
 */
public class PacketTcpInboundPlayerJoin extends PacketTcpInbound {

    private PlayerData playerData;

    public PacketTcpInboundPlayerJoin(byte[] bytes) {
        super(bytes);

        // The player number is at 4 and the team at 5, byte 6 is ignored, the four colors are at 7
        // to 10, and the zero-terminated name starts at 11.
        int index = 4;
        playerData = new PlayerData();

        playerData.socketId = bytes[2];
        playerData.playerNumber = bytes[index++];

        playerData.team = Team.get(bytes[index++]);
        index++; // skipped byte

        playerData.colors = new FurColors(bytes[index++], bytes[index++], bytes[index++], bytes[index++]);
        playerData.name = Util.readCString(bytes, index);

    }

    public PlayerData getPlayerData() {
        return playerData;
    }
}
