/*
 * Pairs general UDP packet IDs with constants, filled into a lookup once at class load so get can
 * resolve an ID read from a packet.
 */
package com.ralnetix.api.packet.id;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Contains general {@link PacketUdp} IDs.
 */
public enum PacketIdUdp 
{
	UNKNOWN(0x00),
	SERVER_INFO(0x01),
	PLAYER(0x02),
	ACTION(0x07),
	KEEP_ALIVE(0x09),
	CHECK_PASSWORD_RESPONSE(0x0B);
	
	private int id;
	private static final Map<Integer, PacketIdUdp> lookup = new HashMap<Integer, PacketIdUdp>();
	
	static 
	{
		for (PacketIdUdp p : EnumSet.allOf(PacketIdUdp.class))
		{
			lookup.put(p.getId(), p);
		}
	}
	
	private PacketIdUdp(int code)
	{
		this.id = code;
	}
	
	public int getId() 
	{
		return id;
	}
	
	public static PacketIdUdp get(int id)
	{
		PacketIdUdp type = lookup.get(id);
		// IDs with no entry, such as 0x03, resolve to UNKNOWN (0x00), so callers never get null.
		if (type == null)
			return PacketIdUdp.UNKNOWN;
		else
			return type;
	}
}
