/*
 * Decodes a received TCP player list into PlayerData records keyed by socket id. The constructor
 * fills a TreeMap, so toString and getPlayerData see players in ascending socket id order.
 */
package com.ralnetix.api.packet.connect;

import com.ralnetix.api.data.PlayerData;
import com.ralnetix.api.game.FurColors;
import com.ralnetix.api.game.Team;
import com.ralnetix.api.packet.PacketTcpInbound;
import com.ralnetix.api.util.Util;

import java.util.NavigableMap;
import java.util.TreeMap;

public class PacketTcpInboundPlayerList extends PacketTcpInbound {

    private TreeMap<Integer, PlayerData> playerData;

    public PacketTcpInboundPlayerList(byte[] bytes) {
        super(bytes);

        playerData = new TreeMap<>();

        // Parse all player data from bytes.
        int index = 3;
        // Records follow back to back from offset 3 until the array ends: socket id, player
        // number, an ignored byte, team, four color bytes, then a zero-terminated name.
        while(index < bytes.length) {
            PlayerData curPlayer = new PlayerData();
            curPlayer.socketId = bytes[index++];
            curPlayer.playerNumber = bytes[index++];
            index++; // skipped byte
            curPlayer.team = Team.get(bytes[index++]);
            curPlayer.colors = new FurColors(bytes[index++], bytes[index++], bytes[index++], bytes[index++]);
            curPlayer.name = Util.readCString(bytes, index);
            // Steps past the name and its terminator, e.g. "Jazz" makes the whole record 13 bytes.
            index += curPlayer.name.length() + 1;
            // A repeated socket id replaces the earlier player.
            playerData.put((int) curPlayer.socketId, curPlayer);
        }

    }

    @Override
    public String toString() {
        String toString = super.toString()
                + "\n<TCP-PLAYER-LIST:[";

        for(PlayerData player : playerData.values())
            toString += miniPlayerData(player);

        toString += "]";
        return toString;
    }

    public String miniPlayerData(PlayerData playerData) {
        return "Player " + playerData.playerNumber + ":(" + playerData.socketId
                + "," + playerData.name
                + "," + playerData.team
                + "," + playerData.colors + ")";
    }

    public NavigableMap<Integer, PlayerData> getPlayerData() {
        return playerData;
    }
}
