package com.ralnetix.api.packet.serverinfo;

import com.ralnetix.api.game.GameType;
import com.ralnetix.api.packet.PacketUdpInbound;

import java.util.Arrays;

public class PacketUdpInboundServerInfoResponse extends PacketUdpInbound {

	private ServerInfo serverInfo;

	/**
	 * Constructs a new packet for an inbound UDP server info response.
	 */
	public PacketUdpInboundServerInfoResponse(byte[] bytes)
	{
		super(bytes);
		
		// Read the version from bytes 8:10.
		byte[] versionBytes = Arrays.copyOfRange(bytes, 8, 10);
		// The two bytes at 8 and 9 are decoded with the platform charset and prefixed with "1.".
		String version = "1." + new String(versionBytes);
		
		// Read the player count and max players.
		int playerCount = bytes[12];
		// Counts are read as signed bytes, so a wire value above 127 comes out negative.
		int maxPlayers = bytes[15];
		
		// Read the server name.
		byte[] nameBytes = Arrays.copyOfRange(bytes, 17, 17 + (bytes[16]));
		String serverName = new String(nameBytes);
		
		// Read the game type.
		GameType gameType = GameType.get(bytes[14]);
		
		serverInfo = new ServerInfo(version, playerCount, maxPlayers, gameType, serverName);
	}
	
	public ServerInfo getServerInfo()
	{
		return serverInfo;
	}
	
	@Override
	public String toString()
	{
		return super.toString() + "\n<UDP-SERVER-INFO-RESPONSE;" + "Version:" + serverInfo.getVersion() + ";" + "Player count:" + serverInfo.getPlayerCount() +
				";" + "Max Players:" + serverInfo.getMaxPlayers() + ";GameType:" + serverInfo.getGameType() + ";Server Name:" + serverInfo.getServerName();
	}
}
