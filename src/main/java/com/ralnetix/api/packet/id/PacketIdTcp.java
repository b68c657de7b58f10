/*
 * Maps TCP packet IDs to named constants and back: the static block fills a lookup from every
 * constant when the enum loads, and get resolves an incoming ID through it.
 */
package com.ralnetix.api.packet.id;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum PacketIdTcp 
{
	UNKNOWN(0x00),
	DISCONNECT(0x0D),
	SERVER_INFO(0x10),
	JOIN(0x11),
	PLAYER_LIST(0x12),
	GAME_INIT(0x13),
	LEVEL_CYCLE(0x16),
	END_OF_LEVEL(0x17),
	EVENTS_UPDATE(0x18),
	CHAT(0x1B),
	PLUS_CONNECT_RESPONSE(0x3F),
	CONSOLE(0x40),
	SPECTATE(0x41),
	TIME(0x45),
	PING(0x49),
	MODE_SCORE(0x4A),
	PLAYER_STATS(0x4C),
	DEATHS(0x4D),
	TCP_SC_MISC(0x50),
	IDLE_SERVER(0x52);

	private int id;
	private static final Map<Integer, PacketIdTcp> lookup = new HashMap<Integer, PacketIdTcp>();

	/**
	 * The IDs below are all distinct, so no entry overwrites another and each constant is
	 * reachable through get.
	 */
	static 
	{
		for (PacketIdTcp p : EnumSet.allOf(PacketIdTcp.class))
		{
			lookup.put(p.getId(), p);
		}
	}

	private PacketIdTcp(int code)
	{
		this.id = code;
	}

	public int getId() 
	{
		return id;
	}

	public static PacketIdTcp get(int id)
	{
		PacketIdTcp type = lookup.get(id);
		// Any ID without a constant, 0x14 for example, falls back to UNKNOWN instead of null.
		if (type == null)
			return PacketIdTcp.UNKNOWN;
		else
			return type;
	}
}
