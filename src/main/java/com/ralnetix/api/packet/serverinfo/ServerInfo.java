/*
 * Holds the server-info values read from a reply: version text, player count and limit, game type
 * and name.
 */
package com.ralnetix.api.packet.serverinfo;

import com.ralnetix.api.game.GameType;

public class ServerInfo 
{
	private String version;
	private int playerCount;
	private int maxPlayers;
	private GameType gameType;
	private String serverName;
	
	/**
	 * Values are stored as given, without checks, so nulls or out-of-range counts pass straight
	 * through to the getters.
	 */
	public ServerInfo(String version, int playerCount, int maxPlayers, GameType gameType, String serverName)
	{
		this.version = version;
		this.playerCount = playerCount;
		this.maxPlayers = maxPlayers;
		this.gameType = gameType;
		this.serverName = serverName;
	}
	
	public String getVersion()
	{
		return version;
	}
	
	public int getPlayerCount()
	{
		return playerCount;
	}
	
	public int getMaxPlayers()
	{
		return maxPlayers;
	}
	
	public GameType getGameType()
	{
		return gameType;
	}
	
	public String getServerName()
	{
		return serverName;
	}
}
